/*
 * Gets a LoaderManager for an AppCompatActivity through
 * AppCompatActivityModule.provideLoaderManager. get reads the activity from activityProvider each
 * time and passes it to provide; MessageListComponent exposes a LoaderManager of this type.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;
import javax.inject.Provider;

public final class LoaderManagerProvider implements Factory<LoaderManager> {
    public static LoaderManager provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        // A null LoaderManager from the module becomes a NullPointerException here.
        LoaderManager loaderManager = Preconditions.checkNotNullFromProvides(instance.provideLoaderManager(activity));
        return loaderManager;
    }

    private final AppCompatActivityModule instance;
    private final Provider<AppCompatActivity> activityProvider;

    public LoaderManagerProvider(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        this.instance = instance;
        this.activityProvider = activityProvider;
    }

    @Override
    public LoaderManager get() {
        // The activity is resolved first, and provide runs only once activityProvider.get() has
        // returned.
        return provide(instance, activityProvider.get());
    }

    public static LoaderManagerProvider create(AppCompatActivityModule instance, Provider<AppCompatActivity> activityProvider) {
        return new LoaderManagerProvider(instance, activityProvider);
    }
}
