/*
 * Gets the Application by giving a Context to CoreAppModule.provideApplication. get pulls the
 * Context from contextProvider at call time, while the static provide serves callers that already
 * hold both arguments.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

import com.garlelia.android.crew.Application;
import javax.inject.Provider;

public final class ApplicationProvider implements Factory<Application> {
    public static Application provide(CoreAppModule instance, Context context) {
        // checkNotNullFromProvides turns a null result from the module into a NullPointerException
        // at this point.
        Application application = Preconditions.checkNotNullFromProvides(instance.provideApplication(context));
        return application;
    }

    private final CoreAppModule instance;
    private final Provider<Context> contextProvider;

    public ApplicationProvider(CoreAppModule instance, Provider<Context> contextProvider) {
        this.instance = instance;
        this.contextProvider = contextProvider;
    }

    @Override
    public Application get() {
        return provide(instance, contextProvider.get());
    }

    public static ApplicationProvider create(CoreAppModule instance, Provider<Context> contextProvider) {
        return new ApplicationProvider(instance, contextProvider);
    }
}
