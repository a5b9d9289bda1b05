package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;

import permissions.PermissionRequester;

public final class AddOnInstallEntityProvider implements Factory<PermissionRequester> {
    /**
     * Returns a PermissionRequester from provideAddOnInstallPresenter;
     * GroupDetailAddToEveryoneProvider binds the same type.
     */
    public static PermissionRequester provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        PermissionRequester permissionRequester = Preconditions.checkNotNullFromProvides(instance.provideAddOnInstallPresenter(activity));
        return permissionRequester;
    }
}
