/*
 * Produces a Retrofit from an AppConfig2 alone through NetworkModule.provideRetrofit. get resolves
 * the config from appConfigProvider on each call and then delegates to provide.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import retrofit2.Retrofit;
import app.config2.AppConfig2;
import javax.inject.Provider;

public final class ViewModelProvider2 implements Factory<Retrofit> {
    /**
     * SyncViewModelProvider also yields Retrofit, from provideAuthenticatedRetrofit with more
     * inputs.
     */
    public static Retrofit provide(NetworkModule instance, AppConfig2 appConfig) {
        // checkNotNullFromProvides throws a NullPointerException when provideRetrofit returns
        // null, so a Retrofit returned here is never null.
        Retrofit retrofit = Preconditions.checkNotNullFromProvides(instance.provideRetrofit(appConfig));
        return retrofit;
    }

    private final NetworkModule instance;
    private final Provider<AppConfig2> appConfigProvider;

    public ViewModelProvider2(NetworkModule instance, Provider<AppConfig2> appConfigProvider) {
        this.instance = instance;
        this.appConfigProvider = appConfigProvider;
    }

    @Override
    public Retrofit get() {
        return provide(instance, appConfigProvider.get());
    }

    public static ViewModelProvider2 create(NetworkModule instance, Provider<AppConfig2> appConfigProvider) {
        return new ViewModelProvider2(instance, appConfigProvider);
    }
}
