/*
 * Yields the LifecycleOwner that AddOnInstallModule derives from an AddOnInstallActivity. get
 * fetches the activity from its provider each time and defers to provide; create and the
 * constructor are equivalent ways to build the factory.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.addon.authentication.AddOnInstallActivity;
import javax.inject.Provider;

public final class AddOnInstallLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(AddOnInstallModule instance,
            AddOnInstallActivity activity) {
        // A null from provideLifecycleOwner makes checkNotNullFromProvides throw a
        // NullPointerException, so a missing owner fails at injection time rather than later when
        // it is used.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final AddOnInstallModule instance;
    private final Provider<AddOnInstallActivity> activityProvider;

    public AddOnInstallLifecycleProvider(AddOnInstallModule instance, Provider<AddOnInstallActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        return provide(instance, activityProvider.get());
    }

    public static AddOnInstallLifecycleProvider create(AddOnInstallModule instance, Provider<AddOnInstallActivity> activityProvider) {
        return new AddOnInstallLifecycleProvider(instance, activityProvider);
    }
}
