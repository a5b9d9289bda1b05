/*
 * Supplies a MediaUploader from OnboardingModule.provideThreadScheduler, which takes no arguments.
 * get forwards to the static provide, which rejects null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import chat.typing.MediaUploader;

public final class ProvideOnboardingThreadSchedulerFactory implements Factory<MediaUploader> {
  public static MediaUploader provide(OnboardingModule instance) {
    // A null uploader from the module leads to a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideThreadScheduler());
  }

  private final OnboardingModule instance;

  public ProvideOnboardingThreadSchedulerFactory(OnboardingModule instance) {
    this.instance = instance;
  }

  @Override
  public MediaUploader get() {
    return provide(instance);
  }

  public static ProvideOnboardingThreadSchedulerFactory create(OnboardingModule instance) {
    return new ProvideOnboardingThreadSchedulerFactory(instance);
  }
}
