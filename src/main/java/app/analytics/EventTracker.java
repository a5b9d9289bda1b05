/*
 * Contract for recording a client event from a value, an optional question, a category and a name.
 * ClientEventTracker implements trackEvent by calling trackEventWithParams with null parameters.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;

import java.util.Map;

public interface EventTracker {
    void trackEvent(@Nullable String eventValue, @Nullable String question, @NonNull ClientEventCategory clientEventCategory, @NonNull ClientEventName clientEventName);

    void trackEventWithParams(@Nullable String eventValue, @Nullable String question, @NonNull ClientEventCategory clientEventCategory, @NonNull ClientEventName clientEventName, @Nullable Map<Object, Object> parameters);
}
