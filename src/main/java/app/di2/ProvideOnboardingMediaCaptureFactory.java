/*
 * Supplies a MediaPickerController for onboarding by passing a MediaPicker and a
 * PermissionRequester to OnboardingModule.provideMediaCapture. get takes the picker and then the
 * requester from their providers, then calls the static provide. The onboarding factories that
 * build MediaPicker and PermissionRequester from OnboardingActivity can serve as those two
 * providers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;
import javax.inject.Provider;

public final class ProvideOnboardingMediaCaptureFactory implements Factory<MediaPickerController> {
  public static MediaPickerController provide(OnboardingModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    // A null controller from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaCapture(mediaPicker, permissionRequester));
  }

  private final OnboardingModule instance;
  private final Provider<MediaPicker> mediaPickerProvider;
  private final Provider<PermissionRequester> permissionRequesterProvider;

  public ProvideOnboardingMediaCaptureFactory(OnboardingModule instance, Provider<MediaPicker> mediaPickerProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    this.instance = instance;
    this.mediaPickerProvider = mediaPickerProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  @Override
  public MediaPickerController get() {
    // Java evaluates the arguments left to right, so the MediaPicker provider is queried before
    // the PermissionRequester provider; both are asked afresh on every call.
    return provide(instance, mediaPickerProvider.get(), permissionRequesterProvider.get());
  }

  public static ProvideOnboardingMediaCaptureFactory create(OnboardingModule instance, Provider<MediaPicker> mediaPickerProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    return new ProvideOnboardingMediaCaptureFactory(instance, mediaPickerProvider, permissionRequesterProvider);
  }
}
