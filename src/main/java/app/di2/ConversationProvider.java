package app.di2;

import app.network2.CacheEventListener;

public final class ConversationProvider implements pd.c_2<ol.g0_2> {
    /**
     * The listener is passed to provideCacheListener; its result goes through pd.e_2.d.
     */
    public static ol.g0_2 provide(NetworkModule instance, CacheEventListener listener) {
        ol.g0_2 cacheListener = pd.e_2.d(instance.provideCacheListener(listener));
        return cacheListener;
    }
}
