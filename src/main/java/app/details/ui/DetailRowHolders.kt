/*
 * View holders for detail rows. Member rows and the add-coworkers row share one member layout,
 * while group headers use their own. Each bind sets text and visibility, then installs click
 * listeners that pass the row's reference or id to caller-supplied callbacks. Holders keep no
 * callback state between binds, so every bind replaces the previous listeners.
 */
package app.details.ui

import app.avatar.bindAvatar
import app.crew.model.EntityReference
import app.details.binding.GroupHeaderBinding
import app.details.binding.MemberDetailsBinding
import app.resources4.setGone
import app.resources4.stringToVisibility
import io.crew.android.details.DetailsStringIds
import io.crew.extendedui.avatar.AvatarEntity

internal sealed interface DetailRowHolders {

    class MemberViewHolder(private val bindings: MemberDetailsBinding):
        BindingViewHolder(bindings), DetailRowHolders {

        fun bind(
            item: MemberItem,
            onClick: (EntityReference) -> Unit,
            onOptionsClick: (EntityReference) -> Unit,
        ) {
            val binding = bindings
            binding.title.text = item.name
            binding.description.text = item.status
            binding.description.visibility = stringToVisibility(item.status)
            binding.icon.bindAvatar(item.avatar)
            // The label is set to null when hasOptions is false, so a recycled holder drops an
            // earlier row's dots, though the click listener is still attached.
            binding.options.text = if (item.hasOptions) bindings.root.context
                .getString(DetailsStringIds.crew_triple_dot_vertical) else null

            binding.root.setOnClickListener {
                onClick(item.id)
            }

            binding.options.setOnClickListener {
                onOptionsClick(item.id)
            }
        }
    }

    class AddCoworkersViewHolder(private val bindings: MemberDetailsBinding):
        BindingViewHolder(bindings), DetailRowHolders {

        /**
         * Fixed title, plus icon and hidden fields are set once at creation because every
         * add-coworkers row looks the same; bind only swaps the click target.
         */
        init {
            bindings.description.setGone()
            bindings.options.setGone()
            bindings.title.text = bindings.root.resources
                .getString(DetailsStringIds.details_add_coworkers)
            bindings.icon.bindAvatar(AvatarEntity.Companion.PlusAvatarEntity)
        }

        fun bind(item: AddCoworkersItem, onClick: (EntityReference) -> Unit) {
            bindings.root.setOnClickListener {
                onClick(item.parentReference)
            }
        }
    }

    class GroupHeaderViewHolder(private val bindings: GroupHeaderBinding):
        BindingViewHolder(bindings), DetailRowHolders {

        fun bind(item: GroupHeaderItem, onMessageClick: (String) -> Unit) {
            bindings.name.text = item.name
            bindings.parentName.text = item.parentName
            bindings.parentName.visibility = stringToVisibility(item.parentName)
            bindings.message.setOnClickListener { onMessageClick(item.id) }
        }
    }

}
