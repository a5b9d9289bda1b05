package app.api;

import io.crew.android.models.appconfig.AppConfig;
import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import retrofit2.http.GET;

public interface AppConfigApi {

    /**
     * Takes no parameters; every call sends the same request, parsed as AppConfig.
     */
    @GET("/app/config")
    Single<ApiResponse<AppConfig>> getAppConfig();
}
