package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;

public final class EditOrgLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * Takes the same activity type that EditOrgProfileComponent's builder binds and injects.
     */
    public static LifecycleOwner provide(EditProfileModule instance,
            EditOrganizationProfileActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
