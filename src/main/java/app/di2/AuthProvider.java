/*
 * Provides a Logger that CoreAppModule.provideLogger builds from the Application. get looks up the
 * Application through applicationProvider on each call and passes it with the module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.Application;

import logging.Logger;
import javax.inject.Provider;

public final class AuthProvider implements Factory<Logger> {
    public static Logger provide(CoreAppModule instance, Application application) {
        // A null logger from the module stops here with a NullPointerException from
        // checkNotNullFromProvides.
        Logger logger2 = Preconditions.checkNotNullFromProvides(instance.provideLogger(application));
        return logger2;
    }

    private final CoreAppModule instance;
    private final Provider<Application> applicationProvider;

    public AuthProvider(CoreAppModule instance, Provider<Application> applicationProvider) {
        this.instance = instance;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Logger get() {
        return provide(instance, applicationProvider.get());
    }

    public static AuthProvider create(CoreAppModule instance, Provider<Application> applicationProvider) {
        return new AuthProvider(instance, applicationProvider);
    }
}
