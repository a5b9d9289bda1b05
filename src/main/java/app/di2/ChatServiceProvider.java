package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import app.network.CacheErrorInterceptor;

public final class ChatServiceProvider implements Factory<OkHttpClient> {
    /**
     * clientFactory and the cache interceptor reach provideOkHttpClient in that order.
     */
    public static OkHttpClient provide(NetworkModule instance, Cache clientFactory,
            CacheErrorInterceptor cacheChecksum) {
        OkHttpClient okHttpClient = Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(clientFactory, cacheChecksum));
        return okHttpClient;
    }
}
