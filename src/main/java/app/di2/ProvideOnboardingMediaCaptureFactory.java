package app.di2;

import media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;

public final class ProvideOnboardingMediaCaptureFactory implements pd.c_2<MediaPickerController> {
  /**
   * The picker and the permission requester go to the onboarding module unchanged, in this order.
   */
  public static MediaPickerController provide(OnboardingModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    return pd.e_2.d(instance.provideMediaCapture(mediaPicker, permissionRequester));
  }
}
