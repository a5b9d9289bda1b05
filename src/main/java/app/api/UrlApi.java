/*
 * Issues a GET to a caller-supplied URL and returns the raw response body.
 */
package app.api;

import retrofit2.http.GET;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Url;

/**
 * Expects a full URL.
 */
public interface UrlApi {
  @GET
  Single<Response<ResponseBody>> getUrl(@Url String url);
}
