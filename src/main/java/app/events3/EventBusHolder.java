/*
 * Supplies one shared EventBus, created at class load, to every caller.
 */
package app.events3;

import app.events4.EventBus;

public class EventBusHolder {
    private static final EventBus bus = new EventBus();

    public static EventBus getBus() {
        return bus;
    }
}
