package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.WebSocketListener;
import app.network2.CacheEventListener;

public final class ConversationProvider implements Factory<WebSocketListener> {
    /**
     * The listener is passed to provideCacheListener; its result goes through Preconditions.checkNotNullFromProvides.
     */
    public static WebSocketListener provide(NetworkModule instance, CacheEventListener listener) {
        WebSocketListener cacheListener = Preconditions.checkNotNullFromProvides(instance.provideCacheListener(listener));
        return cacheListener;
    }
}
