package io.crew.files.browser

import com.garlelia.android.crew.R
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bottomsheet2.OptionAdapter
import app.resources4.getString
import app.resources4.inflateBinding
import binding.TextBaseBinding
import kotlin.reflect.KClass

/**
 * Every option type uses the same text row layout, so bind accepts only TextBaseBinding.
 */
class BottomSheetItemAdapter(
    options: Collection<BrowserMenuItem>,
) : OptionAdapter<BrowserMenuItem>(
    options,
    BrowserMenuItem::class
) {
    override fun createBinding(
        parent: ViewGroup,
        kClass: KClass<out BrowserMenuItem>,
    ): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)
        return R.layout.baseui_bottomsheet_text_item.inflateBinding<TextBaseBinding>(
            inflater,
            parent
        )
    }

    override fun bind(
        bindings: ViewBinding,
        item: BrowserMenuItem,
        onItemClick: (BrowserMenuItem) -> Unit,
    ) {
        val res = bindings.root.context.resources
        when (bindings) {
            is TextBaseBinding -> {
                // A null labelRes leaves the row without text while it stays clickable.
                bindings.textView.text = item.labelRes?.let { it.getString(res) }
                bindings.root.setOnClickListener {
                    onItemClick(item)
                }
            }
            else -> {
                // This is reached only if onCreateBinding returns a binding other than
                // TextBaseBinding.
                throw IllegalStateException(
                    "Unexpected bindings"
                )
            }
        }
    }
}
