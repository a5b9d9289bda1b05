package app.permission

/**
 * Whether a member may change the organization's settings: only the organization's admins may.
 */
class OrgSettingsPermissionCheck(private val isAdmin: Boolean) {
    fun isGranted(): Boolean = isAdmin
}
