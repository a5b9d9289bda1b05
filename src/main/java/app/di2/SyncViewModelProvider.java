package app.di2;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import app.config2.AppConfig2;

public final class SyncViewModelProvider implements Factory<Retrofit> {
    /**
     * Client, config and Gson reach provideAuthenticatedRetrofit in that order.
     */
    public static Retrofit provide(NetworkModule instance, OkHttpClient okHttpClient,
            AppConfig2 appConfig, Gson gson) {
        Retrofit retrofit = Preconditions.checkNotNullFromProvides(instance.provideAuthenticatedRetrofit(okHttpClient, appConfig, gson));
        return retrofit;
    }
}
