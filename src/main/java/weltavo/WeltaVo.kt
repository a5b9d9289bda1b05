/*
 * Gives any View a clicks() stream that emits Unit per click.
 */
package weltavo

import android.view.View
import androidx.annotation.CheckResult
import io.reactivex.rxjava3.core.Observable

@CheckResult
fun View.clicks(): Observable<Unit> = ClickObservable(this)
