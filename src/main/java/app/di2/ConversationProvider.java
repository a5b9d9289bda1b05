/*
 * Adapts a CacheEventListener into the WebSocketListener that NetworkModule.provideCacheListener
 * returns. get pulls the listener from listenerProvider on every call and delegates to provide.
 * The factory stores only the module and that provider, so it keeps no listener between calls.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.WebSocketListener;
import app.network2.CacheEventListener;
import javax.inject.Provider;

public final class ConversationProvider implements Factory<WebSocketListener> {
    /**
     * The listener is passed to provideCacheListener; its result goes through Preconditions.checkNotNullFromProvides.
     */
    public static WebSocketListener provide(NetworkModule instance, CacheEventListener listener) {
        WebSocketListener cacheListener = Preconditions.checkNotNullFromProvides(instance.provideCacheListener(listener));
        return cacheListener;
    }

    private final NetworkModule instance;
    private final Provider<CacheEventListener> listenerProvider;

    public ConversationProvider(NetworkModule instance, Provider<CacheEventListener> listenerProvider) {
        this.instance = instance;
        this.listenerProvider = listenerProvider;
    }

    @Override
    public WebSocketListener get() {
        // listenerProvider.get() runs before provide, so a failure while resolving the listener
        // surfaces before the module is called.
        return provide(instance, listenerProvider.get());
    }

    public static ConversationProvider create(NetworkModule instance, Provider<CacheEventListener> listenerProvider) {
        return new ConversationProvider(instance, listenerProvider);
    }
}
