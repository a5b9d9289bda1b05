/*
 * Declares callbacks for load and upstream-discard events of a media source, plus EventDispatcher,
 * which fans each event out to every registered listener together with its handler. A dispatcher
 * carries a window index, an optional period id and a time offset; withMediaTimeOffset makes a
 * copy with new values that shares the same listener list, so listeners added through any copy
 * reach all of them. Each event has a convenience overload that builds a MediaLoadData, shifting
 * times through adjustMediaTime, and a core overload that loops over listeners, handing each a
 * lambda with its handler to p7.o0_2.v0.
 */
package media.source;

import android.os.Handler;

import androidx.annotation.CheckResult;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Format;

import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import media.source.MediaSource.MediaPeriodId;

public interface MediaSourceEventListener {

    public static class EventDispatcher {
        /**
         * Copy-on-write, so each dispatch loop iterates a snapshot: adding or removing listeners
         * meanwhile neither disturbs the loop nor changes which listeners it reaches.
         */
        private final CopyOnWriteArrayList<ListenerHolder> listeners;
        @Nullable
        public final MediaPeriodId mediaPeriodId;
        /**
         * Added to every adjusted media time; 0 for a fresh dispatcher.
         */
        private final long mediaTimeOffsetMs;
        /**
         * Window index reported with every event from this dispatcher.
         */
        public final int windowIndex;

        private static final class ListenerHolder {
            /**
             * Handler and listener are kept as a pair so the same listener can be registered with
             * different handlers.
             */
            public Handler handler;
            public MediaSourceEventListener listener;

            public ListenerHolder(Handler handler, MediaSourceEventListener listener) {
                this.handler = handler;
                this.listener = listener;
            }
        }

        public EventDispatcher() {
            // A root dispatcher: empty listener list, window 0, no period id, zero offset.
            this(new CopyOnWriteArrayList(), 0, null, 0);
        }

        /**
         * Private, so copies are made only through withMediaTimeOffset, which passes the existing
         * list in.
         */
        private EventDispatcher(CopyOnWriteArrayList<ListenerHolder> listeners, int windowIndex, @Nullable MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            this.listeners = listeners;
            this.windowIndex = windowIndex;
            this.mediaPeriodId = mediaPeriodId;
            this.mediaTimeOffsetMs = mediaTimeOffsetMs;
        }

        @CheckResult
        public EventDispatcher withMediaTimeOffset(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, long mediaTimeOffsetMs) {
            return new EventDispatcher(this.listeners, windowIndex, mediaPeriodId, mediaTimeOffsetMs);
        }

        public void addEventListener(Handler handler, MediaSourceEventListener eventListener) {
            p7.a_2.e(handler);
            p7.a_2.e(eventListener);
            // Duplicates are allowed: adding the same listener twice means it is called twice per
            // event.
            this.listeners.add(new ListenerHolder(handler, eventListener));
        }

