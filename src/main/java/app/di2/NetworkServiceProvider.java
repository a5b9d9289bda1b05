package app.di2;

import app.image.ImageLoaderImpl;
import app.image.ImageRequestBuilder;

public final class NetworkServiceProvider implements pd.c_2<ImageRequestBuilder> {
    /**
     * Supplies the ImageRequestBuilder type that AppComponent.imageRequestBuilder() exposes.
     */
    public static ImageRequestBuilder provide(CoreAppModule instance, ImageLoaderImpl dataLoader) {
        ImageRequestBuilder imageRequestBuilder = pd.e_2.d(instance.provideDataProvider(dataLoader));
        return imageRequestBuilder;
    }
}
