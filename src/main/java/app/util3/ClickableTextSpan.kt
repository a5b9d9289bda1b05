package app.util3

import android.text.style.ClickableSpan
import android.view.View

/**
 * A span that takes clicks and long clicks; [ClickableLinkMovementMethod] tells the two apart.
 */
abstract class ClickableTextSpan : ClickableSpan() {
    abstract fun onLongClick(view: View)
}
