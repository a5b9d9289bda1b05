package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import permissions.PermissionRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * @see AvatarPickerModule
 */
public final class ActivityRepositoryFactory implements Factory<PermissionRequester> {
    /**
     * Supplies the PermissionRequester that module.providePermissionsPrompter builds for the
     * activity, through Preconditions.checkNotNullFromProvides.
     */
    public static PermissionRequester provide(AvatarPickerModule module,
                                                     BaseCrewActivity activity) {
        return Preconditions.checkNotNullFromProvides(module.providePermissionsPrompter(activity));
    }
}
