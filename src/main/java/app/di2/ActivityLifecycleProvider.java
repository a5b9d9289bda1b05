/*
 * Turns an AppCompatActivity into a LifecycleOwner through AppCompatActivityModule. get reads the
 * activity from its provider on every call and forwards it with the stored module to the static
 * provide, which callers can also invoke directly when they already hold both values.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import javax.inject.Provider;

public final class ActivityLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the module returns
        // null, so callers never receive a null owner.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final AppCompatActivityModule instance;
    private final Provider<AppCompatActivity> activityProvider;

    public ActivityLifecycleProvider(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        return provide(instance, activityProvider.get());
    }

    public static ActivityLifecycleProvider create(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        return new ActivityLifecycleProvider(instance, activityProvider);
    }
}
