/*
 * Supplies a MediaUploader from EditProfileModule.provideThreadScheduler, which takes no
 * arguments. get forwards to the static provide, which rejects null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import chat.typing.MediaUploader;

public final class ProvideEditProfileThreadSchedulerFactory implements Factory<MediaUploader> {
  public static MediaUploader provide(EditProfileModule instance) {
    // If the module returns null, a NullPointerException is raised rather than a null uploader
    // being handed on.
    return Preconditions.checkNotNullFromProvides(instance.provideThreadScheduler());
  }

  private final EditProfileModule instance;

  public ProvideEditProfileThreadSchedulerFactory(EditProfileModule instance) {
    this.instance = instance;
  }

  @Override
  public MediaUploader get() {
    return provide(instance);
  }

  public static ProvideEditProfileThreadSchedulerFactory create(EditProfileModule instance) {
    return new ProvideEditProfileThreadSchedulerFactory(instance);
  }
}
