package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.ImageLoaderImpl;
import app.image.ImageRequestBuilder;

public final class NetworkServiceProvider implements Factory<ImageRequestBuilder> {
    /**
     * Supplies the ImageRequestBuilder type that AppComponent.imageRequestBuilder() exposes.
     */
    public static ImageRequestBuilder provide(CoreAppModule instance, ImageLoaderImpl dataLoader) {
        ImageRequestBuilder imageRequestBuilder = Preconditions.checkNotNullFromProvides(instance.provideDataProvider(dataLoader));
        return imageRequestBuilder;
    }
}
