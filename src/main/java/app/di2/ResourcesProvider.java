/*
 * Supplies Android Resources that CoreAppModule.provideResources obtains from the Application. get
 * resolves the Application from applicationProvider on each call and then delegates to the static
 * provide; AuthProvider reads the same Application type for its Logger.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.res.Resources;

import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ResourcesProvider implements Factory<Resources> {
    public static Resources provide(CoreAppModule instance, Application application) {
        // Delegates to the module; its result is returned only through Preconditions.checkNotNullFromProvides.
        Resources resources = Preconditions.checkNotNullFromProvides(instance.provideResources(application));
        return resources;
    }

    private final CoreAppModule instance;
    private final Provider<Application> applicationProvider;

    public ResourcesProvider(CoreAppModule instance, Provider<Application> applicationProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Resources get() {
        // The Application is resolved before the module is called, so a failure there leaves
        // provideResources uncalled.
        return provide(instance, applicationProvider.get());
    }

    public static ResourcesProvider create(CoreAppModule instance, Provider<Application> applicationProvider) {
        return new ResourcesProvider(instance, applicationProvider);
    }
}
