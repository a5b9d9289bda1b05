package app.di2;

import app.network.CacheErrorInterceptor;

public final class ChatServiceProvider implements pd.c_2<ol.z_2> {
    /**
     * clientFactory and the cache interceptor reach provideOkHttpClient in that order.
     */
    public static ol.z_2 provide(NetworkModule instance, ol.c_2 clientFactory,
            CacheErrorInterceptor cacheChecksum) {
        ol.z_2 okHttpClient = pd.e_2.d(instance.provideOkHttpClient(clientFactory, cacheChecksum));
        return okHttpClient;
    }
}
