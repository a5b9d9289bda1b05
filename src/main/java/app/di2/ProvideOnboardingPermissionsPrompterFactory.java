package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import permissions.PermissionRequester;

public final class ProvideOnboardingPermissionsPrompterFactory implements Factory<PermissionRequester> {
  /**
   * Onboarding permission requests are bound to the given OnboardingActivity through the module.
   */
  public static PermissionRequester provide(OnboardingModule instance, OnboardingActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
  }
}
