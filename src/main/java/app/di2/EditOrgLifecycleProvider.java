package app.di2;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;

public final class EditOrgLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * Takes the same activity type that EditOrgProfileComponent's builder binds and injects.
     */
    public static LifecycleOwner provide(EditProfileModule instance,
            EditOrganizationProfileActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
