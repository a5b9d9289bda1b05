package weltavo

import android.view.View
import androidx.annotation.CheckResult
import reactive.Observable2

/**
 * Subscribing sets the view's single click listener, replacing any existing one.
 */
@CheckResult
fun View.clicks(): Observable2<Unit> = ClickObservable(this)
