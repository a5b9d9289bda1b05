package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.WaitHelper;

public final class ProvideEditProfileDeviceInfoFactory implements Factory<WaitHelper> {
  /**
   * The edit-profile WaitHelper is produced by EditProfileModule.provideDeviceInfo with no
   * arguments.
   */
  public static WaitHelper provide(EditProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceInfo());
  }
}
