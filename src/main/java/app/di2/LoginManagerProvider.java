/*
 * Supplies the LoginManager from OnboardingModule.provideLoginManager, which needs no arguments,
 * so get forwards only the stored module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.auth.LoginManager;

public final class LoginManagerProvider implements Factory<LoginManager> {
    public static LoginManager provide(OnboardingModule instance) {
        // checkNotNullFromProvides throws a NullPointerException if the module yields null.
        LoginManager loginManager = Preconditions.checkNotNullFromProvides(instance.provideLoginManager());
        return loginManager;
    }

    private final OnboardingModule instance;

    public LoginManagerProvider(OnboardingModule instance) {
        this.instance = instance;
    }

    @Override
    public LoginManager get() {
        return provide(instance);
    }

    public static LoginManagerProvider create(OnboardingModule instance) {
        return new LoginManagerProvider(instance);
    }
}
