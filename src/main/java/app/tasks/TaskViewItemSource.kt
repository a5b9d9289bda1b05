package app.tasks

import app.group.Group
import app.model.User

/**
 * The lookups that task items resolve their references through: users, groups and organizations
 * by id, and the current user's context. The list, detail, upsert and template params provide
 * them.
 */
interface TaskViewItemSource {
    val users: Map<String, User?>
    val groups: Map<String, Group?>
    val organizations: Map<String, ShortOrganization?>
    val currentUserId: String
    val currentOrganizationId: String?

    /**
     * A task assigned to this organization is assigned to everyone in it: the current
     * organization.
     */
    val everyoneOrgId: String?
        get() = currentOrganizationId
}
