/*
 * Action holding a calendar item and the member to cover, routed to single-assignment navigation.
 */
package io.crew.calendar.shiftrequest

class SingleAssignAction(val existingMemberId: String, calendarItemId: String) :
  ShiftRequestBaseWithoutDialog(calendarItemId)
