package app.di2;

import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;

import permissions.PermissionRequester;

public final class AddOnInstallEntityProvider implements pd.c_2<PermissionRequester> {
    /**
     * Returns a PermissionRequester from provideAddOnInstallPresenter;
     * GroupDetailAddToEveryoneProvider binds the same type.
     */
    public static PermissionRequester provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        PermissionRequester permissionRequester = pd.e_2.d(instance.provideAddOnInstallPresenter(activity));
        return permissionRequester;
    }
}
