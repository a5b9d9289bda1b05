package app.di2

import app.data2.CardLoader
import app.data2.MessageLoader
import app.lazyload.LazyLoader

/**
 * The lazy loaders, cards first, then messages.
 */
class LoaderArrayModule {

    fun provideLazyLoaders(cardLoader: CardLoader, messageLoader: MessageLoader): Array<LazyLoader<*>> =
        arrayOf(cardLoader, messageLoader)
}
