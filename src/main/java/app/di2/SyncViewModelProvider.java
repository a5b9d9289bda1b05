/*
 * Builds a Retrofit from an OkHttpClient, an AppConfig2 and a Gson through
 * NetworkModule.provideAuthenticatedRetrofit. get resolves the client, then the config, then Gson
 * from their providers and passes them to provide. ViewModelProvider2 also yields Retrofit, from
 * provideRetrofit with only the config. Nothing is stored between calls, so each get asks the
 * module for a Retrofit again.
 */
package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import app.config2.AppConfig2;
import javax.inject.Provider;

public final class SyncViewModelProvider implements Factory<Retrofit> {
    /**
     * Client, config and Gson reach provideAuthenticatedRetrofit in that order.
     */
    public static Retrofit provide(NetworkModule instance, OkHttpClient okHttpClient,
            AppConfig2 appConfig, Gson gson) {
        // checkNotNullFromProvides turns a null Retrofit from the module into a
        // NullPointerException.
        Retrofit retrofit = Preconditions.checkNotNullFromProvides(instance.provideAuthenticatedRetrofit(okHttpClient, appConfig, gson));
        return retrofit;
    }

    private final NetworkModule instance;
    private final Provider<OkHttpClient> okHttpClientProvider;
    private final Provider<AppConfig2> appConfigProvider;
    private final Provider<Gson> gsonProvider;

    public SyncViewModelProvider(NetworkModule instance, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig2> appConfigProvider, Provider<Gson> gsonProvider) {
        this.instance = instance;
        this.okHttpClientProvider = okHttpClientProvider;
        this.appConfigProvider = appConfigProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        return provide(instance, okHttpClientProvider.get(), appConfigProvider.get(), gsonProvider.get());
    }

    public static SyncViewModelProvider create(NetworkModule instance, Provider<OkHttpClient> okHttpClientProvider, Provider<AppConfig2> appConfigProvider, Provider<Gson> gsonProvider) {
        return new SyncViewModelProvider(instance, okHttpClientProvider, appConfigProvider, gsonProvider);
    }
}
