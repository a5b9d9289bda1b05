package app.api;

import androidx.annotation.NonNull;

import api.CrewError;
import io.crew.android.models.appconfig.AppConfig;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.GET;

public interface AppConfigApi {

    /**
     * Takes no parameters; every call sends the same request, parsed as AppConfig.
     */
    @GET("/app/config")
    Single<Response<AppConfig>> getAppConfig();

    /**
     * Callback of fetchAppConfig (com.garlelia.android.crew.util.AppConfigFetch): the loaded config,
     * or the error of a failed response, an empty body or a network failure.
     */
    interface AppConfigListener {
        void onAppConfigLoaded(@NonNull AppConfig appConfig);

        void onAppConfigFailed(@NonNull CrewError apiError);
    }
}
