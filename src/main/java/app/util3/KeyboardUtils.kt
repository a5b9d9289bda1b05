package app.util3

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager

/**
 * Shows and hides the soft keyboard, and tells a listener when it opens or closes.
 */
object KeyboardUtils {

    /** Receives the keyboard's changes once registered with [attach]. */
    interface ViewAttachListener {
        fun onKeyboardShown()
        fun onKeyboardHidden()
    }

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    @JvmStatic
    fun hideKeyboard(view: View) {
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view, if any; a null activity does nothing. */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        val view = activity?.currentFocus ?: activity?.window?.decorView ?: return
        hideKeyboard(view)
    }

    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Shows the keyboard for the activity's focused view. */
    @JvmStatic
    fun showKeyboard(activity: Activity) {
        val view = activity.currentFocus
        if (view != null) {
            showKeyboard(view)
        } else {
            inputMethodManager(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
        }
    }

    /**
     * Calls [listener] each time the keyboard opens or closes over [view]'s window: the keyboard
     * counts as open while it covers more than a quarter of the root view's height.
     */
    @JvmStatic
    fun attach(view: View, listener: ViewAttachListener) {
        val root = view.rootView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val visible = Rect()
                root.getWindowVisibleDisplayFrame(visible)
                val covered = root.height - visible.bottom
                val nowShown = covered > root.height / 4
                if (nowShown == shown) return
                shown = nowShown
                if (nowShown) listener.onKeyboardShown() else listener.onKeyboardHidden()
            }
        })
    }
}
