package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.config2.AppConfig2;

public final class ViewModelProvider2 implements Factory<Retrofit> {
    /**
     * SyncViewModelProvider also yields Retrofit, from provideAuthenticatedRetrofit with more
     * inputs.
     */
    public static Retrofit provide(NetworkModule instance, AppConfig2 appConfig) {
        Retrofit retrofit = Preconditions.checkNotNullFromProvides(instance.provideRetrofit(appConfig));
        return retrofit;
    }
}
