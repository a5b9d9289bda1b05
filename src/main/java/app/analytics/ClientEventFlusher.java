/*
 * Decides when stored client events are uploaded. Each event passed to enqueue is persisted
 * through ClientEventPersister, and after a successful insert the persister runs flushRunnable.
 * That callback counts the event and either flushes at once on the 100th event or arms a 30-second
 * Handler timer whose task flushes. After register, NetworkDetector callbacks cancel the timer
 * when the type becomes NONE and arm it when a connection returns from NONE. The timer flag is
 * guarded by lock, and the count is an AtomicInteger.
 */
package app.analytics;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.util.NetworkDetector;
import com.garlelia.android.crew.util.NetworkDetector.NetworkType;
import app.renderable.ClientEvent;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ClientEventFlusher implements NetworkDetector.NetworkStateListener {
    @NonNull
    private final Context context;
    @NonNull
    private final AtomicInteger eventCount;
    @NonNull
    private final ClientEventPersister eventPersister;
    private Runnable flushRunnable;
    @NonNull
    private final Runnable flushTask;
    @NonNull
    private final Handler handler;
    /**
     * Null until the first network callback. Events skip scheduling only when this is exactly
     * NONE, so before any callback they are scheduled normally.
     */
    @Nullable
    private NetworkType lastNetworkType;
    @NonNull
    private final Object lock;
    @NonNull
    private final NetworkDetector networkDetector;
    /**
     * True while flushTask is posted on handler. It is read and written only under lock, so
     * scheduleTimer and cancelTimer neither double-post nor leave the flag set after a removal.
     */
    private boolean timerScheduled;

    public static class Holder {
        @SuppressLint({"StaticFieldLeak"})
        @NonNull
        private static final ClientEventFlusher instance = new ClientEventFlusher();

        @NonNull
        public static ClientEventFlusher getInstance() {
            return instance;
        }
    }

    private void cancelTimer() {
        synchronized (this.lock) {
            if (!this.timerScheduled) {
                return;
            }
            this.handler.removeCallbacks(this.flushTask);
            this.timerScheduled = false;
        }
    }

    private void scheduleTimer() {
        synchronized (this.lock) {
            // An armed timer is not restarted, so the flush happens 30 seconds after the first
            // unflushed event, not after the latest one.
            if (this.timerScheduled) {
                return;
            }
            // Removing any earlier posting of the same Runnable first keeps at most one flushTask
            // queued.
            this.handler.removeCallbacks(this.flushTask);
            long delayMs = TimeUnit.SECONDS.toMillis(30L);
            Runnable runnable = this.flushTask;
            this.handler.postDelayed(runnable, delayMs);
            this.timerScheduled = true;
        }
    }

    private void onEventRecorded() {
        this.eventCount.incrementAndGet();
        // While offline the event stays counted and stored but arms no timer. onNetworkTypeChanged
        // arms one when a connection returns.
        if (this.lastNetworkType == NetworkType.NONE) {
            return;
        }
        // Example: the 100th event recorded since the last flush uploads immediately instead of
        // waiting for the timer.
        if (this.eventCount.get() >= 100) {
            flushNow();
            this.eventCount.set(0);
            return;
        }
        scheduleTimer();
    }

    private void flushNow() {
        this.eventCount.set(0);
        this.eventPersister.flushAsync();
        // Cancelling after the flush drops a pending timer, so the same rows are not flushed again
        // 30 seconds later. When flushTask itself is running, its posting is already consumed and
        // only the flag is reset.
        cancelTimer();
    }

    @Override // com.garlelia.android.crew.util.NetworkDetector.NetworkStateListener
    public void onNetworkTypeChanged(@NonNull NetworkType type) {
        // Repeated reports of the same type are ignored.
        boolean networkTypeChanged = type != this.lastNetworkType;
        if (!networkTypeChanged) {
            return;
        }
        boolean networkLost = type == NetworkType.NONE;
        // A gain counts only when the previous type was exactly NONE. The first callback, where
        // the previous type is null, and a switch between two connected types leave the timer as
        // it is.
        boolean networkGained = type != NetworkType.NONE && this.lastNetworkType == NetworkType.NONE;
        this.lastNetworkType = type;
        if (networkLost) {
            cancelTimer();
        } else if (networkGained) {
            scheduleTimer();
        }
    }

    /**
     * Until this is called, lastNetworkType stays null and no network change cancels or arms the
     * timer.
     */
    public void register() {
        this.networkDetector.setListener(this);
        this.networkDetector.startMonitoring();
    }

    void enqueue(@NonNull ClientEvent event) {
        // flushRunnable runs on the persister's executor, and only after the row was inserted, so
        // failed writes are never counted.
        this.eventPersister.persistAsync(event, this.flushRunnable);
    }

    private ClientEventFlusher() {
        this(Application.getInstance(), new Handler(), new NetworkDetector(Application.getInstance()), new ClientEventPersister());
    }

    private ClientEventFlusher(@NonNull Context context, @NonNull Handler handler, @NonNull NetworkDetector networkDetector, @NonNull ClientEventPersister eventPersister) {
        this.lock = new Object();
        this.eventCount = new AtomicInteger(0);
        this.timerScheduled = false;
        // Both Runnables are created once, so removeCallbacks matches the same instance that
        // postDelayed queued.
        this.flushTask = () -> flushNow();
        this.lastNetworkType = null;
        this.flushRunnable = () -> onEventRecorded();
        this.context = context;
        this.handler = handler;
        this.networkDetector = networkDetector;
        this.eventPersister = eventPersister;
    }
}
