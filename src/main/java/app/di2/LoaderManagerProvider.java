package app.di2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

public final class LoaderManagerProvider implements pd.c_2<LoaderManager> {
    /**
     * The activity passed in is the one handed to provideLoaderManager.
     */
    public static LoaderManager provide(AppCompatActivityModule instance,
            AppCompatActivity activity) {
        LoaderManager loaderManager = pd.e_2.d(instance.provideLoaderManager(activity));
        return loaderManager;
    }
}
