package app.resources4

import android.content.res.Resources
import androidx.databinding.ViewDataBinding

/**
 * Taken from the binding's root view, so it follows that view's context.
 */
val ViewDataBinding.resources: Resources
    get() = root.resources

// Get a String resource from R.strings:
//    Given: R.strings.welcome_toast = "Hello, world!"
//    Then: R.strings.welcome_toast.getString(resources) == "Hello, world!"
fun Int.getString(resources: Resources): String {
    // Throws Resources.NotFoundException if this id is not a string resource.
    return resources.getString(this)
}
