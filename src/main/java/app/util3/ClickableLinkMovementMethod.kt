package app.util3

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

/**
 * A TextView link movement method that sends clicks and long clicks on a ClickableTextSpan
 * to the span.
 */
class ClickableLinkMovementMethod : LinkMovementMethod() {

  // keep track of the last down time so we can support long press logic
  private var lastDownTime: Long = 0
  // keep track of the last down position so we can ensure they finished their click within a small threshold
  private var downX = 0f
  private var downY = 0f

  override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {

    // Only down and up are examined; every other action goes to the default handling.
    val doesClickStartOnSpan = event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_UP
    if (doesClickStartOnSpan) {
      val x = event.x
      val y = event.y
      // These are measured before the position is overwritten, so on up they give the movement
      // since the down.
      val differenceX = Math.abs(x - downX)
      val differenceY = Math.abs(y - downY)
      downX = x
      downY = y
      // Removes padding and adds scroll to get layout coordinates.
      val xInText = x - widget.totalPaddingLeft + widget.scrollX
      val yInText = y - widget.totalPaddingTop + widget.scrollY
      val layout = widget.layout
      val line = layout.getLineForVertical(yInText.toInt())
      val offset = layout.getOffsetForHorizontal(line, xInText)

      // for the given text buffer and the touched offset, get the ClickableTextSpans
      val links = buffer.getSpans(offset, offset, ClickableTextSpan::class.java)
      // Only the first span at the offset receives the click.
      if (links.isNotEmpty()) {
        when (event.action) {
          MotionEvent.ACTION_DOWN -> {
            // we must also intercept the ACTION_DOWN event to prevent default cursor popup to be invoked
            Selection.setSelection(buffer,
                buffer.getSpanStart(links[0]),
                buffer.getSpanEnd(links[0]))
            lastDownTime = System.currentTimeMillis()
          }
          // the action click
          MotionEvent.ACTION_UP ->

            // a short press is a click, a longer press without movement is a long click
            when {
              // Under 500 ms is a click. A longer press that moved under 10 px on both axes is a
              // long click. Anything else does nothing, and the long click fires only on release.
              System.currentTimeMillis() - lastDownTime < 500 -> {
                links[0].onClick(widget)
              }
              differenceX < 10 && differenceY < 10 -> {
                links[0].onLongClick(widget)
              }
            }
        }

        // consume the event since it was on a link
        return true
      }
    }
    return super.onTouchEvent(widget, buffer, event)

  }
}
