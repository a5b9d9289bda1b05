/*
 * Retrofit interface that GETs an IsCrewDown object from a URL given in full at call time instead
 * of from a fixed path.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface ResourceFetchApi {
  @GET Single<Response<IsCrewDown>> fetch(@Url String url);
}
