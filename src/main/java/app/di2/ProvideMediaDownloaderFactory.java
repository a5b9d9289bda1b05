/*
 * Supplies a MediaDownloader by calling EditProfileModule.provideMediaCapture, which takes no
 * arguments. get forwards to the static provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import media.MediaDownloader;

public final class ProvideMediaDownloaderFactory implements Factory<MediaDownloader> {
  public static MediaDownloader provide(EditProfileModule instance) {
    // A null from the module raises a NullPointerException here rather than a null downloader
    // being passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaCapture());
  }

  private final EditProfileModule instance;

  public ProvideMediaDownloaderFactory(EditProfileModule instance) {
    this.instance = instance;
  }

  @Override
  public MediaDownloader get() {
    return provide(instance);
  }

  public static ProvideMediaDownloaderFactory create(EditProfileModule instance) {
    return new ProvideMediaDownloaderFactory(instance);
  }
}
