package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import chat.typing.MediaUploader;

public final class ProvideEditProfileThreadSchedulerFactory implements Factory<MediaUploader> {
  /**
   * EditProfileModule's provideThreadScheduler supplies the MediaUploader here, with no other
   * input.
   */
  public static MediaUploader provide(EditProfileModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideThreadScheduler());
  }
}
