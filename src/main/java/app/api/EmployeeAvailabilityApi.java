/*
 * Retrofit interface for employee availability: it creates availability for a user in an
 * organization, patches an existing availability and posts to an existing one. The paths have no
 * leading slash, so Retrofit resolves them against the base URL's path rather than the host root.
 */
package app.api;

import availability.Availability;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface EmployeeAvailabilityApi {
  @POST("organizations/{organizationId}/employee-availability/{userId}")
  Single<Response<Availability>> createEmployeeAvailability(
      @Path("organizationId") String organizationId, @Path("userId") String userId,
      @Body AvailabilityRequest availabilityRequest);

  /**
   * This overload and the next share a method name, HTTP verb and path. Java picks between them at
   * compile time from the static type of the body argument.
   */
  @PATCH("employee-availability/{availabilityId}")
  Single<Response<Availability>> updateEmployeeAvailability(
      @Path("availabilityId") String availabilityId, @Body AvailabilityBody availabilityBody);

  /**
   * Sends only an approval status, so a status change does not resend the whole availability.
   */
  @PATCH("employee-availability/{availabilityId}")
  Single<Response<Availability>> updateEmployeeAvailability(
      @Path("availabilityId") String availabilityId,
      @Body ApprovalStatusRequest approvalStatusRequest);

  /**
   * POST to the same path that the two PATCH overloads use, carrying a full AvailabilityRequest.
   */
  @POST("employee-availability/{availabilityId}")
  Single<Response<Availability>> postEmployeeAvailability(
      @Path("availabilityId") String availabilityId, @Body AvailabilityRequest availabilityRequest);
}
