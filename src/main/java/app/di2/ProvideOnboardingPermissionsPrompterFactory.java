/*
 * Supplies the onboarding PermissionRequester by passing an OnboardingActivity to
 * OnboardingModule.providePermissionsPrompter. get pulls the activity from its provider and
 * delegates to the static provide, where a null result is rejected.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.navigation.OnboardingActivity;
import permissions.PermissionRequester;
import javax.inject.Provider;

public final class ProvideOnboardingPermissionsPrompterFactory implements Factory<PermissionRequester> {
  public static PermissionRequester provide(OnboardingModule instance, OnboardingActivity activity) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException rather
    // than handing null on.
    return Preconditions.checkNotNullFromProvides(instance.providePermissionsPrompter(activity));
  }

  private final OnboardingModule instance;
  private final Provider<OnboardingActivity> activityProvider;

  public ProvideOnboardingPermissionsPrompterFactory(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionRequester get() {
    // Each call re-reads the activity provider and calls the module again, so nothing is cached
    // here.
    return provide(instance, activityProvider.get());
  }

  public static ProvideOnboardingPermissionsPrompterFactory create(OnboardingModule instance, Provider<OnboardingActivity> activityProvider) {
    return new ProvideOnboardingPermissionsPrompterFactory(instance, activityProvider);
  }
}
