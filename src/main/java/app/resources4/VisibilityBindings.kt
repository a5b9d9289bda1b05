/*
 * Data binding adapter mapping the visibleGone boolean attribute to view visibility.
 */
package app.resources4

import android.view.View
import androidx.databinding.BindingAdapter

object VisibilityBindings {

    /**
     * Binding adapter for the visibleGone attribute.
     */
    @JvmStatic
    @BindingAdapter("visibleGone")
    fun setVisibleGone(view: View, visible: Boolean) {
        // False uses GONE, so the view takes no layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
