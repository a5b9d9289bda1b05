package app.di2;

import media.MediaDownloader;

public final class ProvideMediaDownloaderFactory implements pd.c_2<MediaDownloader> {
  /**
   * The MediaDownloader comes from provideMediaCapture on the edit-profile module, which takes no
   * arguments.
   */
  public static MediaDownloader provide(EditProfileModule instance) {
    return pd.e_2.d(instance.provideMediaCapture());
  }
}
