/*
 * Builds the short "assigned to" label for a task from a collection of entity references, each of
 * which is a user, a group or an organization. The helper predicates sort the collection by how
 * many references of each type it holds. assignedText is the entry point: it works out youAssigned
 * from the AssignedToStrings variant it is given, then tries an ordered chain of those predicates,
 * and the first one that matches chooses the string resource and its format arguments. When
 * youAssigned is true, the current user is taken to be one of the users in the collection and is
 * left out of the counts.
 */
package app.tasks

import android.content.res.Resources
import app.crew.model.EntityReference
import app.group.Group
import app.model.User
import app.model.nameOrEmpty
import com.garlelia.android.crew.R
import io.crew.android.models.entity.EntityType
import io.crew.tasks.util.AssignedToStrings

/**
 * Returns false on empty input or at the first reference that is not a group. isAllUsers and
 * isAllOrganizations follow the same pattern.
 */
fun Collection<EntityReference>.isAllGroups(): Boolean {
    if (isEmpty()) return false
    for (entity in this) when (entity.entityType) {
        EntityType.GROUP -> Unit
        else -> return false
    }
    return true
}

/**
 * With youAssigned, a single group means you plus one group, so two entries in all. Without it, it
 * means exactly one entry, and that entry is a group.
 */
fun Collection<EntityReference>.isSingleGroup(youAssigned: Boolean): Boolean {
    return when (youAssigned) {
        true -> {
            isComboYouAndSingleGroup()
        }
        false -> {
            size == 1 && isAllGroups()
        }
    }
}

fun Collection<EntityReference>.isAllUsers(): Boolean {
    if (isEmpty()) return false
    for (entity in this) when (entity.entityType) {
        EntityType.USER -> Unit
        else -> return false
    }
    return true
}

fun Collection<EntityReference>.isAllOrganizations(): Boolean {
    if (isEmpty()) return false
    for (entity in this) when (entity.entityType) {
        EntityType.ORGANIZATION -> Unit
        else -> return false
    }
    return true
}

/**
 * Same shape as isSingleGroup: with youAssigned the collection must be exactly one user and one
 * organization, for example [USER, ORGANIZATION].
 */
fun Collection<EntityReference>.isSingleOrganization(youAssigned: Boolean = false): Boolean {
    return when (youAssigned) {
        true -> {
            isComboYouAndSingleOrganization()
        }
        false -> {
            size == 1 && isAllOrganizations()
        }
    }
}

/**
 * With youAssigned, two user references (you and one other) count as a single user. Without it,
 * exactly one user reference is needed.
 */
fun Collection<EntityReference>.isSingleUser(youAssigned: Boolean = false): Boolean {
    return when (youAssigned) {
        true -> {
            isComboYouAndSingleUser()
        }
        false -> {
            size == 1 && isAllUsers()
        }
    }
}

private fun Collection<EntityReference>.isComboYouAndSingleUser(): Boolean {
    return size == 2 && isAllUsers()
}

/**
 * countUsers is called with false here, so the one user it counts is taken to be you.
 */
private fun Collection<EntityReference>.isComboYouAndSingleGroup(): Boolean {
    return size == 2 &&
            countUsers(this, false) == 1 &&
            groupCount(this) == 1
}

private fun Collection<EntityReference>.isComboYouAndSingleOrganization(): Boolean {
    return size == 2 &&
            countUsers(this, false) == 1 &&
            organizationCount(this) == 1
}

/**
 * youAssigned is nullable, and only true takes one user off the count, so null behaves like false.
 */
private fun Collection<EntityReference>.isSingleUserMultipleGroups(youAssigned: Boolean?): Boolean {
    return countUsers(this, youAssigned) == 1 &&
            filterGroups(this).size > 1
}

private fun Collection<EntityReference>.isSingleUserSingleGroup(youAssigned: Boolean?): Boolean {
    return countUsers(this, youAssigned) == 1 &&
            filterGroups(this).size == 1
}

private fun Collection<EntityReference>.isMultipleUsersSingleGroup(youAssigned: Boolean?): Boolean {
    return countUsers(this, youAssigned) > 1 &&
            filterGroups(this).size == 1
}

private fun Collection<EntityReference>.isMultipleUsersMultipleGroups(youAssigned: Boolean?): Boolean {
    return countUsers(this, youAssigned) > 1 &&
            filterGroups(this).size > 1
}

// When you are assigned, every user except yourself is counted
private fun countUsers(
    collection: Collection<EntityReference>,
    youAssigned: Boolean?
): Int {
    val users = filterUsers(collection)
    return when {
        // For example, two users and one group with youAssigned give 1. An empty collection gives
        // 0, not -1.
        youAssigned == true -> (users.size - 1).coerceAtLeast(0)
        else -> users.size
    }
}

private fun groupName(
    collection: Collection<EntityReference>,
    groups: Map<String, Group>,
    resources: Resources
): String {
    // Only the first group reference is used. If there is no group reference, or its id is not in
    // groups, the unknown-group string is returned.
    val group = filterGroups(collection).firstOrNull()
    return group?.groupOf(groups)?.name ?: resources.getString(R.string.an_unknown_group_uppercase)
}

private fun firstUserId(collection: Collection<EntityReference>): String? {
    val user = filterUsers(collection).firstOrNull()
    return user?.id
}

private fun firstUserName(
    collection: Collection<EntityReference>,
    users: Map<String, User>,
    resources: Resources
): String {
    // Only the first user reference is used. If it is missing, or its id is not in users, the
    // unknown-user string is returned.
    val user = filterUsers(collection).firstOrNull()
    return user?.userOf(users)?.nameOrEmpty ?:resources.getString(R.string.an_unknown_user)
}

