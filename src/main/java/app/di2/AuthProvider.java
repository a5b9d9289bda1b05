package app.di2;

import com.garlelia.android.crew.Application;

import logging.Logger2;

public final class AuthProvider implements pd.c_2<Logger2> {
    /**
     * The Application is the only input passed to provideLogger.
     */
    public static Logger2 provide(CoreAppModule instance, Application application) {
        Logger2 logger2 = pd.e_2.d(instance.provideLogger(application));
        return logger2;
    }
}
