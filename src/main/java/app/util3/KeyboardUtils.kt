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

    /**
     * Hears the soft keyboard of the window a view is attached to.
     */
    interface ViewAttachListener {
        fun onKeyboardShown()

        fun onKeyboardHidden()
    }

    /**
     * The keyboard counts as shown while the visible part of the window is short of the root view
     * by more than this share of the root's height.
     */
    private const val KEYBOARD_MIN_SHARE = 0.15f

    @JvmStatic
    fun hideKeyboard(view: View?) {
        if (view == null) return
        inputMethodManager(view.context).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Hides the keyboard of the focused view, or of the window when nothing has focus.
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        hideKeyboard(activity.currentFocus ?: activity.window.decorView)
    }

    @JvmStatic
    fun showKeyboard(view: View?) {
        if (view == null) return
        view.requestFocus()
        inputMethodManager(view.context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Shows the keyboard for the focused view; with nothing focused there is nothing to type into.
     */
    @JvmStatic
    fun showKeyboard(activity: Activity?) {
        showKeyboard(activity?.currentFocus)
    }

    /**
     * Calls the listener on every change between shown and hidden while the view's tree is laid
     * out, starting from hidden.
     */
    @JvmStatic
    fun attach(view: View, listener: ViewAttachListener) {
        var root = view.rootView
        var shown = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = Rect()
            root.getWindowVisibleDisplayFrame(visible)
            val isShown = root.height - visible.height() > root.height * KEYBOARD_MIN_SHARE
            if (isShown != shown) {
                shown = isShown
                if (isShown) listener.onKeyboardShown() else listener.onKeyboardHidden()
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                root = v.rootView
                root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                root.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
            }
        })
    }

    private fun inputMethodManager(context: Context): InputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
}
