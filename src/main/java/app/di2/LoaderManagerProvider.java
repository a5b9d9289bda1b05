package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

public final class LoaderManagerProvider implements Factory<LoaderManager> {
    /**
     * The activity passed in is the one handed to provideLoaderManager.
     */
    public static LoaderManager provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        LoaderManager loaderManager = Preconditions.checkNotNullFromProvides(instance.provideLoaderManager(activity));
        return loaderManager;
    }
}
