package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;

public final class ProvideEditProfileMediaPickerFactory implements Factory<MediaPickerController> {
  /**
   * Same inputs as the onboarding variant, but routed through
   * EditProfileModule.provideMediaPicker.
   */
  public static MediaPickerController provide(EditProfileModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPicker(mediaPicker, permissionRequester));
  }
}
