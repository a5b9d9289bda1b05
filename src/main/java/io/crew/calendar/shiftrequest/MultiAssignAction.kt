/*
 * Action carrying only a calendar item id, which handleAction turns into multi-assignment
 * navigation.
 */
package io.crew.calendar.shiftrequest

class MultiAssignAction(calendarItemId: String) :
  ShiftRequestBaseWithoutDialog(calendarItemId = calendarItemId)
