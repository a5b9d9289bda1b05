/*
 * Contract for accepting an event with its transport context and a completion callback.
 */
package app.scheduling;

import transport.TransportCallback;
import runtime.EventInternal;
import runtime.TransportContext;

public interface Scheduler {
    void schedule(TransportContext transportContext, EventInternal event, TransportCallback callback);
}
