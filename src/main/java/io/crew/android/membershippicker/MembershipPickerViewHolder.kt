/*
 * Sealed holder type with one subclass per row kind. bindings keeps the typed view binding, and
 * its root becomes the item view. The header holder sets only its text. The user holder sets the
 * name, the avatar and the radio check state from isSelected, and attaches a click that reports
 * the row's id and type.
 */
package io.crew.android.membershippicker

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.avatar.bindAvatar
import app.membershippicker.databinding.ViewItemMembershipPickerHeaderBinding
import app.membershippicker.databinding.ViewItemMembershipPickerUserBinding
import io.crew.android.models.entity.EntityType

sealed class MembershipPickerViewHolder<out T : ViewBinding>(val bindings: T) :
    RecyclerView.ViewHolder(bindings.root) {
    internal class HeaderViewHolder(bindings: ViewItemMembershipPickerHeaderBinding) :
        MembershipPickerViewHolder<ViewItemMembershipPickerHeaderBinding>(bindings) {
        fun bind(item: PickerItem.Header) {
            bindings.header.text = item.text
        }
    }

    internal class UserViewHolder(bindings: ViewItemMembershipPickerUserBinding)
        : MembershipPickerViewHolder<ViewItemMembershipPickerUserBinding>(bindings) {

        fun bind(item: PickerItem.User, onClick: (String, EntityType) -> Unit) {
            bindings.name.text = item.name
            bindings.avatar.bindAvatar(item.avatar)
            bindings.radioButton.isChecked = item.isSelected
            // The listener is replaced on every bind, so a recycled view reports the item it now
            // shows rather than an earlier one.
            bindings.root.setOnClickListener {
                onClick(item.id, item.type)
            }
        }
    }
}
