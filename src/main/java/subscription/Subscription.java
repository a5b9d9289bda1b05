/*
 * Handle for a subscription that can be cancelled and that returns a Scheduler.
 */
package subscription;

import bytestring.Scheduler;

public interface Subscription {
    void cancel();
    Scheduler getScheduler();
}
