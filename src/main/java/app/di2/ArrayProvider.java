/*
 * Builds the Loader<?> array by handing a CardLoader and a MessageLoader to
 * LoaderArrayModule.provideLazyLoaders. get resolves both loaders from their providers in that
 * order, card first and then message, and calls provide, so every get call asks the module for an
 * array again.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import app.data2.CardLoader;
import app.data2.MessageLoader;
import app.lazyload.Loader;
import javax.inject.Provider;

public final class ArrayProvider implements Factory<Loader<?>[]> {
    /**
     * Returns an array whose elements are typed Loader<?>, so callers cannot rely on their
     * type argument.
     */
    public static Loader<?>[] provide(LoaderArrayModule instance, CardLoader cardLoader,
            MessageLoader messageLoader) {
        // The null check covers only the array reference; checkNotNullFromProvides does not look
        // inside the array, so its elements are not checked.
        Loader<?>[] lazyLoaderArray = Preconditions.checkNotNullFromProvides(instance.provideLazyLoaders(cardLoader, messageLoader));
        return lazyLoaderArray;
    }

    private final LoaderArrayModule instance;
    private final Provider<CardLoader> cardLoaderProvider;
    private final Provider<MessageLoader> messageLoaderProvider;

    public ArrayProvider(LoaderArrayModule instance, Provider<CardLoader> cardLoaderProvider, Provider<MessageLoader> messageLoaderProvider) {
        this.instance = instance;
        this.cardLoaderProvider = cardLoaderProvider;
        this.messageLoaderProvider = messageLoaderProvider;
    }

    @Override
    public Loader<?>[] get() {
        return provide(instance, cardLoaderProvider.get(), messageLoaderProvider.get());
    }

    public static ArrayProvider create(LoaderArrayModule instance, Provider<CardLoader> cardLoaderProvider, Provider<MessageLoader> messageLoaderProvider) {
        return new ArrayProvider(instance, cardLoaderProvider, messageLoaderProvider);
    }
}
