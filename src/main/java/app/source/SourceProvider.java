package app.source;

import reactive.Scheduler;

/**
 * Each accessor returns a Scheduler, and the interface itself sets no relation between them.
 */
public interface SourceProvider {

    Scheduler getCacheStore();

    Scheduler getSyncQueue();

    Scheduler getUserSession();

    Scheduler getLogger();

    Scheduler getClock();

    Scheduler getSettings();
}
