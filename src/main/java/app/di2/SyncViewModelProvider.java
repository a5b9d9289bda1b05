package app.di2;

import app.config2.AppConfig2;

public final class SyncViewModelProvider implements pd.c_2<sm.v_2> {
    /**
     * Client, config and t9.d_2 reach provideAuthenticatedRetrofit in that order.
     */
    public static sm.v_2 provide(NetworkModule instance, ol.z_2 okHttpClient,
            AppConfig2 appConfig, t9.d_2 gson) {
        sm.v_2 retrofit = pd.e_2.d(instance.provideAuthenticatedRetrofit(okHttpClient, appConfig, gson));
        return retrofit;
    }
}
