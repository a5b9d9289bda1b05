package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.res.Resources;

import com.garlelia.android.crew.Application;

public final class ResourcesProvider implements Factory<Resources> {
    public static Resources provide(CoreAppModule instance, Application application) {
        // Delegates to the module; its result is returned only through Preconditions.checkNotNullFromProvides.
        Resources resources = Preconditions.checkNotNullFromProvides(instance.provideResources(application));
        return resources;
    }
}
