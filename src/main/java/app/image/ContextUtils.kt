/*
 * Reports whether the Activity behind a Context has been destroyed or is finishing, so callers can
 * skip work tied to a screen that is gone. A context that is still not an Activity after one
 * unwrap counts as alive.
 */
package app.image

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity

class ContextUtils {
    companion object {
        fun isActivityGone(context: Context): Boolean {
            var unwrappedContext = context
            // An Activity is itself a ContextWrapper, so only other wrappers are unwrapped
            if (unwrappedContext is ContextWrapper && unwrappedContext !is Activity) {
                // Only one layer of wrapping is removed; an Activity nested inside two wrappers is
                // not reached and the result is false.
                unwrappedContext = unwrappedContext.baseContext
            }
            if (unwrappedContext is FragmentActivity) {
                return unwrappedContext.isDestroyedOrFinishing
            } else if (unwrappedContext is Activity) {
                return unwrappedContext.isDestroyedOrFinishing
            }
            return false
        }

        private val Activity.isDestroyedOrFinishing: Boolean
            get() = isDestroyed || isFinishing

    }
}
