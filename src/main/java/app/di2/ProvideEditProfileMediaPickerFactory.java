/*
 * Supplies a MediaPickerController for profile editing by passing a MediaPicker and a
 * PermissionRequester to EditProfileModule.provideMediaPicker. get first takes the picker and then
 * the requester from their providers, and then calls the static provide. The other factories in
 * this file set that build MediaPicker and PermissionRequester from
 * EditOrganizationProfileActivity can serve as those two providers.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.media.MediaPickerController;
import media.MediaPicker;
import permissions.PermissionRequester;
import javax.inject.Provider;

public final class ProvideEditProfileMediaPickerFactory implements Factory<MediaPickerController> {
  public static MediaPickerController provide(EditProfileModule instance, MediaPicker mediaPicker,
      PermissionRequester permissionRequester) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaPicker(mediaPicker, permissionRequester));
  }

  private final EditProfileModule instance;
  private final Provider<MediaPicker> mediaPickerProvider;
  private final Provider<PermissionRequester> permissionRequesterProvider;

  public ProvideEditProfileMediaPickerFactory(EditProfileModule instance, Provider<MediaPicker> mediaPickerProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    this.instance = instance;
    this.mediaPickerProvider = mediaPickerProvider;
    this.permissionRequesterProvider = permissionRequesterProvider;
  }

  @Override
  public MediaPickerController get() {
    // Arguments are evaluated left to right, so the MediaPicker provider is always queried before
    // the PermissionRequester provider; both are queried afresh on each call.
    return provide(instance, mediaPickerProvider.get(), permissionRequesterProvider.get());
  }

  public static ProvideEditProfileMediaPickerFactory create(EditProfileModule instance, Provider<MediaPicker> mediaPickerProvider, Provider<PermissionRequester> permissionRequesterProvider) {
    return new ProvideEditProfileMediaPickerFactory(instance, mediaPickerProvider, permissionRequesterProvider);
  }
}
