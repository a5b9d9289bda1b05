/*
 * Gathers the card and message loaders into one array for injection.
 */
package app.di2

import app.data2.CardLoader
import app.data2.MessageLoader
import app.lazyload.Loader
import dagger.Module
import dagger.Provides

/**
 * The lazy loaders, cards first, then messages.
 */
@Module
class LoaderArrayModule {

    /**
     * Unscoped: each injection builds a fresh array.
     */
    @Provides
    fun provideLazyLoaders(cardLoader: CardLoader, messageLoader: MessageLoader): Array<Loader<*>> =
        arrayOf(cardLoader, messageLoader)
}
