package app.di2;

import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity;

import permissions.PermissionRequester;

public final class GroupDetailAddToEveryoneProvider implements pd.c_2<PermissionRequester> {
    /**
     * Static: the module and activity are passed in, so no provider instance is needed.
     */
    public static PermissionRequester provide(GroupDetailAddToEveryoneModule instance,
            GroupDetailAddToEveryoneActivity activity) {
        PermissionRequester permissionRequester = pd.e_2.d(instance.providePermissionsPrompter(activity));
        return permissionRequester;
    }
}
