package app.di2;

import com.garlelia.android.crew.auth.LoginManager;

public final class LoginManagerProvider implements pd.c_2<LoginManager> {
    /**
     * Takes only the module; provideLoginManager needs no other inputs.
     */
    public static LoginManager provide(OnboardingModule instance) {
        LoginManager loginManager = pd.e_2.d(instance.provideLoginManager());
        return loginManager;
    }
}
