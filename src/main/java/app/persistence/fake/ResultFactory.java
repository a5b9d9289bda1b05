/*
 * Builds canned ApiResult values. success wraps a payload with flag true and code 200; failure
 * carries flag false, code 500 and no payload.
 */
package app.persistence.fake;

import api.ApiResult;
import okhttp3.ResponseBody;

/**
 * Result factory.
 */
public final class ResultFactory {

    /**
     * Created once as an empty ResponseBody with no media type and shared by every caller of
     * getDefaultPayload.
     */
    private static final ResponseBody defaultPayload = ResponseBody.Companion.create("", (okhttp3.MediaType) null);

    public static final <T> ApiResult<T> failure() {
        return createFailure();
    }

    public static final ResponseBody getDefaultPayload() {
        return defaultPayload;
    }

    public static final <T> ApiResult<T> success(T payload) {
        return createSuccess(payload);
    }

    private static final <T> ApiResult<T> createFailure() {
        return new ApiResult<>(false, null, 500, null, null);
    }

    private static final <T> ApiResult<T> createSuccess(T payload) {
        return new ApiResult<>(true, null, 200, payload, null);
    }
}
