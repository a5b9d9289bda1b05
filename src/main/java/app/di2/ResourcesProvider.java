package app.di2;

import android.content.res.Resources;

import com.garlelia.android.crew.Application;

public final class ResourcesProvider implements pd.c_2<Resources> {
    public static Resources provide(CoreAppModule instance, Application application) {
        // Delegates to the module; its result is returned only through pd.e_2.d.
        Resources resources = pd.e_2.d(instance.provideResources(application));
        return resources;
    }
}
