/*
 * Builds from the OnboardingActivity given to its builder a component that injects that activity
 * and each onboarding fragment type it imports: get-started, phone number, PIN, profile,
 * organization creation and organization progress.
 */
package app.di2;

import app.onboarding2.CreateOrganizationFragment;
import app.onboarding2.CreateProfileFragment;
import app.onboarding2.EnterPhoneNumberFragment;
import app.onboarding2.EnterPinFragment;
import app.onboarding2.GetStartedFragment;
import app.onboarding2.OrganizationProgressFragment;
import com.garlelia.android.crew.navigation.OnboardingActivity;

public interface OnboardingComponent {
  /**
   * Each fragment type has its own overload, so the argument's declared type decides which members
   * are filled.
   */
  void inject(OnboardingActivity onboardingActivity);

  void inject(GetStartedFragment getStartedFragment);

  void inject(EnterPhoneNumberFragment enterPhoneNumberFragment);

  void inject(EnterPinFragment enterPinFragment);

  void inject(CreateProfileFragment createProfileFragment);

  void inject(CreateOrganizationFragment createOrganizationFragment);

  void inject(OrganizationProgressFragment organizationProgressFragment);

  interface Builder {
    Builder activity(OnboardingActivity activity);

    OnboardingComponent build();
  }
}
