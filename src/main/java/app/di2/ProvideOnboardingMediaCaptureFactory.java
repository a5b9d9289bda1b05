package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;

public final class ProvideOnboardingMediaCaptureFactory implements Factory<MediaPickerController> {
  /**
   * The picker and the permission requester go to the onboarding module unchanged, in this order.
   */
  public static MediaPickerController provide(OnboardingModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaCapture(mediaPicker, permissionRequester));
  }
}
