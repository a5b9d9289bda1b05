/*
 * A queued unit of work that, when the task queue runs it, persists one event for its transport
 * context in the scheduler's store and then adds one to that context's attempt count in the event
 * store; it reaches both stores through the scheduler's package-visible fields.
 */
package app.scheduling;

import runtime.EventInternal;
import runtime.TransportContext;
import tasks.TaskQueue;

final class BackendExecutionTask implements TaskQueue.Task {
    private final DefaultScheduler scheduler;
    private final TransportContext transportContext;
    private final EventInternal event;

    private BackendExecutionTask(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
    }

    public static TaskQueue.Task create(DefaultScheduler scheduler, TransportContext transportContext, EventInternal event) {
        return new BackendExecutionTask(scheduler, transportContext, event);
    }

    @Override
    public Object execute() {
        scheduler.schedulerStore.persist(transportContext, event);
        scheduler.eventStore.incrementAttempts(transportContext, 1);
        return null;
    }
}
