package app.di2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleProvider implements pd.c_2<LifecycleOwner> {
    /**
     * Shares its module and activity inputs with LoaderManagerProvider and
     * BaseCrewActivityProvider.
     */
    public static LifecycleOwner provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        LifecycleOwner lifecycleOwner = pd.e_2.d(instance.provideLifecycleOwner(activity));
        return lifecycleOwner;
    }
}
