package di;

import com.garlelia.android.crew.ui.common.BaseCrewActivity;

import permissions.PermissionRequester;

import pd.c_2;
import pd.e_2;

/**
 * @see AvatarPickerModule
 */
public final class ActivityRepositoryFactory implements c_2<PermissionRequester> {
    /**
     * Supplies the PermissionRequester that module.providePermissionsPrompter builds for the
     * activity, through e_2.d.
     */
    public static PermissionRequester provide(AvatarPickerModule module,
                                                     BaseCrewActivity activity) {
        return e_2.d(module.providePermissionsPrompter(activity));
    }
}
