/*
 * Keeps the start time of the current session and how long it had run when that start was
 * reported, updated from DateTime objects posted on the Otto bus from EventBusHolder. The
 * singleton in Holder registers itself on that bus when Holder is first loaded. Readers get either
 * value under the same lock, and both are null until the first post.
 */
package app.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.squareup.otto.Subscribe;
import app.events3.EventBusHolder;
import org.joda.time.DateTime;
import app.util3.Clock;

public class SessionClock {
    private final Clock clock;
    @Nullable
    private Long elapsedMillis;
    @NonNull
    private final Object lock;
    @Nullable
    private Long sessionStartMillis;

    public static class Holder {
        @NonNull
        private static final SessionClock instance;

        static {
            SessionClock sessionClock = new SessionClock();
            instance = sessionClock;
            // Registration happens only after the instance is assigned. Without it, on() is never
            // called and both getters keep returning null.
            sessionClock.register();
        }

        @NonNull
        public static SessionClock getInstance() {
            return instance;
        }
    }

    private void register() {
        EventBusHolder.getBus().register(this);
    }

    @Nullable
    public Long getElapsedMillis() {
        synchronized (this.lock) {
            return this.elapsedMillis;
        }
    }

    @Nullable
    public Long getSessionStartMillis() {
        synchronized (this.lock) {
            return this.sessionStartMillis;
        }
    }

    @Subscribe
    public void on(@NonNull DateTime sessionStartedAt) {
        long sessionStartTimestamp = sessionStartedAt.getMillis();
        synchronized (this.lock) {
            this.sessionStartMillis = Long.valueOf(sessionStartTimestamp);
            // Measured once, at delivery: a start posted 2000 ms in the past gives elapsedMillis
            // 2000, and that value does not grow afterwards.
            long timeSinceStart = this.clock.currentTimeMillis() - sessionStartTimestamp;
            this.elapsedMillis = Long.valueOf(timeSinceStart);
        }
    }

    private SessionClock() {
        this(new Clock());
    }

    SessionClock(@NonNull Clock clock) {
        this.lock = new Object();
        this.sessionStartMillis = null;
        this.elapsedMillis = null;
        this.clock = clock;
    }

    /**
     * Current time from the injected Clock, used by the tracker as each event's timestamp.
     */
    public long now() {
        return this.clock.currentTimeMillis();
    }
}
