package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleProvider implements Factory<LifecycleOwner> {
    /**
     * Shares its module and activity inputs with LoaderManagerProvider and
     * BaseCrewActivityProvider.
     */
    public static LifecycleOwner provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        LifecycleOwner lifecycleOwner = Preconditions.checkNotNullFromProvides(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
