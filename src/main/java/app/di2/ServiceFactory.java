package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.image.GlideImageCache;
import app.image.ImageLoader;

public final class ServiceFactory implements Factory<ImageLoader> {
    /**
     * GlideImageCache goes to provideCache, which returns the ImageLoader.
     */
    public static ImageLoader provide(CoreAppModule instance, GlideImageCache loader) {
        ImageLoader imageLoader = Preconditions.checkNotNullFromProvides(instance.provideCache(loader));
        return imageLoader;
    }
}
