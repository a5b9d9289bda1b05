package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.auth.LoginManager;

public final class LoginManagerProvider implements Factory<LoginManager> {
    /**
     * Takes only the module; provideLoginManager needs no other inputs.
     */
    public static LoginManager provide(OnboardingModule instance) {
        LoginManager loginManager = Preconditions.checkNotNullFromProvides(instance.provideLoginManager());
        return loginManager;
    }
}
