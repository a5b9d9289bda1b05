/*
 * Organization endpoints that build URL paths and JSON bodies, then hand them to the inherited
 * GET, POST, DELETE and header-aware request helpers. Results are reported through the caller's
 * callback or stream callback. The email removal path runs its value through the injected
 * StringEncoder.
 */
package api2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.WaitHelper;
import com.garlelia.android.crew.network.AbstractEntityNetworkApi;
import com.garlelia.android.crew.objects.UserTip;

import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import encoding.StringEncoder;
import app.org.Organization;
import providers.EncoderProvider;
import chat.typing.NetworkTracker;
import chat.typing.JsonSerializers;
import chat.typing.LocalStore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import api.CrewError;

public class OrganizationRequest extends AbstractEntityNetworkApi<UserTip> {
    /**
     * Encodes values placed into request paths
     */
    @NonNull
    private final StringEncoder stringEncoder;

    /**
     * Passes null for the organization; the constructor below does not keep that argument.
     */
    public OrganizationRequest() {
        this(
                new WaitHelper(),
                NetworkTracker.getInstance().getLocalStore(),
                null,
                JsonSerializers.getGson(),
                EncoderProvider.get()
        );
    }

    /**
     * Builds simple text-only request body
     *
     * @param text text to send in request
     * @return JSON string suitable for sending to the server
     */
    private String buildTextBody(@NonNull String text) {
        JsonObject body = new JsonObject();
        body.addProperty("text", text);

        return gson.toJson(body);
    }

    public void fetchGoldStars(@NonNull String organizationId, @Nullable String timeLocationId, @NonNull Collection<String> userIds, @NonNull Boolean getAdminLeaders, @NonNull LocalStore.RestResultCallback callback) {
        boolean hasTimeLocation = !TextUtils.isEmpty(timeLocationId);
        StringBuilder userFilter = new StringBuilder();
        for(String user : userIds) {
            userFilter.append("&userId=").append(user);
        }

        // The userId filter always starts with "&": with a month it follows that parameter
        // directly, and otherwise the leading "&" is cut and "?" added. For example, org "o1", no
        // month and users u1, u2 give
        // "/organizations/o1/leaderboard/gold-stars?userId=u1&userId=u2". With no users and no
        // month, no query string is added.
        String url = hasTimeLocation ? String.format(Locale.US,"/organizations/%s/leaderboard/gold-stars?month=%s", organizationId, timeLocationId) + userFilter.toString() : String.format(Locale.US, "/organizations/%s/leaderboard/gold-stars", organizationId) + (userFilter.length() > 0 ? "?" + userFilter.substring(1) : "");
        // Unboxing the Boolean throws NullPointerException if it is null; when it is true, the
        // admin-only leaderboard path is made by text substitution on the built URL.
        if(getAdminLeaders) {
            requestGetUntracked(url.replace("gold-stars", "gold-stars-by-admins"), callback);
        } else {
            requestGetUntracked(url, callback);
        }
    }

    /**
     * Request the calendar pdf
     *
     * @param orgId      id of organization
     * @param callback   callback to call at various points in lifecycle
     */
    public void downloadCalendarPdf(@NonNull String orgId, @NonNull long startsAtOrAfter, @NonNull long startsAtOrBefore, @NonNull boolean requestQrCode, @NonNull LocalStore.StreamCallback callback) {
        // %s renders the longs as decimal digits and the boolean as "true" or "false".
        String url = String.format(Locale.US,"/organizations/%s/calendar-items?startsAtOrAfter=%s&startsAtOrBefore=%s&qrCode=%s", orgId, startsAtOrAfter, startsAtOrBefore, requestQrCode);

        Map<String, String> headers = new HashMap<>();
        // Asks the server for PDF bytes, which reach the caller through the stream callback rather
        // than as a text result.
        headers.put("Accept", "application/pdf");

        requestWithHeaders(url, headers, callback);
    }

    public void updateWelcomeMessage(@NonNull String organizationId, @NonNull String message, @NonNull LocalStore.RestResultCallback callback) {
        String url = String.format(Locale.US, "/organizations/%s/welcome-message", organizationId);
        // Produces {"text": message}, serialized with the shared Gson.
        String payload = buildTextBody(message);

        requestPostJson(url, payload, callback);
    }

    public void fetchJoinLink(@NonNull String inviteCode, LocalStore.RestResultCallback callback) {
        String url = String.format(Locale.US, "/organizations/join-links/%s", inviteCode);
        // Uses the tracked GET variant, unlike the untracked leaderboard request.
        requestGetTracked(url, callback);
    }

    public void addReportEmail(@NonNull String organizationId,
                               @NonNull final String email,
                               @NonNull final LocalStore.RestResultCallback callback) {
        String url = String.format(Locale.US,
                "/organizations/%s/admin-reports-email-addresses",
                organizationId);

        JsonObject reportEmailBody = new JsonObject();
        // In the POST the email travels in the JSON body, so it is not encoded the way the removal
        // path encodes it.
        reportEmailBody.addProperty("email", email);
        final String requestPayload = gson.toJson(reportEmailBody);
        // Forwards the raw response and error unchanged to the caller.
        requestPostJson(url, requestPayload, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String rawResponse, @Nullable CrewError crewError) {
                callback.onResult(rawResponse, crewError);
            }
        });
    }

    public void removeReportEmail(@NonNull String organizationId,
                                  @NonNull final String email,
                                  @NonNull final LocalStore.RestResultCallback callback) {
        // The email becomes a path segment here, so it passes through stringEncoder.encode before
        // formatting.
        String encodedEmail = stringEncoder.encode(email);
        String url = String.format(Locale.US,
                "/organizations/%s/admin-reports-email-addresses/%s",
                organizationId,
                encodedEmail);

        // Tracked DELETE; its outcome is relayed to the caller without changes.
        requestDeleteTracked(url, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String rawResponse, @Nullable CrewError crewError) {
                callback.onResult(rawResponse, crewError);
            }
        });
    }

    OrganizationRequest(@NonNull WaitHelper waitHelper,
                        @NonNull LocalStore localStore,
                        @NonNull Organization organization,
                        @NonNull Gson jsonParser,
                        @NonNull StringEncoder stringEncoder) {
        // A new UserTip serves as the default object; the organization argument is not stored.
        super(new UserTip(), waitHelper, localStore, jsonParser);
        this.stringEncoder = stringEncoder;
    }
}
