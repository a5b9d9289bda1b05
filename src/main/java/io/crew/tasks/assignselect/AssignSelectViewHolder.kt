/*
 * Provides the row holders for the assign-select list. StandardViewHolder fills an
 * AvatarItemBinding from a StandardItem, showing either the avatar image or a text icon. A tap
 * anywhere on the row calls the given callback with the item's entityReference and isExclusive.
 * The checkbox only shows the checked state.
 */
package io.crew.tasks.assignselect

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.crew.model.EntityReference
import app.databinding3.AvatarItemBinding
import com.garlelia.android.crew.R
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.toVisibility
import io.crew.tasks.assignselect.AssignSelectViewItem.StandardItem

sealed class AssignSelectViewHolder(binding: ViewBinding) :
    RecyclerView.ViewHolder(binding.root) {

    private val context = binding.root.context

    /**
     * ViewHolder for a [StandardItem].
     */
    class StandardViewHolder(private val bindings: AvatarItemBinding) :
        AssignSelectViewHolder(bindings) {

        fun bind(
            item: StandardItem,
            onClick: (entityReference: EntityReference, exclusive: Boolean) -> Unit
        ): AvatarItemBinding {
            // The avatar takes priority and textIconId is used only when there is no avatar. If
            // both are null, neither branch runs, so the recycled views keep the visibility from
            // their last bind.
            item.avatar?.also { avatar ->
                bindings.defaultAvatar.setGone()
                bindings.avatar.setVisible()

                bindings.avatar.setProfile(
                    avatar,
                    R.dimen.chip_avatar_text_size,
                    R.dimen.chip_avatar_text_size
                )
            } ?: item.textIconId?.let {
                bindings.avatar.setGone()
                bindings.defaultAvatar.setVisible()
                bindings.defaultAvatar.setText(it)
            }

            bindings.itemCheckbox.setChecked(item.checked)
            // The checkbox is not clickable, so it does not take the tap; the row's click listener
            // on root handles the selection.
            bindings.itemCheckbox.setClickable(false)
            bindings.name.setText(item.name)
            bindings.title.setText(item.title)
            bindings.title.setVisibility(item.title.toVisibility())
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            bindings.root.setOnClickListener { view ->
                onClick(item.entityReference, item.isExclusive)
            }
            return bindings
        }
    }
}
