package app.di2;

import app.config2.AppConfig2;

public final class ViewModelProvider2 implements pd.c_2<sm.v_2> {
    /**
     * SyncViewModelProvider also yields sm.v_2, from provideAuthenticatedRetrofit with more
     * inputs.
     */
    public static sm.v_2 provide(NetworkModule instance, AppConfig2 appConfig) {
        sm.v_2 retrofit = pd.e_2.d(instance.provideRetrofit(appConfig));
        return retrofit;
    }
}
