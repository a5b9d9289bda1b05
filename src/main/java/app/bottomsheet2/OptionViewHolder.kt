/*
 * Binds one ListItem into a recycled row and routes a click to onClick with that item's result.
 * Each built-in subclass casts the binding to its own binding class, so a binding of the wrong
 * kind throws ClassCastException. Any other item goes to customBinder, together with the same
 * onClick.
 */
package app.bottomsheet2

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.resources4.toVisibility
import binding.BottomSheetItemBaseBinding
import binding.TextBaseBinding
import binding.TitleDescriptionBaseBinding

class OptionViewHolder(
    bindings: ViewBinding,
    private val customBinder: (item: ListItem, viewBinding: ViewBinding, optionClicked: (Any) -> Unit) -> Unit,
    private val onClick: (Any) -> Unit
): RecyclerView.ViewHolder(bindings.root) {

    private val binding = bindings

    /**
     * Rows are reused, so each branch sets its texts again, and the Text branch also clears an old
     * click listener.
     */
    fun bind(item: ListItem) {
        when(item) {
            is ListItem.Header -> {
                (binding as TitleDescriptionBaseBinding).apply {
                    titleView.text = item.title
                    descriptionView.text = item.description
                    descriptionView.visibility = item.description.toVisibility()
                }
            }
            is ListItem.Text ->  {
                (binding as TextBaseBinding).apply {
                    textView.text = item.title
                    // A Text item with a null result gets no click listener of its own.
                    item.result?.let { result ->
                        root.setOnClickListener { onClick(result) }
                    } ?: root.setOnClickListener(null)
                }
            }
            is ListItem.DrawableText -> {
                (binding as BottomSheetItemBaseBinding).apply {
                    textView.text = item.title
                    // Both the text view and the icon text view are given the title.
                    iconTextView.text = item.title

                    // The listener replaces any listener left by an earlier item bound to this
                    // row.
                    root.setOnClickListener { onClick(item.result) }
                }
            }
            is ListItem.CrewFontIconText -> {
                (binding as BottomSheetItemBaseBinding).apply {
                    textView.text = item.title
                    iconTextView.text = item.title
                    root.setOnClickListener { onClick(item.result) }
                }
            }
            else -> customBinder(item, binding, onClick)
        }

    }
}
