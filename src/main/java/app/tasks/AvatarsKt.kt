/*
 * Turns entity references into avatar entities for a task view by resolving each user, group or
 * organization id against the maps held in a TaskViewItemSource. entityAvatar receives one lookup
 * lambda for each entity type, and avatarsFor drops every reference that comes back null. A user
 * whose id matches the item's currentUserId also gets the localized "you" label.
 */
package app.tasks

import android.content.res.Resources
import app.avatar.entityAvatar
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import io.crew.extendedui.avatar.AvatarEntity

/**
 * Without resources no label can be made, so null is returned even for the current user.
 */
private fun youLabelOrNull(item: TaskViewItemSource, resources: Resources?, youUserId:String?):String? {
    val source = item.currentUserId
    val res = resources ?: return null
    if (source == youUserId) {
        return res.getString(R.string.tasks_you)
    }
    return null
}

fun Collection<EntityReference>.avatarsFor(resources: Resources?, params:TaskViewItemSource):List<AvatarEntity>  {
    return this
        .mapNotNull {
        it.avatarFor(resources, params)
    }
}

fun EntityReference.avatarFor(resources: Resources?, params:TaskViewItemSource): AvatarEntity? {
    return entityAvatar(
        { userId ->
            params.users[userId].let { it to youLabelOrNull(params, resources, userId) }
        },
        { groupId ->
            params.groups[groupId]?.name
        },
        { orgId ->
            when {
                orgId == params.everyoneOrgId && resources != null -> resources.getString(R.string.everyone)
                else -> params.organizations[orgId]?.name
            }
        })
}
