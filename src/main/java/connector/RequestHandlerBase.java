/*
 * Holds the shared state of a request handler: a lock object, a readiness flag that starts false,
 * four collaborators passed to the constructor, and an empty three-level subscription map. The
 * stream getters map request states such as pending, active, failed, succeeded, cancelled, expired
 * and queued onto the slots of the style provider, so each state resolves to one provider slot.
 */
package connector;

import app.bus.LogSink;
import app.bus.subscriber.SubscriberFinder;
import app.bus.subscriber.TypeHierarchy;
import app.events2.Subscription;
import app.result.Result;
import app.stream.Subject;
import style.StyleProvider;

import java.util.concurrent.ConcurrentHashMap;

abstract class RequestHandlerBase {

    final Object lock = new Object();
    SubscriberFinder transport;
    boolean ready = false;
    StyleProvider source;
    LogSink logger;
    TypeHierarchy cache;

    /** Nested map keyed by class, then by object, then by string. */
    ConcurrentHashMap<Class<?>,
            ConcurrentHashMap<Object,
                    ConcurrentHashMap<String, Subscription>
                    > > cacheMap;

    RequestHandlerBase(StyleProvider source, SubscriberFinder transport, TypeHierarchy cache, LogSink logger) {
        this.source = source;
        this.transport = transport;
        this.cache = cache;
        this.logger = logger;
        this.cacheMap = new ConcurrentHashMap<>();
    }

    /**
     * Each getter calls the provider on every use and caches nothing, so a slot the provider
     * replaces is seen at once.
     */
    Subject<Result> getPendingStream() {
        return source.getBorderSlot();
    }

    Subject<Result> getActiveStream() {
        return source.getLabelSlot();
    }

    Subject<Result> getFailedStream() {
        return source.getSubtitleSlot();
    }

    Subject<Result> getSucceededStream() {
        return source.getTitleSlot();
    }

    Subject<Result> getCancelledStream() {
        return source.getBadgeSlot();
    }

    Subject<Result> getExpiredStream() {
        return source.getBaseSlot();
    }

    Subject<Result> getQueuedStream() {
        return source.getIconSlot();
    }
}
