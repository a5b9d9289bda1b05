package io.crew.tasks.detail

/**
 * Holds a user id and an organization id as one immutable value that compares equal by both
 * fields.
 */
internal data class OnMessageOrganizationUser(val userId: String, val organizationId: String)
