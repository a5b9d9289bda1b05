package io.crew.tasks.detail

import app.files.FileRecord
import app.group.Group
import io.crew.android.models.calendaritems.RecurrenceSchedule
import location.LocationRecord
import app.membership.TeamMembership
import org.joda.time.DateTimeZone
import app.tasks.DialogState
import app.tasks.ShortOrganization
import app.tasks.TaskViewItemSource
import app.model.User

/**
 * For a given task, holds the lookups required to dereference its references into the
 * respective [User], [TeamMembership] and other records, together with the current user's context.
 */
internal data class TaskDetailViewItemParams(
    override val users: Map<String, User>,
    val memberships: Map<String, TeamMembership>,
    override val groups: Map<String, Group>,
    val locations: Map<String, LocationRecord>,
    override val organizations: Map<String, ShortOrganization>,
    val orgTimeZone: DateTimeZone,
    val deviceTimeZone: DateTimeZone,
    override val currentUserId: String,
    override val currentOrganizationId: String?,
    val statusToComplete: DialogState,
    val isParentAdmin: Boolean,
    private val onlyAdminsCanCreate: Boolean,
    val documents: Map<String, FileRecord>,
    val recurrence: RecurrenceSchedule?,
) : TaskViewItemSource
