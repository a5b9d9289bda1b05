/*
 * Base for detail-screen actions, carrying display text and the calendar item id.
 */
package io.crew.calendar.detail

sealed class ActionItem(open val text: String, open val calendarItemId: String)
