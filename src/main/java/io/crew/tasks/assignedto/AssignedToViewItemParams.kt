package io.crew.tasks.assignedto

import app.group.Group
import app.membership.TeamMembership
import app.model.User
import app.tasks.ShortOrganization

/**
 * This is all the parameters necessary to generate a series of assigned to view items.
 */
data class AssignedToViewItemParams(
    val users: Map<String, User>,
    val userMemberships: Map<String, TeamMembership>,
    val groups: Map<String, Group>,
    val organizations: Map<String, ShortOrganization>,
    val currentOrgId: String?
)
