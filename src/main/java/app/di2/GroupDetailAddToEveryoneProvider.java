/*
 * Builds a PermissionRequester for a GroupDetailAddToEveryoneActivity using
 * GroupDetailAddToEveryoneModule.providePermissionsPrompter. get fetches the activity from its
 * provider and forwards it with the module to provide. AddOnInstallEntityProvider yields the same
 * PermissionRequester type from a different module and activity.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity;

import permissions.PermissionRequester;
import javax.inject.Provider;

public final class GroupDetailAddToEveryoneProvider implements Factory<PermissionRequester> {
    public static PermissionRequester provide(GroupDetailAddToEveryoneModule instance,
            GroupDetailAddToEveryoneActivity activity) {
        // checkNotNullFromProvides throws a NullPointerException on a null result, so callers can
        // rely on a non-null requester.
        PermissionRequester permissionRequester = Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
        return permissionRequester;
    }

    private final GroupDetailAddToEveryoneModule instance;
    private final Provider<GroupDetailAddToEveryoneActivity> activityProvider;

    public GroupDetailAddToEveryoneProvider(GroupDetailAddToEveryoneModule instance, Provider<GroupDetailAddToEveryoneActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public PermissionRequester get() {
        return provide(instance, activityProvider.get());
    }

    public static GroupDetailAddToEveryoneProvider create(GroupDetailAddToEveryoneModule instance, Provider<GroupDetailAddToEveryoneActivity> activityProvider) {
        return new GroupDetailAddToEveryoneProvider(instance, activityProvider);
    }
}
