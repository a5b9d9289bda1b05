package app.api;

import addon.AddOn;
import io.reactivex.rxjava3.core.Single;
import java.util.List;
import remote.ApiResponse;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface OrgAddOnApi {
    /**
     * The trailing slash is part of the path Retrofit sends.
     */
    @GET("/add-ons/")
    Single<ApiResponse<List<AddOn>>> getAllAddOns(@Query("organizationId") String organizationId, @Query("scope") String scope);

    /** Fills in default arguments selected by {@code flags}. */
    final class Defaults {

        /**
         * Flag value 2 marks scope as omitted and substitutes ORGANIZATION. For example, flags 2
         * or 3 use ORGANIZATION, while flags 1 keeps the given scope.
         */
        public static Single getAllAddOns(OrgAddOnApi api, String organizationId, String scope, int flags, Object pseudonym) {
            if ((flags & 2) != 0) {
                scope = "ORGANIZATION";
            }

            // A non-null pseudonym always throws instead of calling api.
            if (pseudonym != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "getAllAddOnForOrg");
            } else {
                return api.getAllAddOns(organizationId, scope);
            }
        }
    }
}
