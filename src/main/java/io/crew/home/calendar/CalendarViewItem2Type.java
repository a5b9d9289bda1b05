/*
 * Kinds of items the calendar view lists, from date rows to wage summaries.
 */
package io.crew.home.calendar;

public enum CalendarViewItem2Type {
    DATE_ROW,
    SCHEDULE_REMINDER,
    PHOTO_SCHEDULE,
    MULTIASSIGN,
    WAGE_SUMMARY
}
