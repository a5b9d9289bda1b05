package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.lifecycle.LifecycleOwner;

import app.base.ScopedActivity;

public final class ScopedActivityLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * Takes a ScopedActivity; ActivityLifecycleProvider covers AppCompatActivity through another
     * module.
     */
    public static LifecycleOwner provide(ActivityLifecycleModule instance, ScopedActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
