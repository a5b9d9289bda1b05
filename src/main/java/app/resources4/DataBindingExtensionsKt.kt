package app.resources4

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * Simpler data binding inflate of the layout with this id
 */
fun <T : ViewDataBinding> Int.inflateBinding(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    attachToParent: Boolean = false
): T {
    // T is not checked here. A wrong type argument fails with ClassCastException where the result
    // is used.
    return DataBindingUtil.inflate(
        inflater,
        this,
        parent,
        attachToParent
    )
}
