/*
 * Bundles into one value the tasks, search text, String-keyed maps of users, groups and
 * organizations, and the time zones. It also carries the filter and sort choices, admin flags and
 * resource ids for the filter and sort header. It serves as a TaskViewItemSource through the
 * overridden maps and the current user and organization ids.
 */
package io.crew.tasks.list

import app.group.Group
import app.model.User
import org.joda.time.DateTimeZone
import app.store.Task
import app.tasks.ShortOrganization
import app.tasks.TaskViewItemSource

data class TaskViewItemParams(
    val tasks: List<Task>,
    val searchText: String,
    override val users: Map<String, User>,
    override val groups: Map<String, Group>,
    override val organizations: Map<String, ShortOrganization>,
    override val currentUserId: String,
    override val currentOrganizationId: String,
    val orgTimeZone: DateTimeZone,
    val deviceTimeZone: DateTimeZone,
    val primaryFilter: PrimaryFilter,
    val filter: FilterOption,
    val sortType: SortOption,
    val customFilter: CustomFilter,
    val isAdmin: Boolean,
    val onlyAdminsCanCreate: Boolean,
    val filterTextResId: Int,
    val filterIconResId: Int,
    val sortTextResId: Int,
    val sortIconResId: Int
) : TaskViewItemSource
