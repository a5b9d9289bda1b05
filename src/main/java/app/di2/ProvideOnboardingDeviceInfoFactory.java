/*
 * Supplies a WaitHelper from OnboardingModule.provideDeviceInfo, a module method that takes no
 * inputs. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.WaitHelper;

public final class ProvideOnboardingDeviceInfoFactory implements Factory<WaitHelper> {
  public static WaitHelper provide(OnboardingModule instance) {
    // If the module returns null, checkNotNullFromProvides throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo());
  }

  private final OnboardingModule instance;

  public ProvideOnboardingDeviceInfoFactory(OnboardingModule instance) {
    this.instance = instance;
  }

  @Override
  public WaitHelper get() {
    return provide(instance);
  }

  public static ProvideOnboardingDeviceInfoFactory create(OnboardingModule instance) {
    return new ProvideOnboardingDeviceInfoFactory(instance);
  }
}
