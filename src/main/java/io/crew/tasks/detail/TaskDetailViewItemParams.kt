package io.crew.tasks.detail

import app.files.FileRecord
import app.group.Group2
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
    private val users: Map<String, User>,
    val memberships: Map<String, TeamMembership>,
    private val groups: Map<String, Group2>,
    val locations: Map<String, LocationRecord>,
    private val organizations: Map<String, ShortOrganization>,
    val orgTimeZone: DateTimeZone,
    val deviceTimeZone: DateTimeZone,
    private val currentUserId: String,
    private val currentOrganizationId: String?,
    val statusToComplete: DialogState,
    val isParentAdmin: Boolean,
    private val onlyAdminsCanCreate: Boolean,
    val documents: Map<String, FileRecord>,
    val recurrence: RecurrenceSchedule?,
) : TaskViewItemSource {
    /**
     * Exposes the private lookups through TaskViewItemSource, so helpers that take that interface
     * can resolve references.
     */
    override fun getOrganizations(): Map<String, ShortOrganization> {
        return this.organizations
    }

    override fun getCurrentUserId(): String {
        return this.currentUserId
    }

    /**
     * Keyed by user id. The mapper looks up the creator and owner here and treats a missing entry
     * as an unknown user.
     */
    override fun getUsers(): Map<String, User> {
        return this.users
    }

    /**
     * May be null, unlike the current user id.
     */
    override fun getCurrentOrganizationId(): String? {
        return this.currentOrganizationId
    }

    override fun getGroups(): Map<String, Group2> {
        return this.groups
    }
}
