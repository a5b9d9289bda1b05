package app.di2;

import app.image.UrlBuilder;
import app.image.ImageUrlBuilder;

public final class ProvideRepositoryFactory implements pd.c_2<UrlBuilder> {
  /**
   * Builds the UrlBuilder through the module's provideRepository, feeding it the given
   * ImageUrlBuilder.
   */
  public static UrlBuilder provide(CoreAppModule instance, ImageUrlBuilder imageUrlBuilder) {
    return pd.e_2.d(instance.provideRepository(imageUrlBuilder));
  }
}
