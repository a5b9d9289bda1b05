package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity;

import permissions.PermissionRequester;

public final class GroupDetailAddToEveryoneProvider implements Factory<PermissionRequester> {
    /**
     * Static: the module and activity are passed in, so no provider instance is needed.
     */
    public static PermissionRequester provide(GroupDetailAddToEveryoneModule instance,
            GroupDetailAddToEveryoneActivity activity) {
        PermissionRequester permissionRequester = Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
        return permissionRequester;
    }
}
