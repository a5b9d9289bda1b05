/*
 * Hands out a random UUID session id that is kept while calls keep arriving. A new id is created
 * on the first call and whenever five minutes or more have passed since the previous call; all
 * access is under one lock.
 */
package app.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util3.Clock;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class SessionIdGenerator {
    private static final long SESSION_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(5);
    @Nullable
    private String sessionId;
    @NonNull
    private final Clock clock;
    private long lastAccessMillis;
    @NonNull
    private final Object lock;

    public SessionIdGenerator(@NonNull Clock clock) {
        this.lock = new Object();
        this.clock = clock;
    }

    @NonNull
    public String getSessionId() {
        synchronized (this.lock) {
            boolean emptySession = TextUtils.isEmpty(this.sessionId);
            long now = this.clock.elapsedRealtime();
            if (emptySession) {
                this.sessionId = newSessionId();
            } else {
                long timeElapsed = now - this.lastAccessMillis;
                // Example: a previous call at 1000 ms and this one at 301000 ms are exactly 300000
                // ms apart, which already counts as expired.
                boolean expired = timeElapsed >= SESSION_TIMEOUT_MILLIS;
                if (expired) {
                    this.sessionId = newSessionId();
                }
            }
            // Every call resets this, even one that keeps the id, so the timeout measures idle
            // time between calls rather than total session length.
            this.lastAccessMillis = now;
            return this.sessionId;
        }
    }

    @NonNull
    private static String newSessionId() {
        UUID sessionId = UUID.randomUUID();
        return sessionId.toString();
    }

    public SessionIdGenerator() {
        this(new Clock());
    }
}
