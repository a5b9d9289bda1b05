package io.crew.calendar.detail

import app.databinding4.SwitchRowBaseBinding
import calendar.detail.viewitem.CrossLocationFanOutViewItem

class ToggleViewHolder(private val bindings: SwitchRowBaseBinding) : BaseViewHolder(bindings) {

    fun bind(item: CrossLocationFanOutViewItem, onClick: (String, Boolean) -> Unit) {
        val switchControl = bindings.switchControl

        with(switchControl) {
            isChecked = item.enabled
            setOnClickListener {
                // Undo the toggle done by the click itself and report the item's state
                isChecked = !isChecked
                // Reports the bound state, not the new one. The switch only changes when the item
                // is rebound with an updated enabled.
                onClick(item.calendarItemId, item.enabled)
            }
        }
    }
}
