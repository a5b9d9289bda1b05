/*
 * Retrofit interface that patches one location, either with a radius or with a NamedPlace. Both
 * overloads use the same path and return the raw body, and the static type of the argument decides
 * which one is called.
 */
package app.api;

import io.reactivex.rxjava3.core.Single;
import location.NamedPlace;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Path;

public interface LocationApi {
  @PATCH("/locations/{locationId}")
  Single<Response<ResponseBody>> updateLocation(
      @Path("locationId") String locationId, @Body RadiusRequest radiusRequest);

  @PATCH("/locations/{locationId}")
  Single<Response<ResponseBody>> updateLocation(
      @Path("locationId") String locationId, @Body NamedPlace namedPlace);
}
