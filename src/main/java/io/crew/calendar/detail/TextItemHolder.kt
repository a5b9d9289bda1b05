/*
 * Holds a single text view and shows a notes item's text in it.
 */
package io.crew.calendar.detail

import app.databinding4.SingleTextViewBinding
import calendar.detail.viewitem.NotesViewItem

class TextItemHolder(
    private val bindings: SingleTextViewBinding
) : BaseViewHolder(bindings) {

    fun bindItem(item: NotesViewItem) {
            bindings.text.setText(item.notes)
    }
}
