package app.permission

/**
 * Whether a member may manage the organization's SydaTo subscription: only the organization's admins may.
 */
class SydaToPermissionCheck(private val isAdmin: Boolean) {
    fun isGranted(): Boolean = isAdmin
}
