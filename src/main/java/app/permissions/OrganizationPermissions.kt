/*
 * Reports organization permissions based on whether the current membership is admin. Nothing is
 * reported while the membership or its admin flag is null. Otherwise three checks are built from
 * that flag, and each result goes to the listener as a separate change.
 */
package app.permissions

import com.garlelia.android.crew.monitor.core.CrewPermission
import coworkers.CoworkersPermissionCheck
import app.permission.SydaToPermissionCheck
import app.permission.OrgSettingsPermissionCheck
import monitor.PermissionListener
import monitor.PermissionMonitorBase
import monitor.PermissionMonitorManager

@Suppress("unused")
class OrganizationPermissions(
    manager: PermissionMonitorManager,
    userId: String?,
    orgId: String?
) : PermissionMonitorBase(manager, userId, orgId) {

    override fun reportPermissions(listener: PermissionListener) {
        val isAdmin = membership?.isAdmin ?: return

        val canManageCoworkers = CoworkersPermissionCheck(isAdmin).isGranted()
        val canManageSydaTo = SydaToPermissionCheck(isAdmin).isGranted()
        val canManageOrgSettings = OrgSettingsPermissionCheck(isAdmin).isGranted()

        listener.onPermissionChanged(
            CrewPermission.CAN_MANAGE_COWORKERS,
            canManageCoworkers
        )
        // The SydaTo check result is reported as CAN_MANAGE_CREW_PRO.
        listener.onPermissionChanged(
            CrewPermission.CAN_MANAGE_CREW_PRO,
            canManageSydaTo
        )
        listener.onPermissionChanged(
            CrewPermission.CAN_MANAGE_ORGANIZATION_SETTINGS,
            canManageOrgSettings
        )
    }
}
