/*
 * Declares Retrofit endpoints for users: nudges, fetching and listing, four PATCH variants on one
 * user path, account deletion, device registration, privacy acknowledgement, award edits and gold
 * stars. Defaults supplies Unit.INSTANCE as the privacy body when a caller omits it.
 */
package app.api;

import kotlin.Unit;
import app.model.Award;
import app.model.User;
import io.reactivex.rxjava3.core.Single;
import io.crew.android.models.device.DeviceRegistration;
import java.util.List;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface UserApi {
    @POST("/users/{toUserId}/nudges")
    Single<Response<ResponseBody>> sendNudge(@Path("toUserId") String toUserId, @Body OrganizationIdBody body);


    @GET("/users/{userId}")
    Single<Response<User>> getUser(@Path("userId") String userId);

    /**
     * updateUser, updateUserSettings, updateUserProfile and updateUserAccount all patch this one
     * path and differ only in body type. The body passed therefore decides which fields the
     * request carries, and each call parses the reply as the updated User.
     */
    @PATCH("/users/{userId}")
    Single<Response<User>> updateUser(@Path("userId") String userId, @Body UserPreferences.UserPreferencesWrapper body);

    @PATCH("/users/{userId}")
    Single<Response<User>> updateUserSettings(@Path("userId") String userId, @Body NotificationSettings.SettingsWrapper body);

    @PATCH("/users/{userId}")
    Single<Response<User>> updateUserProfile(@Path("userId") String userId, @Body UserProfileBody.ProfileWrapper body);

    @PATCH("/users/{userId}")
    Single<Response<User>> updateUserAccount(@Path("userId") String userId, @Body ProfileBody body);


    @DELETE("/users/{userId}")
    Single<Response<ResponseBody>> deleteUser(@Path("userId") String userId);


    /**
     * listUserDevices, addDevice and removeDevice manage the device registrations under a user;
     * addDevice posts the DeviceRegistration itself as the body.
     */
    @GET("/users/{userId}/devices")
    Single<Response<List<DeviceRegistration>>> listUserDevices(@Path("userId") String userId);

    @POST("/users/{userId}/devices")
    Single<Response<ResponseBody>> addDevice(@Path("userId") String userId, @Body DeviceRegistration body);

    @DELETE("/users/{userId}/devices/{deviceId}")
    Single<Response<ResponseBody>> removeDevice(@Path("userId") String userId, @Path("deviceId") String deviceId);

    /**
     * The body is the Unit singleton, so the payload never depends on caller data.
     */
    @POST("/users/{userId}/privacy-policy/acknowledgement")
    Single<Response<User>> acknowledgePrivacy(@Path("userId") String userId, @Body Unit body);

    @PATCH("/awards/{awardId}")
    Single<Response<ResponseBody>> updateAward(@Path("awardId") String awardId, @Body ReasonBody body);

    @GET("/users")
    Single<Response<List<User>>> listUsers();

    /**
     * Posts an AwardBody to the recipient's gold-stars path and parses the reply as the created
     * Award.
     */
    @POST("/users/{toUserId}/awards/gold-stars")
    Single<Response<Award>> giveGoldStars(@Path("toUserId") String toUserId, @Body AwardBody body);


    /** Fills in default arguments selected by {@code mask}. */
    final class Defaults {

        /**
         * Mask value 2 marks body as omitted. For example, mask 2 or 3 sends Unit.INSTANCE,
         * while mask 0 or 1 keeps the body that was passed.
         */
        public static Single acknowledgePrivacy(UserApi api, String userId, Unit body, int mask, Object pseudonym) {
            if ((mask & 2) != 0) {
                body = Unit.INSTANCE;
            }

            // This check runs after the default is filled, so a non-null pseudonym throws even
            // when the mask chose Unit.INSTANCE.
            if (pseudonym != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "acknowledgePrivacy");
            } else {
                return api.acknowledgePrivacy(userId, body);
            }
        }
    }
}
