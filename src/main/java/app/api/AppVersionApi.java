package app.api;

import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppVersionApi {

    /**
     * Three query strings; Retrofit leaves any null one out of the URL.
     */
    @GET("/app/android/version-check")
    Single<ApiResponse<AppUpdateRequired>> checkAppVersion(@Query("appVersion") String appVersion, @Query("osVersion") String osVersion, @Query("appName") String appName);
}
