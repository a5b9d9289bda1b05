/*
 * Produces an ImageRequestBuilder from an ImageLoaderImpl through
 * CoreAppModule.provideDataProvider. get resolves the loader from dataLoaderProvider on each call
 * and passes it, with the module, to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.ImageLoaderImpl;
import app.image.ImageRequestBuilder;
import javax.inject.Provider;

public final class NetworkServiceProvider implements Factory<ImageRequestBuilder> {
    /**
     * Supplies the ImageRequestBuilder type that AppComponent.getImageRequestBuilder() exposes.
     */
    public static ImageRequestBuilder provide(CoreAppModule instance, ImageLoaderImpl dataLoader) {
        // A null builder from the module triggers a NullPointerException inside
        // checkNotNullFromProvides.
        ImageRequestBuilder imageRequestBuilder = Preconditions.checkNotNullFromProvides(instance.provideDataProvider(dataLoader));
        return imageRequestBuilder;
    }

    private final CoreAppModule instance;
    private final Provider<ImageLoaderImpl> dataLoaderProvider;

    public NetworkServiceProvider(CoreAppModule instance, Provider<ImageLoaderImpl> dataLoaderProvider) {
        this.instance = instance;
        this.dataLoaderProvider = dataLoaderProvider;
    }

    @Override
    public ImageRequestBuilder get() {
        // This factory stores no result, so each get reaches provideDataProvider again.
        return provide(instance, dataLoaderProvider.get());
    }

    public static NetworkServiceProvider create(CoreAppModule instance, Provider<ImageLoaderImpl> dataLoaderProvider) {
        return new NetworkServiceProvider(instance, dataLoaderProvider);
    }
}
