package app.api;

import androidx.annotation.NonNull;

import api.CrewError;
import api.CrewErrorsKt;
import io.crew.android.models.appconfig.AppConfig;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;
import retrofit2.Response;
import retrofit2.http.GET;

public interface AppConfigApi {

    /**
     * Takes no parameters; every call sends the same request, parsed as AppConfig.
     */
    @GET("/app/config")
    Single<Response<AppConfig>> getAppConfig();

    /**
     * Fetches the config once on the io scheduler and reports to the listener on that thread. A
     * failed response, an empty body or a network error reaches onAppConfigFailed.
     */
    default void fetchAppConfig(@NonNull AppConfigListener listener) {
        getAppConfig()
                .subscribeOn(Schedulers.io())
                .subscribe(response -> {
                    AppConfig appConfig = response.body();
                    if (response.isSuccessful() && appConfig != null) {
                        listener.onAppConfigLoaded(appConfig);
                    } else {
                        listener.onAppConfigFailed(CrewErrorsKt.fromResult(response));
                    }
                }, throwable -> listener.onAppConfigFailed(CrewErrorsKt.fromThrowable(throwable)));
    }

    interface AppConfigListener {
        void onAppConfigLoaded(@NonNull AppConfig appConfig);

        void onAppConfigFailed(@NonNull CrewError apiError);
    }
}
