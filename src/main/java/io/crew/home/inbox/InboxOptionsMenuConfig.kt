/*
 * Holds options-menu data; the private hasSearch still counts in equals, hashCode and copy.
 */
package io.crew.home.inbox

import io.crew.extendedui.avatar.AvatarEntity

data class InboxOptionsMenuConfig(
    val orgTitle: String,
    private val hasSearch: Boolean,
    val userAvatar: AvatarEntity?,
)
