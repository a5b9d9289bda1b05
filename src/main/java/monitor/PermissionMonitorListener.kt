package monitor

import com.garlelia.android.crew.monitor.core.CrewPermission

/**
 * Works out which calendar items the signed-in user may create in the organization. Any member
 * may create a shift for themselves, a cover request, a time off request and a meeting; only an
 * admin may create a shift for others, left unassigned or given to several people. Nothing is
 * reported until the membership is loaded.
 */
class PermissionMonitorListener(
    manager: PermissionMonitorManager,
    userId: String?,
    organizationId: String?
) : PermissionMonitorBase(manager, userId, organizationId) {

    override fun reportPermissions(listener: PermissionListener) {
        val member = membership ?: return
        val isAdmin = member.isAdmin

        listener.onPermissionChanged(CrewPermission.CREATE_SELF_ASSIGNED_SHIFT, true)
        listener.onPermissionChanged(CrewPermission.CREATE_COVER, true)
        listener.onPermissionChanged(CrewPermission.CREATE_TIME_OFF, true)
        listener.onPermissionChanged(CrewPermission.CREATE_MEETING, true)
        listener.onPermissionChanged(CrewPermission.CREATE_UNASSIGNED_SHIFT, isAdmin)
        listener.onPermissionChanged(CrewPermission.CREATE_MULTI_ASSIGN_SHIFT, isAdmin)
    }
}
