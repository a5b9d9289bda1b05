/*
 * Produces an ImageLoader from a GlideImageCache through CoreAppModule.provideCache. get resolves
 * the cache at call time and passes it with the module to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.GlideImageCache;
import app.image.ImageLoader;
import javax.inject.Provider;

public final class ServiceFactory implements Factory<ImageLoader> {
    public static ImageLoader provide(CoreAppModule instance, GlideImageCache loader) {
        // A null ImageLoader from the module makes checkNotNullFromProvides throw a
        // NullPointerException.
        ImageLoader imageLoader = Preconditions.checkNotNullFromProvides(instance.provideCache(loader));
        return imageLoader;
    }

    private final CoreAppModule instance;
    private final Provider<GlideImageCache> loaderProvider;

    public ServiceFactory(CoreAppModule instance, Provider<GlideImageCache> loaderProvider) {
        this.instance = instance;
        this.loaderProvider = loaderProvider;
    }

    @Override
    public ImageLoader get() {
        // Each call reaches provideCache again, because this class keeps no loader.
        return provide(instance, loaderProvider.get());
    }

    public static ServiceFactory create(CoreAppModule instance, Provider<GlideImageCache> loaderProvider) {
        return new ServiceFactory(instance, loaderProvider);
    }
}
