/*
 * Static setters that write injected values straight into an AssignmentHolderActivity's
 * calendarItemId, memberUserId and mode fields, with no checks on the values.
 */
package io.crew.calendar.assignmentholder;

import io.crew.calendar.assignment.CalendarItemAssignmentMode;

public final class AssignmentHolderActivityMembers {
  /**
   * calendarItemId and memberUserId are both Strings; swapping the calls swaps the values.
   */
  public static void injectCalendarItemId(AssignmentHolderActivity instance, String calendarItemId) {
    instance.calendarItemId = calendarItemId;
  }

  public static void injectMemberUserId(AssignmentHolderActivity instance, String memberUserId) {
    instance.memberUserId = memberUserId;
  }

  /**
   * Stores the mode exactly as given, null included.
   */
  public static void injectMode(AssignmentHolderActivity instance,
      CalendarItemAssignmentMode mode) {
    instance.mode = mode;
  }
}
