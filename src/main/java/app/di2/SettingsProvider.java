/*
 * Supplies the LogoutController from OnboardingModule.provideSessionHelper; with no inputs to
 * resolve, get only passes the stored module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.session.LogoutController;

public final class SettingsProvider implements Factory<LogoutController> {
    public static LogoutController provide(OnboardingModule instance) {
        // checkNotNullFromProvides rejects a null controller with a NullPointerException.
        LogoutController logoutController = Preconditions.checkNotNullFromProvides(instance.provideSessionHelper());
        return logoutController;
    }

    private final OnboardingModule instance;

    public SettingsProvider(OnboardingModule instance) {
        this.instance = instance;
    }

    @Override
    public LogoutController get() {
        return provide(instance);
    }

    public static SettingsProvider create(OnboardingModule instance) {
        return new SettingsProvider(instance);
    }
}
