/*
 * Retrofit endpoints that fetch experiments by an ids query and post an acknowledgement for one
 * experiment, each returned as an RxJava Single of the raw Response.
 */
package app.api;

import app.experiment.Experiment;

import java.util.List;
import retrofit2.http.GET;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Query;
import retrofit2.http.POST;
import okhttp3.ResponseBody;
import retrofit2.http.Path;
import retrofit2.http.Body;

public interface ExperimentApi {

  /**
   * The whole entityIds string goes into one ids query parameter, and Retrofit omits the parameter
   * when the value is null.
   */
  @GET("/experiments")
  Single<Response<List<Experiment>>> getExperiments(
      @Query("ids") String entityIds
  );

  @POST("/experiments/{experimentId}/acknowledgements")
  Single<Response<ResponseBody>> acknowledgeExperiment(
      @Path("experimentId") String experimentId,
      @Body ExperimentAssignmentBody body
  );
}
