/*
 * Models one analytics event as a Gson-mapped object. Every field has a SerializedName key, so the
 * JSON names stay fixed even if the Java field names change. The content constructors set the
 * identity and the tracked values and leave the session, device and timing fields null. Builder
 * then fills those fields in on a separate copy. Only the content fields have getters; the
 * enrichment values have no accessor in this class apart from what toString prints.
 */
package app.renderable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.util.AppState;
import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.UUID;

/**
 * One analytics event. ClientEventTracker builds it from what was tracked and adds the device,
 * version, app state and session through {@link Builder}; ClientEventPersister stores it as JSON
 * under its objectId until ClientEventNetworkApi has uploaded it.
 */
public class ClientEvent {

    /** Names the stored row, so the row can be deleted once the event is sent. */
    @SerializedName("objectId")
    private String objectId;
    @SerializedName("eventValue")
    @Nullable
    private String eventValue;
    @SerializedName("question")
    @Nullable
    private String question;
    @SerializedName("category")
    private ClientEventCategory category;
    @SerializedName("eventName")
    private ClientEventName eventName;
    @SerializedName("parameters")
    @Nullable
    private Map<Object, Object> parameters;
    @SerializedName("clientId")
    @Nullable
    private String clientId;
    @SerializedName("timestamp")
    @Nullable
    private Long timestamp;
    @SerializedName("sessionStartMillis")
    @Nullable
    private Long sessionStartMillis;
    @SerializedName("elapsedMillis")
    @Nullable
    private Long elapsedMillis;
    @SerializedName("appVersion")
    @Nullable
    private String appVersion;
    @SerializedName("appState")
    @Nullable
    private AppState appState;
    @SerializedName("sessionId")
    @Nullable
    private String sessionId;
    @SerializedName("deviceName")
    @Nullable
    private String deviceName;
    @SerializedName("osVersion")
    @Nullable
    private String osVersion;

    /**
     * For Gson and CursorResolver, which fill the fields from stored JSON.
     */
    public ClientEvent() {
    }

    /**
     * Delegates with parameters set to null, so an event made this way still gets a fresh random
     * objectId from the five-argument constructor.
     */
    public ClientEvent(@Nullable String eventValue, @Nullable String question,
                       @NonNull ClientEventCategory category, @NonNull ClientEventName eventName) {
        this(eventValue, question, category, eventName, null);
    }

    /**
     * Each new event gets its own objectId.
     */
    public ClientEvent(@Nullable String eventValue, @Nullable String question,
                       @NonNull ClientEventCategory category, @NonNull ClientEventName eventName,
                       @Nullable Map<Object, Object> parameters) {
        // UUID.randomUUID returns a random version 4 id, so two events with identical content
        // still get distinct objectIds. The no-argument constructor skips this line, which leaves
        // objectId null until Gson fills it from stored JSON.
        this.objectId = UUID.randomUUID().toString();
        this.eventValue = eventValue;
        this.question = question;
        this.category = category;
        this.eventName = eventName;
        this.parameters = parameters;
    }

    public String getObjectId() {
        return objectId;
    }

    @Nullable
    public String getEventValue() {
        return eventValue;
    }

    @Nullable
    public String getQuestion() {
        return question;
    }

    public ClientEventCategory getCategory() {
        return category;
    }

    public ClientEventName getEventName() {
        return eventName;
    }

    @Nullable
    public Map<Object, Object> getParameters() {
        return parameters;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the id, category, name, sessionId and timestamp. eventValue, question,
        // parameters and the device and version fields are left out, so a log line built from this
        // will not show them.
        return "ClientEvent{objectId=" + objectId + ", category=" + category + ", eventName=" + eventName
                + ", sessionId=" + sessionId + ", timestamp=" + timestamp + "}";
    }

    /**
     * Copies an event, objectId included, and sets the enrichment fields on the copy.
     */
    public static class Builder {
        @NonNull
        private final ClientEvent event;

        /**
         * Copies all fifteen fields one by one and never writes to source. Any setter left
         * uncalled keeps the source's value: an event that already has a sessionId keeps it unless
         * sessionId is called.
         */
        public Builder(@NonNull ClientEvent source) {
            event = new ClientEvent();
            event.objectId = source.objectId;
            event.eventValue = source.eventValue;
            event.question = source.question;
            event.category = source.category;
            event.eventName = source.eventName;
            // Only the map reference is copied, so the source and the copy share one parameters
            // map, and a change to its entries shows in both.
            event.parameters = source.parameters;
            event.clientId = source.clientId;
            event.timestamp = source.timestamp;
            event.sessionStartMillis = source.sessionStartMillis;
            event.elapsedMillis = source.elapsedMillis;
            event.appVersion = source.appVersion;
            event.appState = source.appState;
            event.sessionId = source.sessionId;
            event.deviceName = source.deviceName;
            event.osVersion = source.osVersion;
        }

        @NonNull
        public Builder clientId(@Nullable String clientId) {
            // Each setter overwrites without a null check, so passing null clears a value that was
            // copied from the source event.
            event.clientId = clientId;
            return this;
        }

        @NonNull
        public Builder timestamp(@Nullable Long timestamp) {
            event.timestamp = timestamp;
            return this;
        }

        @NonNull
        public Builder sessionStartMillis(@Nullable Long sessionStartMillis) {
            event.sessionStartMillis = sessionStartMillis;
            return this;
        }

        @NonNull
        public Builder elapsedMillis(@Nullable Long elapsedMillis) {
            event.elapsedMillis = elapsedMillis;
            return this;
        }

        @NonNull
        public Builder appVersion(@Nullable String appVersion) {
            event.appVersion = appVersion;
            return this;
        }

        @NonNull
        public Builder appState(@Nullable AppState appState) {
            event.appState = appState;
            return this;
        }

        @NonNull
        public Builder sessionId(@Nullable String sessionId) {
            event.sessionId = sessionId;
            return this;
        }

        @NonNull
        public Builder deviceName(@Nullable String deviceName) {
            event.deviceName = deviceName;
            return this;
        }

        @NonNull
        public Builder osVersion(@Nullable String osVersion) {
            event.osVersion = osVersion;
            return this;
        }

        @NonNull
        public ClientEvent build() {
            // Runs the copying constructor again on the builder's own event, so each call returns
            // a new object. Setters called on this builder afterwards change only its internal
            // event and never an event that was already returned.
            return new Builder(event).event;
        }
    }
}
