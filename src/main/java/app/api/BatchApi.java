package app.api;

import ej.s_2;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

import java.util.List;

public interface BatchApi {
  /**
   * All requests go out in one POST, and the reply holds one status item per entry.
   */
  @POST("/batch")
  s_2<Response<List<BatchResponseItem>>> sendBatch(
      @Body List<HttpRequest> list
  );
}
