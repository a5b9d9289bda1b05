/*
 * An EditText that consumes each key event whose character equals the first character of
 * SlashInputBuffer.slashText and passes every other event on to a listener set by the caller.
 */
package app.base

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.util3.SlashInputBuffer

open class KeyFilterEditText(context: Context?, attrs: AttributeSet?) : AppCompatEditText(context!!, attrs), View.OnKeyListener {
    private var keyListener: View.OnKeyListener? = null

    init {
        super.setOnKeyListener(this)
    }

    /**
     * Returning true marks the event as handled; returning false when no listener is set leaves
     * normal key handling in place.
     */
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        return if (event.unicodeChar == SlashInputBuffer.slashText[0].code) {
            true
        }
        else {
            keyListener?.onKey(v, keyCode, event) ?: false
        }
    }

    /**
     * Stores the listener rather than replacing this view's own, so the filter set up in init
     * stays active.
     */
    override fun setOnKeyListener(l: View.OnKeyListener) {
        this.keyListener = l
    }
}
