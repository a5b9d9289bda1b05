package app.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buildinfo.BuildInfo;
import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import com.garlelia.android.crew.util.AppState;
import app.config2.AppConfig2;
import app.renderable.ClientEvent;
import app.util3.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds device, version, app state and session data to each event, then hands it to
 * ClientEventFlusher for storage and upload.
 */
public class ClientEventTracker implements EventTracker {
    @NonNull
    private final Application application;
    @Nullable
    private String lastSessionId;
    @NonNull
    private final Object lock;
    @NonNull
    private final BuildInfo versionProvider;
    @NonNull
    private final DeviceInfo deviceInfo;
    @NonNull
    private final ClientEventFlusher eventQueue;
    @NonNull
    private final SessionIdGenerator sessionManager;
    @NonNull
    private final SessionClock sessionTracker;
    @NonNull
    private final String clientId;

    public static class Holder {
        @NonNull
        private static final ClientEventTracker instance = new ClientEventTracker();

        @NonNull
        public static ClientEventTracker getInstance() {
            return instance;
        }
    }

    @NonNull
    private AppState currentAppState() {
        boolean inBackground = !this.application.isInForeground();
        if (inBackground) {
            return AppState.BACKGROUND;
        }
        return AppState.FOREGROUND;
    }

    private void enqueueEnriched(@NonNull ClientEvent event, @NonNull String sessionId) {
        Long clock = this.sessionTracker.now();
        // Null until SessionClock has seen a session start.
        Long sessionStartMillis = this.sessionTracker.getSessionStartMillis();
        Long elapsedMillis = this.sessionTracker.getElapsedMillis();
        String deviceName = this.deviceInfo.getDeviceName();
        String osVersion = this.deviceInfo.getOsVersion();
        String appVersion = BuildInfo.instance.getVersionLabel();
        AppState appState = currentAppState();
        ClientEvent.Builder builder = new ClientEvent.Builder(event).clientId(this.clientId).timestamp(clock).sessionStartMillis(sessionStartMillis).elapsedMillis(elapsedMillis).appVersion(appVersion).appState(appState).sessionId(sessionId).deviceName(deviceName).osVersion(osVersion);
        ClientEvent enrichedEvent = builder.build();
        this.eventQueue.enqueue(enrichedEvent);
    }

    @Override // app.analytics.EventTracker
    public void trackEvent(@Nullable String eventValue, @Nullable String question, @NonNull ClientEventCategory category, @NonNull ClientEventName eventName) {
        trackEventWithParams(eventValue, question, category, eventName, null);
    }

    @Override // app.analytics.EventTracker
    public void trackEventWithParams(@Nullable String eventValue, @Nullable String question, @NonNull ClientEventCategory category, @NonNull ClientEventName eventName, @Nullable Map<Object, Object> parameters) {
        ClientEvent event = new ClientEvent(eventValue, question, category, eventName, parameters);
        track(event);
    }

    /**
     * Fetching the id also refreshes the session's idle window, so every tracked event keeps the
     * session alive.
     */
    public void track(@NonNull ClientEvent event) {
        String sessionId = this.sessionManager.getSessionId();
        boolean isNewSession;
        synchronized (this.lock) {
            // The first event always counts as new, since lastSessionId starts null and a
            // generated id is never empty.
            isNewSession = !TextUtils.equals(this.lastSessionId, sessionId);
            this.lastSessionId = sessionId;
        }
        if (isNewSession) {
            // The NEW_SESSION event is enqueued before the triggering event and copies its value
            // and question.
            ClientEvent sessionEvent = new ClientEvent(event.getEventValue(), event.getQuestion(), ClientEventCategory.SESSION, ClientEventName.NEW_SESSION, null);
            enqueueEnriched(sessionEvent, sessionId);
        }
        enqueueEnriched(event, sessionId);
    }

    public void trackPageView(@Nullable String eventValue, @Nullable String question, @NonNull String pageName) {
        // Pages without a name are dropped rather than sent.
        boolean isEmpty = TextUtils.isEmpty(pageName);
        if (isEmpty) {
            return;
        }
        // Sent under the "page_name" key.
        Map<Object, Object> params = new HashMap<>();
        params.put("page_name", pageName);
        trackEventWithParams(eventValue, question, ClientEventCategory.PAGE_VIEW, ClientEventName.ANDROID_PAGE_VIEW, params);
    }

    private ClientEventTracker() {
        this(new SessionIdGenerator(), SessionClock.Holder.getInstance(), Application.getInstance(), BuildInfo.instance, DeviceInfo.DeviceInfoHolder.getInstance(), AppConfig2.getInstance().getDeviceId(), ClientEventFlusher.Holder.getInstance());
    }

    ClientEventTracker(@NonNull SessionIdGenerator sessionManager, @NonNull SessionClock sessionTracker, @NonNull Application application, @NonNull BuildInfo versionProvider, @NonNull DeviceInfo deviceInfo, @NonNull String clientId, @NonNull ClientEventFlusher eventQueue) {
        this.lock = new Object();
        this.sessionManager = sessionManager;
        this.sessionTracker = sessionTracker;
        this.application = application;
        this.versionProvider = versionProvider;
        this.deviceInfo = deviceInfo;
        this.clientId = clientId;
        this.eventQueue = eventQueue;
    }
}
