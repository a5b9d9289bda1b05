/*
 * Retrofit interface that lists an organization's team resources and marks one resource as acted
 * on. The second path has no leading slash, so Retrofit resolves it against the base URL's path.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import io.crew.android.models.zaldanix.TeamResource;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import java.util.Collection;

public interface TeamResourceApi {
  /**
   * getZaldaNix returns a Collection rather than a List, so callers cannot rely on index access.
   */
  @GET("/organizations/{organizationId}/team-resources")
  Single<Response<Collection<TeamResource>>> getZaldaNix(
      @Path("organizationId") String organizationId);

  @POST("organizations/{organizationId}/team-resources/{resourceId}/acted-on")
  Single<Response<ResponseBody>> markActedOn(
      @Path("organizationId") String organizationId, @Path("resourceId") String resourceId);
}
