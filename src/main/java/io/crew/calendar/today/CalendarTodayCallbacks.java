/*
 * Callbacks to show a title, loading or a message, and to set start, end and selected dates as
 * Joda DateTime values.
 */
package io.crew.calendar.today;

import org.joda.time.DateTime;

public interface CalendarTodayCallbacks {
    void showTitle(String title);

    void showLoading();

    void showMessage(String text);

    void setStartDate(DateTime dateTime);

    void setEndDate(DateTime dateTime);

    void setSelectedDate(DateTime dateTime);
}
