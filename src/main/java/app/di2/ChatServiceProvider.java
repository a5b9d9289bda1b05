/*
 * Builds the OkHttpClient by passing a Cache and a CacheErrorInterceptor to
 * NetworkModule.provideOkHttpClient. get resolves the Cache first and then the interceptor and
 * hands both to provide; the factory keeps no client between calls, so each get asks the module
 * again.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;
import app.network.CacheErrorInterceptor;
import javax.inject.Provider;

public final class ChatServiceProvider implements Factory<OkHttpClient> {
    public static OkHttpClient provide(NetworkModule instance, Cache clientFactory,
            CacheErrorInterceptor cacheChecksum) {
        // The Cache goes first and the interceptor second, matching the argument order of
        // provideOkHttpClient; a null client throws a NullPointerException.
        OkHttpClient okHttpClient = Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient(clientFactory, cacheChecksum));
        return okHttpClient;
    }

    private final NetworkModule instance;
    private final Provider<Cache> clientFactoryProvider;
    private final Provider<CacheErrorInterceptor> cacheChecksumProvider;

    public ChatServiceProvider(NetworkModule instance, Provider<Cache> clientFactoryProvider, Provider<CacheErrorInterceptor> cacheChecksumProvider) {
        this.instance = instance;
        this.clientFactoryProvider = clientFactoryProvider;
        this.cacheChecksumProvider = cacheChecksumProvider;
    }

    @Override
    public OkHttpClient get() {
        return provide(instance, clientFactoryProvider.get(), cacheChecksumProvider.get());
    }

    public static ChatServiceProvider create(NetworkModule instance, Provider<Cache> clientFactoryProvider, Provider<CacheErrorInterceptor> cacheChecksumProvider) {
        return new ChatServiceProvider(instance, clientFactoryProvider, cacheChecksumProvider);
    }
}
