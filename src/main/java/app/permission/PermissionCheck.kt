package app.permission

/**
 * Whether the current member may manage the thing a check is about.
 */
interface PermissionCheck {
    fun canManage(): Boolean
}
