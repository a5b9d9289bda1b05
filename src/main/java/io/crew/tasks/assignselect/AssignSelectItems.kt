/*
 * Turns the entities behind the assignee picker into view items and narrows them for display.
 * filterViewItems is the entry point. It may collapse the candidates to one exclusive selection,
 * then builds an item for each entity through createViewItem. It then applies the search text and,
 * for subtask keys, the parent task's targets. createViewItem reads everything from one
 * AssignSelectParams snapshot, and buildUserDisplayNames supplies a user's sort name and shown
 * name.
 */
package io.crew.tasks.assignselect

import android.content.res.Resources
import app.crew.model.EntityReference
import app.group.Group
import app.membership.TeamMembership
import app.model.User
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.resourceids.StringIds
import io.crew.android.models.entity.EntityType
import io.crew.tasks.util.TaskKey

/**
 * Case-insensitive substring match on the shown name, so "ann" matches "Joanne".
 */
fun AssignSelectViewItem.matchesSearchText(text: String): Boolean {
  return when (this) {
    is AssignSelectViewItem.StandardItem -> name.contains(text, ignoreCase = true)
  }
}

/**
 * Returns (sortName, name). When userId is this user's id, the sort name becomes the localized
 * "you" string while the shown name stays the full name. Otherwise both are the full name, which
 * may be empty.
 */
fun User.buildUserDisplayNames(userId: String, resources: Resources): Pair<String, String> {
  return if (userId == id) {
    Pair(resources.getString(StringIds.tasks_you), fullNameOrEmpty)
  } else {
    Pair(fullNameOrEmpty, fullNameOrEmpty)
  }
}

fun Collection<EntityReference>.filterViewItems(params: AssignSelectParams, resources: Resources): List<AssignSelectViewItem> {
  // If any selected entity is an organization or a located group, only the first such entity is
  // listed. For example, with the organization selected the list holds just "Everyone", however
  // many users exist. Otherwise every candidate in this collection is kept.
  val entitiesToUse = params.selectedEntities.firstOrNull { entityReference ->
    isEntityVisible(entityReference, params.groups)
  }?.let { firstSelectedGroup ->
    listOf(firstSelectedGroup)
  } ?: this

  // Entities of other types, and users or groups absent from params, yield null and are dropped
  // here.
  return entitiesToUse.mapNotNull { entityReference ->
    createViewItem(entityReference, params, resources) as AssignSelectViewItem?
  }.filter {
    val searchText = params.searchText
    searchText.isEmpty() || it.matchesSearchText(searchText)
  }.filter {
    val filterTargets = params.filterTargets
    // For the three subtask key types, only entities among the parent task's targets survive, so
    // an empty target set leaves no items. Any other key keeps every item.
    when (params.taskKey) {
      is TaskKey.SubtaskIdKey -> {
        when (it) {
          is AssignSelectViewItem.StandardItem -> filterTargets.contains(it.entityReference)
        }
      }
      is TaskKey.SubtaskTaskKey -> {
        when (it) {
          is AssignSelectViewItem.StandardItem -> filterTargets.contains(it.entityReference)
        }
      }
      is TaskKey.SubtaskTemplateKey -> {
        when (it) {
          is AssignSelectViewItem.StandardItem -> filterTargets.contains(it.entityReference)
        }
      }
      else -> true
    }
  }
}

private fun isEntityVisible(
  entityReference: EntityReference,
  groups: Map<String, Group>
) =
  when (entityReference.entityType) {
    EntityType.GROUP -> { // only a selected group with a location limits the list
      groups[entityReference.id]?.hasLocation ?: false
    }
    EntityType.ORGANIZATION -> true
    else -> false
  }

private fun createViewItem(
  entityReference: EntityReference,
  params: AssignSelectParams,
  resources: Resources
): AssignSelectViewItem.StandardItem? {
  return when (entityReference.entityType) {
    EntityType.USER -> {
      params.users[entityReference.id]?.let { user ->
        val selected = params.selectedEntities.any { it.id == user.id }
        val displayNames = user.buildUserDisplayNames(userId = params.currentUserId, resources = resources)
        val membership: TeamMembership? = params.userMemberships[user.id]
        // Selecting a person never clears the other selections, unlike location groups and the
        // organization.
        AssignSelectViewItem.StandardItem(
          sortName = displayNames.first,
          name = displayNames.second,
          title = membership?.profile?.companyTitle,
          avatar = params.users[entityReference.id]?.toSummary(),
          checked = selected,
          entityReference = entityReference,
          isExclusive = false,
          textIconId = StringIds.crew_person
        )
      }
    }
    // A group's icon and exclusivity both depend on whether it has a location.
    EntityType.GROUP -> {
      params.groups[entityReference.id]?.let { group ->
        group.name?.let { name ->
          val selected = params.selectedEntities.any { it.id == entityReference.id }
          AssignSelectViewItem.StandardItem(
            name = name,
            avatar = null,
            checked = selected,
            entityReference = entityReference,
            isExclusive = group.hasLocation,
            textIconId = if(group.hasLocation) StringIds.crew_location else StringIds.crew_groups
          )
        }
      }
    }
    EntityType.ORGANIZATION -> {
      // Unlike users and groups, which are matched by id alone, checked here needs the whole
      // reference to be in the selection.
      val selected = params.selectedEntities.contains(entityReference)
      AssignSelectViewItem.StandardItem(
        name = resources.getString(StringIds.everyone),
        avatar = null,
        checked = selected,
        entityReference = entityReference,
        isExclusive = true,
        textIconId = StringIds.crew_building
      )
    }
    else -> null
  }
}
