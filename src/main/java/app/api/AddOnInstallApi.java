package app.api;

import addon.OrganizationAddOn;
import io.reactivex.rxjava3.core.Single;
import remote.ApiResponse;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface AddOnInstallApi {
    /**
     * The body defaults to an EmptyRequest with no fields, through Defaults below.
     */
    @POST("/organizations/{organizationId}/add-ons/{addOnId}")
    Single<ApiResponse<OrganizationAddOn>> installAddOn(@Path("organizationId") String organizationId, @Path("addOnId") String addOnId, @Body EmptyRequest body);

    @POST("/organizations/{organizationId}/add-ons/{addOnId}/oauth/redirect")
    Single<ApiResponse<AuthRedirect>> getOAuthRedirect(@Path("organizationId") String organizationId, @Path("addOnId") String addOnId, @Body StateBody body);

    /**
     * A raw String body; how it is encoded depends on the converter registered with Retrofit.
     */
    @POST("/organizations/{organizationId}/add-ons/{addOnId}/oauth")
    Single<ApiResponse<ResponseBody>> completeOAuth(@Path("organizationId") String organizationId, @Path("addOnId") String addOnId, @Body String body);


    /**
     * The body is typed Object, so the converter serializes whatever runtime value is passed.
     */
    @PATCH("/organizations/{organizationId}/add-ons/{addOnId}")
    Single<ApiResponse<OrganizationAddOn>> updateAddOn(@Path("organizationId") String organizationId, @Path("addOnId") String addOnId, @Body Object body);

    @DELETE("/organizations/{organizationId}/add-ons/{addOnId}")
    Single<ApiResponse<ResponseBody>> uninstallAddOn(@Path("organizationId") String organizationId, @Path("addOnId") String addOnId);

    /** Fills in default arguments selected by {@code mask}. */
    final class Defaults {
        /**
         * Mask value 4 marks body, the third parameter, as omitted and supplies a new
         * EmptyRequest. For example, mask 4 or 7 replaces it, while mask 3 keeps the given body.
         */
        public static Single installAddOn(AddOnInstallApi api, String organizationId, String addOnId, EmptyRequest body, int mask, Object pseudonym) {
            if ((mask & 4) != 0) {
                body = new EmptyRequest();
            }

            // Any non-null pseudonym throws before the request is built; only null reaches the
            // call.
            if (pseudonym != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "installAddOn");
            } else {
                return api.installAddOn(organizationId, addOnId, body);
            }
        }
    }
}
