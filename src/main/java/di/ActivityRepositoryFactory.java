package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import permissions.PermissionRequester;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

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

    private final AvatarPickerModule module;
    private final Provider<BaseCrewActivity> activityProvider;

    public ActivityRepositoryFactory(AvatarPickerModule module, Provider<BaseCrewActivity> activityProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
    }

    @Override
    public PermissionRequester get() {
        return provide(module, activityProvider.get());
    }

    public static ActivityRepositoryFactory create(AvatarPickerModule module, Provider<BaseCrewActivity> activityProvider) {
        return new ActivityRepositoryFactory(module, activityProvider);
    }
}
