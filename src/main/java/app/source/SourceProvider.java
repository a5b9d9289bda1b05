/*
 * Contract handing out six RxJava Schedulers, each through its own getter.
 */
package app.source;

import io.reactivex.rxjava3.core.Scheduler;

public interface SourceProvider {

    Scheduler getCacheStore();

    Scheduler getSyncQueue();

    Scheduler getUserSession();

    Scheduler getLogger();

    Scheduler getClock();

    Scheduler getSettings();
}
