/*
 * Wraps a ScopeHolder as an RxJava Cancellable; each cancel() call forwards to
 * ScopeHolder.Defaults.cancel with the held job.
 */
package app.coroutines2;

import jobs.ScopeHolder;
import io.reactivex.functions.Cancellable;

/*
 * Cancellation handler that simply cancels a job.
 */
public final class JobCancelHandler implements Cancellable {
    private final ScopeHolder job;

    public JobCancelHandler(final ScopeHolder job) {
        this.job = job;
    }

    @Override
    public void cancel() {
        ScopeHolder.Defaults.cancel(job, null, 1, null);
    }
}
