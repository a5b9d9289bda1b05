/*
 * Lists three calendar filter groups: shift, cross-location and general.
 */
package io.crew.calendar.filter;

public enum CalendarFilterGroup {
    SHIFT, CROSS_LOCATION, GENERAL;
}
