/*
 * Reports a multi-day time-off result to a listener as a message.
 */
package io.crew.calendar.multidaytimeoff;

public interface MultiDayTimeOffCallbacks {

    void onResult(final String message);
}
