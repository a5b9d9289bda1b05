/*
 * Single-method callback that receives a Joda DateTime when a time is reported.
 */
package app.calendaritem.form;

import org.joda.time.DateTime;

public interface TimestampListener {
    void onTimestamp(DateTime time);
}
