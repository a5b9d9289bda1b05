package app.di2;

import com.garlelia.android.crew.WaitHelper;

public final class ProvideEditProfileDeviceInfoFactory implements pd.c_2<WaitHelper> {
  /**
   * The edit-profile WaitHelper is produced by EditProfileModule.provideDeviceInfo with no
   * arguments.
   */
  public static WaitHelper provide(EditProfileModule instance) {
    return pd.e_2.d(instance.provideDeviceInfo());
  }
}