        public void removeEventListener(MediaSourceEventListener eventListener) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                // Matches by identity and removes every holder for that listener, whatever its
                // handler.
                if (listenerHolder.listener == eventListener) {
                    this.listeners.remove(listenerHolder);
                }
            }
        }

        public void loadStarted(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            // Both times pass through adjustMediaTime before the event is built, so listeners see
            // offset-shifted times.
            loadStarted(loadEventInfo, new MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        public void loadStarted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            // The lambda binds this listener and the event data; windowIndex and mediaPeriodId
            // come from this dispatcher, whose fields are final.
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                MediaSourceEventListener eventListener = listenerHolder.listener;
                p7.o0_2.v0(listenerHolder.handler, () -> dispatchLoadStarted(eventListener, loadEventInfo, mediaLoadData));
            }
        }

        public void loadCompleted(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            loadCompleted(loadEventInfo, new MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        /**
         * Same fan-out as loadStarted; with no listeners the call does nothing.
         */
        public void loadCompleted(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                MediaSourceEventListener eventListener = listenerHolder.listener;
                p7.o0_2.v0(listenerHolder.handler, () -> dispatchLoadCompleted(eventListener, loadEventInfo, mediaLoadData));
            }
        }

        public void loadError(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs, IOException error, boolean wasCanceled) {
            loadError(loadEventInfo, new MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)), error, wasCanceled);
        }

        public void loadError(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                MediaSourceEventListener eventListener = listenerHolder.listener;
                p7.o0_2.v0(listenerHolder.handler, () -> dispatchLoadError(eventListener, loadEventInfo, mediaLoadData, error, wasCanceled));
            }
        }

        public void loadErrorWithoutData(LoadEventInfo loadEventInfo, int dataType, IOException error, boolean wasCanceled) {
            // Error variant with no track details: trackType -1, no format, reason 0, no selection
            // data, and -9223372036854775807 for both times, which still pass through
            // adjustMediaTime.
            loadError(loadEventInfo, dataType, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, error, wasCanceled);
        }

        public void loadCanceled(LoadEventInfo loadEventInfo, int dataType, int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaStartTimeMs, long mediaEndTimeMs) {
            loadCanceled(loadEventInfo, new MediaLoadData(dataType, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaStartTimeMs), adjustMediaTime(mediaEndTimeMs)));
        }

        public void loadCanceled(LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                MediaSourceEventListener eventListener = listenerHolder.listener;
                p7.o0_2.v0(listenerHolder.handler, () -> dispatchLoadCanceled(eventListener, loadEventInfo, mediaLoadData));
            }
        }

        public void upstreamDiscarded(int trackType, @Nullable Format trackFormat, int trackSelectionReason, @Nullable Object trackSelectionData, long mediaTimeMs) {
            // Upstream discards use data type 1; only the start time is adjusted, while the end
            // value -9223372036854775807 is stored as given.
            upstreamDiscarded(new MediaLoadData(1, trackType, trackFormat, trackSelectionReason, trackSelectionData, adjustMediaTime(mediaTimeMs), -9223372036854775807L));
        }

        public void upstreamDiscarded(MediaLoadData mediaLoadData) {
            // Upstream discards carry no LoadEventInfo, only the load data.
            Iterator i = this.listeners.iterator();
            while (i.hasNext()) {
                ListenerHolder listenerHolder = (ListenerHolder) i.next();
                MediaSourceEventListener eventListener = listenerHolder.listener;
                p7.o0_2.v0(listenerHolder.handler, () -> dispatchUpstreamDiscarded(eventListener, mediaLoadData));
            }
        }

        private void dispatchUpstreamDiscarded(MediaSourceEventListener eventListener, MediaLoadData mediaLoadData) {
            // Every dispatch helper stamps the event with this dispatcher's window index and
            // period id, so copies made by withMediaTimeOffset report their own values.
            eventListener.onUpstreamDiscarded(this.windowIndex, this.mediaPeriodId, mediaLoadData);
        }

        private void dispatchLoadStarted(MediaSourceEventListener eventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            eventListener.onLoadStarted(this.windowIndex, this.mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        private void dispatchLoadCompleted(MediaSourceEventListener eventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            eventListener.onLoadCompleted(this.windowIndex, this.mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        private void dispatchLoadCanceled(MediaSourceEventListener eventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
            eventListener.onLoadCanceled(this.windowIndex, this.mediaPeriodId, loadEventInfo, mediaLoadData);
        }

        private void dispatchLoadError(MediaSourceEventListener eventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
            eventListener.onLoadError(this.windowIndex, this.mediaPeriodId, loadEventInfo, mediaLoadData, error, wasCanceled);
        }

        private long adjustMediaTime(long mediaTimeMs) {
            // Example: with mediaTimeOffsetMs 1000 and c6.g_2.d returning 5000, the result is
            // 6000; if c6.g_2.d returns -9223372036854775807, that value comes back unchanged with
            // no offset added.
            long mediaTimeUs = c6.g_2.d(mediaTimeMs);
            return mediaTimeUs == -9223372036854775807L ? -9223372036854775807L : this.mediaTimeOffsetMs + mediaTimeUs;
        }
    }

    void onLoadCanceled(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadCompleted(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onLoadError(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled);

    void onLoadStarted(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData);

    void onUpstreamDiscarded(int windowIndex, @Nullable MediaPeriodId mediaPeriodId, MediaLoadData mediaLoadData);
}