/**
 * A plain map lookup by the reference's id, returning null when the id is absent. userOf works the
 * same way.
 */
fun EntityReference.groupOf(groups: Map<String, Group>): Group? {
    return groups[id]
}

fun EntityReference.userOf(users: Map<String, User>): User? {
    return users[id]
}

private fun Collection<EntityReference>.organizationLabel(
    users: Map<String, ShortOrganization>,
    everyoneId: String?,
    resources: Resources
): String? {
    // Returns null when there is no organization reference. The everyone organization id gives the
    // localized "everyone" string; any other id gives its name from the map, or an empty string
    // when the id is unknown.
    val org = filterOrganizations(this).firstOrNull() ?: return null
    val id = org.id

    return when {
        id == everyoneId -> resources.getString(R.string.everyone)
        else -> {
            users[id]
                ?.name
                .orEmpty()
        }
    }
}

private fun groupCount(collection: Collection<EntityReference>): Int {
    return filterGroups(collection).size
}

private fun organizationCount(collection: Collection<EntityReference>): Int {
    return filterOrganizations(collection).size
}

private fun filterUsers(collection: Collection<EntityReference>): List<EntityReference> {
    return filterEntityType(collection, EntityType.USER)
}

private fun filterGroups(collection: Collection<EntityReference>): List<EntityReference> {
    return filterEntityType(collection, EntityType.GROUP)
}

private fun filterOrganizations(collection: Collection<EntityReference>): List<EntityReference> {
    return filterEntityType(collection, EntityType.ORGANIZATION)
}

/**
 * Keeps input order, so firstOrNull in the callers picks the earliest reference of the requested
 * type.
 */
private fun filterEntityType(collection: Collection<EntityReference>, type: EntityType): List<EntityReference> {
    return collection.filter {
        it.entityType == type
    }
}

/**
 * Both variants returned here are outside isYouAssigned's list, so strings from this function
 * always give youAssigned false.
 */
fun stringsFor(withAssignedTo: Boolean): AssignedToStrings {
    return when {
        withAssignedTo -> {
            AssignedToStrings.WITH_ASSIGNED_TO
        }
        else -> AssignedToStrings.WITH_OUT_ASSIGNED_TO
    }
}

/**
 * youAssigned depends only on the strings variant; it does not compare currentUserId with the
 * collection.
 */
private fun isYouAssigned(strings: AssignedToStrings): Boolean {
    return listOf(
        AssignedToStrings.YOU_WITH_ASSIGNED_TO,
        AssignedToStrings.YOU_WITH_OUT_ASSIGNED_TO
    ).contains(strings)
}

fun Collection<EntityReference>?.assignedText(
    strings: AssignedToStrings,
    users: Map<String, User>,
    groups: Map<String, Group>,
    organizations: Map<String, ShortOrganization>,
    everyoneOrgId: String?,
    currentUserId: String,
    resources: Resources
): String? {
    // A null collection gives null. An empty collection matches no branch, because every predicate
    // needs at least one entry, so it gives null too.
    val collection = this ?: return null

    val youAssigned = isYouAssigned(strings)

    // Branch order matters, because isAllUsers and isAllGroups would also match the single-entity
    // cases tried before them. Example, with youAssigned and two users plus one group: the size is
    // not 1, the collection is not all users, is neither user plus organization nor user plus
    // group of size 2, and is not all one type; countUsers then gives 2 - 1 = 1 with one group, so
    // singleUserSingleGroup is chosen.
    return when {
        // With youAssigned, a one-entry collection is taken to be you alone. youAreAssigned may be
        // null, and then the result is null.
        youAssigned && collection.size == 1 -> {
            strings.youAreAssigned?.let {
                resources.getString(it)
            }
        }
        collection.isSingleUser(youAssigned) -> {
            val singleUserId = firstUserId(collection)
            when {
                // When the first user reference is the current user, no text is produced.
                currentUserId != singleUserId -> {
                    resources.getString(strings.singleUser, firstUserName(collection, users, resources))
                }
                else -> {
                    null
                }
            }
        }
        collection.isSingleOrganization(youAssigned) -> {
            // Organization text reuses the singleGroup string resource.
            val orgText = collection.organizationLabel(organizations, everyoneOrgId, resources)
            resources.getString(strings.singleGroup, orgText)
        }
        collection.isSingleGroup(youAssigned) -> {
            val groupText = groupName(collection, groups, resources)
            resources.getString(strings.singleGroup, groupText)
        }
        collection.isAllUsers() -> {
            // With youAssigned, the count leaves you out; for example, three users give 2.
            resources.getString(strings.multipleUsers, countUsers(collection, youAssigned))
        }
        collection.isAllGroups() -> {
            // The collection size is used as the count, since every entry is a group.
            resources.getString(strings.multipleGroups, collection.size)
        }
        collection.isSingleUserSingleGroup(youAssigned) -> {
            resources.getString(strings.singleUserSingleGroup)
        }
        collection.isSingleUserMultipleGroups(youAssigned) -> {
            resources.getString(strings.singleUserMultipleGroups, groupCount(collection))
        }
        collection.isMultipleUsersSingleGroup(youAssigned) -> {
            resources.getString(strings.multipleUserSingleGroup, countUsers(collection, youAssigned))
        }
        collection.isMultipleUsersMultipleGroups(youAssigned) -> {
            resources.getString(strings.multipleUserMultipleGroups, countUsers(collection, youAssigned), groupCount(collection))
        }
        else -> {
            null
        }
    }
}
