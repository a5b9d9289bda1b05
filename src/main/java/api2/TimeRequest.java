/*
 * Asks a public time service for the current UTC time as text, parses it with Joda-Time and
 * returns it as epoch milliseconds. Each outcome ends in exactly one callback: onError for a
 * transport error, an empty body or unparsable text, and onSuccess otherwise.
 */
package api2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import chat.typing.LocalStore;

import org.joda.time.DateTime;

import api.CrewError;

import com.garlelia.android.crew.network.BaseNetworkApi;

/**
 * Networking class to get the current time
 */
public class TimeRequest extends BaseNetworkApi {

    /**
     * Receives the result of a time request
     */
    public interface TimeCallback {
        void onSuccess(long ms);

        void onError();
    }

    /**
     * Fetches the current internet time
     *
     * @param callback listener to pass back response
     */
    public void fetchUtcTime(@NonNull final TimeCallback callback) {
        final String url = "http://www.timeapi.org/utc/now";
        requestRaw(url, new LocalStore.RestResultCallback() {
            @Override
            public void onResult(@Nullable String rawResponse, @Nullable CrewError crewError) {
                // Transport or server errors stop here, before the body is read.
                if (crewError != null) {
                    callback.onError();
                    return;
                }

                // Covers both a null and an empty body.
                if (TextUtils.isEmpty(rawResponse)) {
                    callback.onError();
                    return;
                }

                DateTime time;
                // The DateTime constructor parses an ISO-8601 string and throws
                // IllegalArgumentException on bad text; any exception is caught and reported as an
                // error.
                try {
                    time = new DateTime(rawResponse);
                } catch (Exception e) {
                    callback.onError();
                    return;
                }

                // Milliseconds since the Unix epoch, independent of the zone offset in the parsed
                // text.
                long millis = time.getMillis();
                callback.onSuccess(millis);
            }
        });
    }
}
