/*
 * Supplies a WaitHelper from EditProfileModule.provideDeviceInfo, a module method that takes no
 * inputs. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.WaitHelper;

public final class ProvideEditProfileDeviceInfoFactory implements Factory<WaitHelper> {
  public static WaitHelper provide(EditProfileModule instance) {
    // A null from the module becomes a NullPointerException through checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo());
  }

  private final EditProfileModule instance;

  public ProvideEditProfileDeviceInfoFactory(EditProfileModule instance) {
    this.instance = instance;
  }

  @Override
  public WaitHelper get() {
    return provide(instance);
  }

  public static ProvideEditProfileDeviceInfoFactory create(EditProfileModule instance) {
    return new ProvideEditProfileDeviceInfoFactory(instance);
  }
}
