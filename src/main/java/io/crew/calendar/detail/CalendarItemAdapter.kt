/*
 * Renders DetailItem options in a bottom sheet list. Header items get a two-text header layout,
 * and every other item gets a single-text row that reports clicks. onCreateBinding picks the
 * layout by item class, and bindItem checks for the matching binding type, so the two methods must
 * stay in agreement.
 */
package io.crew.calendar.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.bottomsheet2.OptionAdapter
import app.databinding4.SingleTextBinding
import app.databinding4.TextPairBinding
import com.garlelia.android.crew.R
import app.resources4.getString
import app.resources4.inflateBinding
import kotlin.reflect.KClass

class CalendarItemAdapter(options: Collection<DetailItem>) :
    OptionAdapter<DetailItem>(options, DetailItem::class) {

    override fun onCreateBinding(
        parent: ViewGroup,
        kClass: KClass<out DetailItem>
    ): ViewBinding {
        val inflater = LayoutInflater.from(parent.context)

        // Only the exact HeaderItem class selects the header layout; every other DetailItem
        // subclass gets the plain row layout.
        return if (kClass == DetailItem.HeaderItem::class) {

            R.layout.detail_bottom_sheet_header_item.inflateBinding(inflater, parent)
        } else {
            R.layout.detail_bottom_sheet_item.inflateBinding(inflater, parent)
        }
    }

    override fun bindItem(
        bindings: ViewBinding,
        item: DetailItem,
        onItemClick: (DetailItem) -> Unit
    ) {
        val res = bindings.root.context.resources

        if (item is DetailItem.HeaderItem) {
            // Throws IllegalStateException if the binding does not match the layout
            // onCreateBinding chose for this class.
            check(bindings is TextPairBinding) { "Unexpected bindings" }
            bindings.description.setText(item.position)
            // A header must carry a labelRes, since a null value throws here.
            bindings.title.setText(item.labelRes!!)
        } else {
            check(bindings is SingleTextBinding) { "Unexpected bindings" }
            // A null labelRes leaves the row with no text.
            bindings.textView.text = item.labelRes?.let { it.getString(res) }
            // Only non-header rows get a listener, and each one hands its own item to onItemClick.
            bindings.root.setOnClickListener { onItemClick(item) }
        }
    }

}
