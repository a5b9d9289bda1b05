package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.UrlBuilder;
import app.image.ImageUrlBuilder;

public final class ProvideRepositoryFactory implements Factory<UrlBuilder> {
  /**
   * Builds the UrlBuilder through the module's provideRepository, feeding it the given
   * ImageUrlBuilder.
   */
  public static UrlBuilder provide(CoreAppModule instance, ImageUrlBuilder imageUrlBuilder) {
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(imageUrlBuilder));
  }
}
