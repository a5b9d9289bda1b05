package app.api;

import app.inbox.model.InboxEntry;
import io.reactivex.rxjava3.core.Single;
import retrofit2.Response;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.PATCH;
import retrofit2.http.Path;
import retrofit2.http.POST;

public interface InboxApi {

    /**
     * The body defaults to an EmptyRequest through Defaults below.
     */
    @POST("/inbox-entries/{inboxEntryId}/acted-on")
    Single<Response<ResponseBody>> postInboxEntryClicked(@Path("inboxEntryId") String inboxEntryId, @Body EmptyRequest body);

    @PATCH("/inbox-entries/{inboxEntryId}")
    Single<Response<InboxEntry>> updateInboxEntry(@Path("inboxEntryId") String inboxEntryId, @Body InboxEntryVisibilityRequestBody body);

    /** Fills in default arguments selected by {@code mask}. */
    final class Defaults {
        /**
         * Mask value 2 marks body as omitted. For example, mask 2 or 3 sends
         * a new EmptyRequest, while mask 0 or 1 keeps the body that was
         * passed.
         */
        public static Single postInboxEntryClicked(InboxApi api, String inboxEntryId, EmptyRequest body, int mask, Object pseudonym) {
            if ((mask & 2) != 0) {
                body = new EmptyRequest();
            }

            // Any non-null pseudonym throws before the request is built; only null reaches the
            // call.
            if (pseudonym != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: " + "postInboxEntryClicked");
            } else {
                return api.postInboxEntryClicked(inboxEntryId, body);
            }
        }
    }
}
