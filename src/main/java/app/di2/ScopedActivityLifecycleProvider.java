package app.di2;

import androidx.lifecycle.LifecycleOwner;

import app.base.ScopedActivity;

public final class ScopedActivityLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * Takes a ScopedActivity; ActivityLifecycleProvider covers AppCompatActivity through another
     * module.
     */
    public static LifecycleOwner provide(ActivityLifecycleModule instance, ScopedActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
