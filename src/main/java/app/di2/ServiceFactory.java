package app.di2;

import app.image.GlideImageCache;
import app.image.ImageLoader;

public final class ServiceFactory implements pd.c_2<ImageLoader> {
    /**
     * GlideImageCache goes to provideCache, which returns the ImageLoader.
     */
    public static ImageLoader provide(CoreAppModule instance, GlideImageCache loader) {
        ImageLoader imageLoader = pd.e_2.d(instance.provideCache(loader));
        return imageLoader;
    }
}
