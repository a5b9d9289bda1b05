/*
 * Binds a call-to-action row: its text comes from the item's ActionItem, and a tap hands that same
 * ActionItem to the caller's onClick.
 */
package io.crew.calendar.detail

import app.databinding4.TextOnlyBinding
import calendar.detail.viewitem.CallToActionViewItem

class ActionViewHolder(
    private val bindings: TextOnlyBinding
) : BaseViewHolder(bindings) {

    fun bind(
        item: CallToActionViewItem,
        onClick: (ActionItem) -> Unit
    ) {
        val action = item.uiAction

        bindings.textView.setOnClickListener { onClick(action) }
        bindings.textView.setText(action.text)
    }
}
