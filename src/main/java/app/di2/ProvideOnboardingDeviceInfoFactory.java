package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.WaitHelper;

public final class ProvideOnboardingDeviceInfoFactory implements Factory<WaitHelper> {
  /**
   * The onboarding WaitHelper is produced by provideDeviceInfo, which takes no arguments.
   */
  public static WaitHelper provide(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo());
  }
}
