/*
 * Sets two availability permissions on a listener from state the base class holds. Viewing depends
 * only on an AvailabilityCheck for the user; managing combines the availability flag with that
 * same check through CompositeCheck.
 */
package app.permission.state;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.monitor.core.CrewPermission;

import app.check.AvailabilityCheck;
import app.check.CompositeCheck;
import app.flag.NullableFlag;

import s1.PermissionListener;
import s1.PermissionMonitorBase;
import s1.PermissionMonitorManager;

public class AvailabilityPermissionState extends PermissionMonitorBase
{
    // ------------------------------------------------------------------------------------
    //    constructor
    // ------------------------------------------------------------------------------------

    public AvailabilityPermissionState
            (@NonNull final PermissionMonitorManager permissionMonitorManager,
             @Nullable final String organizationId,
             @Nullable final String userId)
    {
        // organizationId, userId and availabilityFlag used below are inherited fields, not
        // declared here.
        super(permissionMonitorManager, organizationId, userId);
    }

    // ------------------------------------------------------------------------------------
    //    PermissionMonitorBase implementation
    // ------------------------------------------------------------------------------------

    @Override
    protected void applyPermissions(@NonNull final PermissionListener listener)
    {
        // If either the flag or the organization is null, neither permission is set, so the
        // listener keeps whatever values it already had.
        if (availabilityFlag != null && organizationId != null)
        {
            // nullability checked above
            @SuppressWarnings ("ConstantConditions")
            final NullableFlag nonNullFlag = new NullableFlag(availabilityFlag);
            // Built from userId alone, and userId may be null here since only the flag and
            // organization are checked.
            final AvailabilityCheck viewAvailabilityCheck = new AvailabilityCheck(userId);
            final boolean canViewAvailability = viewAvailabilityCheck.isEnabled();

            listener.setPermission(CrewPermission.CAN_VIEW_AVAILABILITY,
                         canViewAvailability);

            // Reuses the same view check instance, so the manage result never rests on a different
            // evaluation of the user than the view result.
            final boolean canManageAvailability =
                    new CompositeCheck(nonNullFlag, viewAvailabilityCheck).isEnabled();

            listener.setPermission(CrewPermission.MANAGE_ORGANIZATION_AVAILABILITY,
                         canManageAvailability);
        }
    }
}
