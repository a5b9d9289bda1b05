/*
 * Retrofit interface that posts a list of HttpRequest objects to /batch in one call and returns a
 * list of BatchResponseItem results.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

public interface BatchApi {
  @POST("/batch")
  Single<Response<List<BatchResponseItem>>> sendBatch(
      @Body List<HttpRequest> list
  );
}
