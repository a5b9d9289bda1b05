package coworkers

/**
 * Whether a member may manage the organization's coworkers: only the organization's admins may.
 */
class CoworkersPermissionCheck(private val isAdmin: Boolean) {
    fun isGranted(): Boolean = isAdmin
}
