/*
 * Yields a LifecycleOwner for a ScopedActivity through
 * ActivityLifecycleModule.provideLifecycleOwner. get reads the activity from its provider on every
 * call and delegates to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import app.base.ScopedActivity;
import javax.inject.Provider;

public final class ScopedActivityLifecycleProvider implements Factory<LifecycleOwner> {
    public static LifecycleOwner provide(ActivityLifecycleModule instance, ScopedActivity activity) {
        // provideLifecycleOwner's result must be non-null; checkNotNullFromProvides throws a
        // NullPointerException if it is not.
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }

    private final ActivityLifecycleModule instance;
    /**
     * The activity is held behind a Provider, so it is not resolved until get runs.
     */
    private final Provider<ScopedActivity> activityProvider;

    public ScopedActivityLifecycleProvider(ActivityLifecycleModule instance, Provider<ScopedActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LifecycleOwner get() {
        return provide(instance, activityProvider.get());
    }

    public static ScopedActivityLifecycleProvider create(ActivityLifecycleModule instance, Provider<ScopedActivity> activityProvider) {
        return new ScopedActivityLifecycleProvider(instance, activityProvider);
    }
}
