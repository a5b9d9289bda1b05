package app.di2;

import app.session.LogoutController;

public final class SettingsProvider implements pd.c_2<LogoutController> {
    /**
     * Supplies the LogoutController type that AppComponent also injects into.
     */
    public static LogoutController provide(OnboardingModule instance) {
        LogoutController logoutController = pd.e_2.d(instance.provideSessionHelper());
        return logoutController;
    }
}
