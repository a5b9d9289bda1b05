package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.Application;

import logging.Logger2;

public final class AuthProvider implements Factory<Logger2> {
    /**
     * The Application is the only input passed to provideLogger.
     */
    public static Logger2 provide(CoreAppModule instance, Application application) {
        Logger2 logger2 = Preconditions.checkNotNullFromProvides(instance.provideLogger(application));
        return logger2;
    }
}
