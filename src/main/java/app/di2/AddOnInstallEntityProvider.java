/*
 * Produces a PermissionRequester from an AddOnInstallActivity by calling
 * AddOnInstallModule.provideAddOnInstallPresenter. Each get call takes the current activity from
 * activityProvider and passes it, with the stored module, to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;

import permissions.PermissionRequester;
import javax.inject.Provider;

public final class AddOnInstallEntityProvider implements Factory<PermissionRequester> {
    public static PermissionRequester provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        // The module's result must be assignable to PermissionRequester; checkNotNullFromProvides
        // throws a NullPointerException rather than let a null requester through.
        PermissionRequester permissionRequester = Preconditions.checkNotNullFromProvides(instance.provideAddOnInstallPresenter(activity));
        return permissionRequester;
    }

    private final AddOnInstallModule instance;
    private final Provider<AddOnInstallActivity> activityProvider;

    public AddOnInstallEntityProvider(AddOnInstallModule instance, Provider<AddOnInstallActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public PermissionRequester get() {
        return provide(instance, activityProvider.get());
    }

    public static AddOnInstallEntityProvider create(AddOnInstallModule instance, Provider<AddOnInstallActivity> activityProvider) {
        return new AddOnInstallEntityProvider(instance, activityProvider);
    }
}
