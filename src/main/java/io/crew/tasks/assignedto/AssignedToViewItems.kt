/*
 * Turns a subtask's targets into display items by looking up each target's id in the map in params
 * that matches its entity type. Users, groups and organizations each become a StandardItem that
 * starts unchecked. Targets of any other type, or whose id is missing from the matching map, are
 * dropped.
 */
package io.crew.tasks.assignedto

import android.content.res.Resources
import io.crew.android.models.entity.EntityType
import app.crew.model.EntityReference
import app.model.nameOrEmpty
import app.model.toSummary
import app.resourceids.StringIds
import app.store.BaseSubtask

fun BaseSubtask.toAssignedToViewItems(
    resources: Resources,
    params: AssignedToViewItemParams
): List<AssignedToViewItem> {
    val list = mutableListOf<AssignedToViewItem>()
    // mapNotNull drops every target that maps to null; when targets itself is null the trailing
    // let is skipped and an empty list is returned.
    targets?.mapNotNull { target ->
        when (target.entityType) {
            EntityType.USER -> {
                // The title comes from the user's team membership and stays null when there is no
                // membership or profile for that id.
                params.users[target.id]?.let { user ->
                    AssignedToViewItem.StandardItem(
                        id = target.id,
                        name = user.nameOrEmpty,
                        title = params.userMemberships[target.id]?.profile?.companyTitle,
                        avatar = user.toSummary(),
                        checked = false,
                        entityReference = EntityReference.ofUser(target.id),
                    )
                }
            }
            EntityType.GROUP -> {
                // A group with no name is shown with an empty string rather than being dropped.
                params.groups[target.id]?.let { group ->
                    AssignedToViewItem.StandardItem(
                        id = target.id,
                        name = group.name.orEmpty(),
                        avatar = null,
                        checked = false,
                        entityReference = EntityReference.ofGroup(target.id)
                    )
                }
            }
            EntityType.ORGANIZATION -> {
                // When the organization's id equals currentOrgId, the localized "everyone" string
                // replaces its name; for example, currentOrgId "a" and organization.id "a" give
                // that string.
                val name = params.organizations[target.id]?.let { organization ->
                    if (params.currentOrgId == organization.id) {
                        resources.getString(StringIds.everyone)
                    } else {
                        organization.name
                    }
                }
                // name is null when the organization is not in params, so that target is dropped.
                if (name != null) {
                    AssignedToViewItem.StandardItem(
                        id = target.id,
                        name = name,
                        avatar = null,
                        checked = false,
                        entityReference = EntityReference.ofOrganization(target.id)
                    )
                } else {
                    null
                }
            }
            else -> null
        }
    }?.let { list.addAll(it) }
    // Items keep the order of targets; nothing here sorts them.
    return list
}
