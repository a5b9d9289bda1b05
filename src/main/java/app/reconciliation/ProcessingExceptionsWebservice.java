package app.reconciliation;

import addon.ReportedContent;
import io.reactivex.rxjava3.core.Single;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * One processing exception by its id: read it, or put its new state (resolved or ignored).
 */
public interface ProcessingExceptionsWebservice {
  @GET("/processing-exceptions/{exceptionId}")
  Single<Response<ReportedContent>> getException(
      @Path("exceptionId") String exceptionId
  );

  /**
   * The body carries only the new exceptionState, as ProcessingExceptionApi's ignore call does.
   */
  @PUT("/processing-exceptions/{exceptionId}")
  Single<Response<ResponseBody>> setExceptionState(
      @Path("exceptionId") String exceptionId,
      @Body ExceptionStateRequestBody body
  );
}
