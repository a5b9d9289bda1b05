/*
 * Builds DefaultScheduler instances from five provider holders, one per constructor argument. The
 * holders are stored at construction and only read in get, so no dependency is fetched until a
 * scheduler is requested.
 */
package app.scheduling;

import java.util.concurrent.Executor;

import inject.ProviderHolder;
import factory.Provider;
import backends.BackendRegistry;
import eventstore.EventStore;
import schedulerstore.SchedulerStore;
import tasks.TaskQueue;

public final class DefaultSchedulerFactory implements Provider<DefaultScheduler> {
    private final ProviderHolder<Executor> executorProvider;
    private final ProviderHolder<BackendRegistry> backendRegistryProvider;
    private final ProviderHolder<EventStore> eventStoreProvider;
    private final ProviderHolder<SchedulerStore> schedulerStoreProvider;
    private final ProviderHolder<TaskQueue> taskQueueProvider;

    public DefaultSchedulerFactory(
            ProviderHolder<Executor> executorProvider,
            ProviderHolder<BackendRegistry> backendRegistryProvider,
            ProviderHolder<EventStore> eventStoreProvider,
            ProviderHolder<SchedulerStore> schedulerStoreProvider,
            ProviderHolder<TaskQueue> taskQueueProvider) {
        this.executorProvider = executorProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.schedulerStoreProvider = schedulerStoreProvider;
        this.taskQueueProvider = taskQueueProvider;
    }

    /**
     * Static shortcut for the constructor; it takes the holders in the same order and adds nothing
     * else.
     */
    public static DefaultSchedulerFactory create(
            ProviderHolder<Executor> executorProvider,
            ProviderHolder<BackendRegistry> backendRegistryProvider,
            ProviderHolder<EventStore> eventStoreProvider,
            ProviderHolder<SchedulerStore> schedulerStoreProvider,
            ProviderHolder<TaskQueue> taskQueueProvider) {
        return new DefaultSchedulerFactory(executorProvider, backendRegistryProvider, eventStoreProvider, schedulerStoreProvider, taskQueueProvider);
    }

    @Override
    public DefaultScheduler get() {
        // Every call fetches each dependency from its holder again and builds a fresh scheduler,
        // so whether two schedulers share an executor or store depends on what the holders return;
        // the argument order must match DefaultScheduler's constructor.
        return new DefaultScheduler(executorProvider.get(), backendRegistryProvider.get(), eventStoreProvider.get(), schedulerStoreProvider.get(), taskQueueProvider.get());
    }
}
