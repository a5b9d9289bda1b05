package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.CardLoader;
import app.data2.MessageLoader;
import app.lazyload.LazyLoader;

public final class ArrayProvider implements Factory<LazyLoader<?>[]> {
    /**
     * Returns an array whose elements are typed LazyLoader<?>, so callers cannot rely on their
     * type argument.
     */
    public static LazyLoader<?>[] provide(LoaderArrayModule instance, CardLoader cardLoader,
            MessageLoader messageLoader) {
        LazyLoader<?>[] lazyLoaderArray = Preconditions.checkNotNullFromProvides(instance.provideLazyLoaders(cardLoader, messageLoader));
        return lazyLoaderArray;
    }
}
