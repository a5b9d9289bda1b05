/*
 * Accepts events for delivery and hands each one, with its context and callback, to the executor
 * as a dispatch runnable, so schedule returns before any backend lookup happens. The registry,
 * event store, scheduler store and task queue are package-visible so that runnable and the queued
 * backend task can reach them.
 */
package app.scheduling;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import transport.TransportCallback;
import runtime.EventInternal;
import runtime.TransportContext;
import runtime.TransportRuntime;
import backends.BackendRegistry;
import eventstore.EventStore;
import schedulerstore.SchedulerStore;
import tasks.TaskQueue;

public class DefaultScheduler implements Scheduler {
    static final Logger logger = Logger.getLogger(TransportRuntime.class.getName());
    private final Executor executor;
    final BackendRegistry backendRegistry;
    final EventStore eventStore;
    final SchedulerStore schedulerStore;
    final TaskQueue taskQueue;

    public DefaultScheduler(
            Executor executor,
            BackendRegistry backendRegistry,
            EventStore eventStore,
            SchedulerStore schedulerStore,
            TaskQueue taskQueue) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.eventStore = eventStore;
        this.schedulerStore = schedulerStore;
        this.taskQueue = taskQueue;
    }

    @Override
    public void schedule(
            TransportContext transportContext, EventInternal event, TransportCallback callback) {
        // Each call makes a new runnable; the callback is completed later on an executor thread,
        // not here.
        executor.execute(
                EventDispatchRunnable.create(this, transportContext, callback, event));
    }
}
