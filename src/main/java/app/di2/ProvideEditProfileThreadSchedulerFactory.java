package app.di2;

import chat.typing.MediaUploader;

public final class ProvideEditProfileThreadSchedulerFactory implements pd.c_2<MediaUploader> {
  /**
   * EditProfileModule's provideThreadScheduler supplies the MediaUploader here, with no other
   * input.
   */
  public static MediaUploader provide(EditProfileModule instance) {
    return pd.e_2.d(instance.provideThreadScheduler());
  }
}
