package app.di2;

import chat.typing.MediaUploader;

public final class ProvideOnboardingThreadSchedulerFactory implements pd.c_2<MediaUploader> {
  /**
   * MediaUploader is obtained from provideThreadScheduler on OnboardingModule, which takes no
   * arguments.
   */
  public static MediaUploader provide(OnboardingModule instance) {
    return pd.e_2.d(instance.provideThreadScheduler());
  }
}
