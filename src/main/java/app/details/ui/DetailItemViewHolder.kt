/*
 * Shows a mute item's status and sends clicks on the whole row to the handler passed to bind.
 */
package app.details.ui

import app.details.binding.MuteDetailsBinding

internal class DetailItemViewHolder(private val bindings: MuteDetailsBinding) :
    BindingViewHolder(bindings), DetailRowHolders, DetailItemBinder {

    fun bind(item: MuteItem, onClick: () -> Unit) {
        bindings.value.text = item.status
        bindings.root.setOnClickListener { onClick() }
    }
}
