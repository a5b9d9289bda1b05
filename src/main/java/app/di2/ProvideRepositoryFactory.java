/*
 * Supplies a UrlBuilder by passing an ImageUrlBuilder to CoreAppModule.provideRepository. get
 * takes the ImageUrlBuilder from its provider and delegates to the static provide, which
 * null-checks the result; create wraps the constructor.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.UrlBuilder;
import app.image.ImageUrlBuilder;
import javax.inject.Provider;

public final class ProvideRepositoryFactory implements Factory<UrlBuilder> {
  public static UrlBuilder provide(CoreAppModule instance, ImageUrlBuilder imageUrlBuilder) {
    // A null UrlBuilder from the module makes checkNotNullFromProvides throw a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideRepository(imageUrlBuilder));
  }

  private final CoreAppModule instance;
  private final Provider<ImageUrlBuilder> imageUrlBuilderProvider;

  public ProvideRepositoryFactory(CoreAppModule instance, Provider<ImageUrlBuilder> imageUrlBuilderProvider) {
    this.instance = instance;
    this.imageUrlBuilderProvider = imageUrlBuilderProvider;
  }

  @Override
  public UrlBuilder get() {
    // The ImageUrlBuilder is fetched again on every call; this factory keeps no result between
    // calls.
    return provide(instance, imageUrlBuilderProvider.get());
  }

  public static ProvideRepositoryFactory create(CoreAppModule instance, Provider<ImageUrlBuilder> imageUrlBuilderProvider) {
    return new ProvideRepositoryFactory(instance, imageUrlBuilderProvider);
  }
}
