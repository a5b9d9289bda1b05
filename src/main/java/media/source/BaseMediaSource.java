/*
 * Shared lifecycle for a media source that several callers can use at once. The first
 * prepareSource records the calling thread's Looper, enables that caller and runs
 * prepareSourceInternal; later callers get the stored timeline at once if one exists. Subclasses
 * publish timelines with refreshSourceInfo, and the enable and disable hooks fire only when the
 * enabled set turns non-empty or empty. Releasing the last caller resets all state and runs
 * releaseSourceInternal, so the source can be prepared again from scratch.
 */
package media.source;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import c6.b2_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import media.source.MediaSourceEventListener.EventDispatcher;

public abstract class BaseMediaSource implements MediaSource {
    /**
     * Every caller that has prepared and not yet released; each one receives timeline updates,
     * whether enabled or not.
     */
    private final ArrayList<SourceCaller> callers = new ArrayList(1);
    private final com.google.android.exoplayer2.drm.k_2.a_2 drmEventDispatcher = new com.google.android.exoplayer2.drm.k_2.a_2();
    /**
     * Callers currently enabled; being a set, enabling the same caller twice counts once.
     */
    private final HashSet<SourceCaller> enabledCallers = new HashSet(1);
    private final EventDispatcher eventDispatcher = new EventDispatcher();
    @Nullable
    private Looper looper;
    @Nullable
    private b2_2 timeline;

    @Override
    public final void addDrmEventListener(Handler handler, com.google.android.exoplayer2.drm.k_2 eventListener) {
        p7.a_2.e(handler);
        p7.a_2.e(eventListener);
        this.drmEventDispatcher.g(handler, eventListener);
    }

    @Override
    public final void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
        p7.a_2.e(handler);
        p7.a_2.e(eventListener);
        this.eventDispatcher.addEventListener(handler, eventListener);
    }

    @Override
    public b2_2 getInitialTimeline() {
        return Result.getInitialTimeline(this);
    }

    @Override
    public boolean isSingleWindow() {
        return Result.isSingleWindow(this);
    }

    @Override
    public final void releaseSource(SourceCaller caller) {
        this.callers.remove(caller);
        // Only the last release tears down; otherwise the caller is just disabled, which may fire
        // onSourceDisabled.
        if (this.callers.isEmpty()) {
            this.looper = null;
            this.timeline = null;
            this.enabledCallers.clear();
            releaseSourceInternal();
            return;
        }
        disableSource(caller);
    }

    @Override
    public final void removeDrmEventListener(com.google.android.exoplayer2.drm.k_2 eventListener) {
        this.drmEventDispatcher.t(eventListener);
    }

    @Override
    public final void removeEventListener(MediaSourceEventListener eventListener) {
        this.eventDispatcher.removeEventListener(eventListener);
    }

    protected final EventDispatcher createEventDispatcher(@Nullable MediaPeriodId mediaPeriodId) {
        // Uses window 0 and a zero time offset; the returned dispatcher shares this source's
        // listener list.
        return this.eventDispatcher.withMediaTimeOffset(0, mediaPeriodId, 0);
    }

    protected final com.google.android.exoplayer2.drm.k_2.a_2 createDrmEventDispatcher(@Nullable MediaPeriodId mediaPeriodId) {
        return this.drmEventDispatcher.u(0, mediaPeriodId);
    }

    protected final boolean hasEnabledListeners() {
        return !this.enabledCallers.isEmpty();
    }

    protected abstract void prepareSourceInternal(@Nullable o7.d0_2 mediaTransferListener);

    protected abstract void releaseSourceInternal();

    @Override
    public final void enableSource(SourceCaller caller) {
        p7.a_2.e(this.looper);
        // The hook fires only on the change from no enabled callers to one; enabling A and then B
        // calls onSourceEnabled once.
        boolean wasDisabled = this.enabledCallers.isEmpty();
        this.enabledCallers.add(caller);
        if (wasDisabled) {
            onSourceEnabled();
        }
    }

    @Override
    public final void disableSource(SourceCaller caller) {
        // Disabling a caller that isn't enabled leaves the set unchanged and fires nothing.
        boolean wasEnabled = !this.enabledCallers.isEmpty();
        this.enabledCallers.remove(caller);
        if (wasEnabled && this.enabledCallers.isEmpty()) {
            onSourceDisabled();
        }
    }

    protected final void refreshSourceInfo(b2_2 timeline2) {
        // Stored first so that callers preparing after this point receive the same timeline.
        this.timeline = timeline2;
        Iterator<SourceCaller> it = this.callers.iterator();
        while (it.hasNext()) {
            it.next().onSourceInfoRefreshed(this, timeline2);
        }
    }

    @Override
    public final void prepareSource(SourceCaller caller, @Nullable o7.d0_2 mediaTransferListener) {
        boolean z;
        Looper myLooper = Looper.myLooper();
        Looper looper2 = this.looper;
        // z is false only when a Looper is already recorded and differs from the current thread's.
        if (looper2 == null || looper2 == myLooper) {
            z = true;
        } else {
            z = false;
        }
        p7.a_2.a(z);
        b2_2 timeline2 = this.timeline;
        this.callers.add(caller);
        // The first caller is put into the set directly, so onSourceEnabled does not fire for it.
        if (this.looper == null) {
            this.looper = myLooper;
            this.enabledCallers.add(caller);
            prepareSourceInternal(mediaTransferListener);
        } else if (timeline2 != null) {
            enableSource(caller);
            caller.onSourceInfoRefreshed(this, timeline2);
        }
    }

    protected void onSourceDisabled() {
    }

    protected void onSourceEnabled() {
    }

    protected final com.google.android.exoplayer2.drm.k_2.a_2 createDrmEventDispatcher(int windowIndex, @Nullable MediaPeriodId mediaPeriodId) {
        return this.drmEventDispatcher.u(windowIndex, mediaPeriodId);
    }

    protected final EventDispatcher createEventDispatcher(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
        return this.eventDispatcher.withMediaTimeOffset(windowIndex, mediaPeriodId, mediaTimeOffsetMs);
    }
}
