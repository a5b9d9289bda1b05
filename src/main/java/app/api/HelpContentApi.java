package app.api;

import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface HelpContentApi {
	/**
	 * The parameter appVersion is sent under the query key version.
	 */
	@GET("/app/android/help-content")
	Single<ApiResponse<ResponseBody>> getHelpContent(@Query("version") String appVersion, @Query("language") String language);
}
