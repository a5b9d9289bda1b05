/*
 * Asks the server whether this app build must or should be upgraded; Retrofit drops any null query
 * value from the URL.
 */
package app.api;

import com.google.gson.annotations.SerializedName;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppVersionApi {

    @GET("/app/android/version-check")
    Single<Response<AppUpdateRequired>> checkAppVersion(@Query("appVersion") String appVersion, @Query("osVersion") String osVersion, @Query("appName") String appName);

  /**
   * Gson maps any string other than these two names to null.
   */
  enum UpgradeType {
    @SerializedName("REQUIRED")
    REQUIRED,

    @SerializedName("SUGGESTED")
    SUGGESTED
  }
}
