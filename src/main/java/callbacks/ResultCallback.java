package callbacks;

import androidx.annotation.NonNull;

/**
 * Receives the result object of a finished background operation, for example one of IapService's
 * purchase, consume or query results.
 */
public interface ResultCallback {
    void onResult(@NonNull Object result);
}
