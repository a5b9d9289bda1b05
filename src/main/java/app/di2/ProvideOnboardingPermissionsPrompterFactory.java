package app.di2;

import com.garlelia.android.crew.navigation.OnboardingActivity;
import permissions.PermissionRequester;

public final class ProvideOnboardingPermissionsPrompterFactory implements pd.c_2<PermissionRequester> {
  /**
   * Onboarding permission requests are bound to the given OnboardingActivity through the module.
   */
  public static PermissionRequester provide(OnboardingModule instance, OnboardingActivity activity) {
    return pd.e_2.d(instance.providePermissionsPrompter(activity));
  }
}
