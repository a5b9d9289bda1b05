package callbacks;

import androidx.annotation.NonNull;

/**
 * Receives the outcome of a background request: a result or a failure object of the request's own
 * type.
 */
public interface ResultCallback {
    void onResult(@NonNull Object result);
}
