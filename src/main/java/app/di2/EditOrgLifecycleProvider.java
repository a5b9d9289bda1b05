/*
 * Derives a LifecycleOwner from an EditOrganizationProfileActivity through
 * EditProfileModule.provideLifecycleOwner. get reads the activity from activityProvider each time
 * and passes it, with the module, to the static provide; create simply wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.profile.EditOrganizationProfileActivity;
import javax.inject.Provider;

public final class EditOrgLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(EditProfileModule instance,
            EditOrganizationProfileActivity activity) {
        // If the module returns null, checkNotNullFromProvides throws a NullPointerException, so
        // injection fails here instead of handing out a null owner.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final EditProfileModule instance;
    private final Provider<EditOrganizationProfileActivity> activityProvider;

    public EditOrgLifecycleProvider(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        return provide(instance, activityProvider.get());
    }

    public static EditOrgLifecycleProvider create(EditProfileModule instance, Provider<EditOrganizationProfileActivity> activityProvider) {
        return new EditOrgLifecycleProvider(instance, activityProvider);
    }
}
