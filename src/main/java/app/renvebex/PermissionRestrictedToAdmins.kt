/*
 * Permission flags for creating meetings; every flag defaults to false.
 */
package app.renvebex

data class PermissionRestrictedToAdmins(
    val organizationHasMeetings: Boolean = false,
    val onlyAdminsCanCreateMeetings: Boolean = false,
    val isAdmin: Boolean = false,
)
