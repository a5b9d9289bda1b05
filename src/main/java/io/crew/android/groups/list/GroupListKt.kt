/*
 * Converts group list data for the screen and the repository. toRequest runs each ApiRequest
 * subtype as one repository call. toGroupListItem turns a Group and the membership map into a list
 * row, picking the member label and icon text from resources.
 */
package io.crew.android.groups.list

import android.content.res.Resources
import app.data.GroupRepository
import app.group.Group
import com.garlelia.android.crew.R
import io.crew.android.groups.list.GroupListEvent.ApiRequest
import io.crew.android.groups.list.GroupListEvent.ApiRequest.Delete
import io.crew.android.groups.list.GroupListEvent.ApiRequest.Join
import io.crew.android.groups.list.GroupListEvent.ApiRequest.Leave
import io.crew.android.groups.list.GroupListEvent.ApiRequest.Rename
import app.member.UserMember
import app.crew.model.EntityReference

// Maps an API request to the matching repository call
internal fun GroupRepository.toRequest(apiRequest: ApiRequest) = when(apiRequest) {
    is Delete -> deleteGroup(apiRequest.groupId)
    is Rename -> renameGroup(apiRequest.groupId, apiRequest.name)
    is Join -> updateMemberships(apiRequest.groupId, listOf(UserMember(apiRequest.userId)))
    is Leave -> removeUserFromGroup(apiRequest.groupId, apiRequest.userId)
}

fun Group.toGroupListItem(
        currentUserId: String,
        memberships: Map<String, List<EntityReference>>,
        resources: Resources
): GroupViewItem.Group {
    // A group with no entry in the map counts as having zero members.
    val members = memberships[id] ?: listOf()
    val membersSize = members.size
    // This is only used when the current user is a member, so it is never negative where it is
    // read.
    val membersSizeLessYou = membersSize - 1
    val containsYou = members.any { it.id == currentUserId }
    // Member count label, mentioning the current user when they belong to the group
    val membersString = when {
        // For example, 4 members including you gives quantity 3 for "you plus x". Being the sole
        // member gives the plain "you" label. A group without you uses the full count, including
        // 0.
        containsYou && membersSize > 1 -> resources.getQuantityString(R.plurals.you_plus_x_members, membersSizeLessYou, membersSizeLessYou)
        containsYou -> resources.getString(R.string.you)
        else -> resources.getQuantityString(R.plurals.x_members, membersSize, membersSize)
    }

    val groupIcon = resources.getString(
            when {
                // Groups that have a locationId get the location icon text, and all others get the
                // groups icon text.
                locationId != null -> R.string.crew_location
                else -> R.string.crew_groups
            })

    return GroupViewItem.Group(
            id.orEmpty(),
            name.orEmpty(),
            membersString,
            groupIcon
    )
}
