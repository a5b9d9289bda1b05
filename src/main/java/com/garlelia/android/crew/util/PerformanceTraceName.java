/*
 * Each trace name wraps the ClientEventName passed to its constructor, and getClientEventDelegate
 * returns it, so each of the two traces maps to exactly one client event.
 */
package com.garlelia.android.crew.util;

import com.garlelia.android.crew.data.tracking.ClientEventName;

/**
 * Names of performance traces, each backed by a client event.
 */
public enum PerformanceTraceName {
    MESSAGE_LIST_LOAD(ClientEventName.PERFORMANCE_TRACE_MESSAGE_LIST_LOAD),
    CALENDAR_LOAD(ClientEventName.PERFORMANCE_TRACE_CALENDAR_LOAD);

    private final ClientEventName clientEventName;

    PerformanceTraceName(ClientEventName clientEventName) {
        this.clientEventName = clientEventName;
    }

    public final ClientEventName getClientEventDelegate() {
        return  this.clientEventName;
    }
}
