/*
 * Runs on the scheduler's executor to route one event: it finds the backend named by the transport
 * context, lets that backend decorate the event, and queues a BackendExecutionTask carrying the
 * decorated event. The callback hears the outcome of this routing step only, getting null once the
 * task is queued or an exception otherwise, not the result of the queued task.
 */
package app.scheduling;

import transport.TransportCallback;
import runtime.EventInternal;
import runtime.TransportContext;
import backends.TransportBackend;

final class EventDispatchRunnable implements Runnable {
    private final DefaultScheduler scheduler;
    private final TransportContext transportContext;
    private final TransportCallback callback;
    private final EventInternal event;

    private EventDispatchRunnable(DefaultScheduler scheduler, TransportContext transportContext, TransportCallback callback, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.callback = callback;
        this.event = event;
    }

    public static Runnable create(DefaultScheduler scheduler, TransportContext transportContext, TransportCallback callback, EventInternal event) {
        return new EventDispatchRunnable(scheduler, transportContext, callback, event);
    }

    @Override
    public void run() {
        try {
            TransportBackend backend = scheduler.backendRegistry.get(transportContext.getBackendName());

            // An unknown backend name is reported through the callback as an
            // IllegalArgumentException and nothing is queued.
            if (backend == null) {
                String message =
                        String.format("Transport backend '%s' is not registered", transportContext.getBackendName());
                DefaultScheduler.logger.warning(message);
                callback.onComplete(new IllegalArgumentException(message));
                return;
            }

            EventInternal decoratedEvent = backend.decorate(event);
            scheduler.taskQueue.enqueue(BackendExecutionTask.create(scheduler, transportContext, decoratedEvent));
            callback.onComplete(null);
        } catch (Exception e) {
            DefaultScheduler.logger.warning("Error scheduling event " + e.getMessage());
            // Failures from the lookup, decorate or enqueue reach the callback here instead of
            // escaping the executor thread.
            callback.onComplete(e);
        }
    }
}
