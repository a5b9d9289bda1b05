package app.di2;

import com.garlelia.android.crew.WaitHelper;

public final class ProvideOnboardingDeviceInfoFactory implements pd.c_2<WaitHelper> {
  /**
   * The onboarding WaitHelper is produced by provideDeviceInfo, which takes no arguments.
   */
  public static WaitHelper provide(OnboardingModule instance) {
    return pd.e_2.d(instance.provideDeviceInfo());
  }
}
