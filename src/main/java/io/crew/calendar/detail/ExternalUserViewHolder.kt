/*
 * Binds an external user row: the avatar, name and subtitle are set from the item's ExternalUser,
 * and the tertiary line's visibility follows the subtitle. A tap on the row reports onUserClick,
 * while primaryText has its own listener, so taps on it go to onInfoClick instead.
 */
package io.crew.calendar.detail

import app.databinding4.AvatarRowBaseBinding
import app.calendar.ExternalUser
import calendar.detail.viewitem.ExternalUserViewItem
import app.resources4.stringToVisibility
import app.resources4.toVisibility

class ExternalUserViewHolder(private val bindings: AvatarRowBaseBinding) : BaseViewHolder(bindings) {

    fun bind(
        item: ExternalUserViewItem,
        onUserClick: (ExternalUser) -> Unit,
        onInfoClick: (ExternalUser) -> Unit
    ) {
        val externalUser = item.externalUser

        bindings.avatar.setDisplayableExternalUser(externalUser)
        bindings.secondaryText.setText(externalUser.name)
        bindings.tertiaryText.setText(externalUser.subtitle)
        bindings.tertiaryText.visibility = externalUser.subtitle.toVisibility()
        bindings.root.setOnClickListener { onUserClick(externalUser) }
        bindings.primaryText.setOnClickListener { onInfoClick(externalUser) }
    }
}
