/*
 * Flags for calendar options menu entries and admin status; all default to false.
 */
package io.crew.home.calendar

data class CalendarOptionsMenuConfig(
    val hasSettings: Boolean = false,
    val hasPrint: Boolean = false,
    val hasLearnMore: Boolean = false,
    val isAdmin: Boolean = false,
)
