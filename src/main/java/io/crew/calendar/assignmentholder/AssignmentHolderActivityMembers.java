package io.crew.calendar.assignmentholder;

import io.crew.calendar.assignment.CalendarItemAssignmentMode;

public final class AssignmentHolderActivityMembers {
  /**
   * firstString fills calendarItemId and secondString fills memberUserId; swapping the calls swaps
   * the values.
   */
  public static void injectCalendarItemId(AssignmentHolderActivity instance, String firstString) {
    instance.calendarItemId = firstString;
  }

  public static void injectMemberUserId(AssignmentHolderActivity instance, String secondString) {
    instance.memberUserId = secondString;
  }

  public static void injectMode(AssignmentHolderActivity instance,
      CalendarItemAssignmentMode mode) {
    instance.mode = mode;
  }
}
