package app.di2;

import media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;

public final class ProvideEditProfileMediaPickerFactory implements pd.c_2<MediaPickerController> {
  /**
   * Same inputs as the onboarding variant, but routed through
   * EditProfileModule.provideMediaPicker.
   */
  public static MediaPickerController provide(EditProfileModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    return pd.e_2.d(instance.provideMediaPicker(mediaPicker, permissionRequester));
  }
}
