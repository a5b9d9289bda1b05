/*
 * Calendar screen actions: refresh, set start, end or selected dates and filter text, and show
 * errors.
 */
package io.crew.home.calendar;

import org.joda.time.DateTime;

public interface CalendarViewActions {
    void onRefresh();
    void setEndDate(DateTime endDate);
    void setFilterText(String filterText);
    void setSelectedDate(DateTime selectedDate);
    void setStartDate(DateTime startDate);
    void showError(String error);
}
