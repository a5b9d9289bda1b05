/*
 * Two assignment modes, SINGLE or MULTI, provided by AssignmentHolderModeExtra.
 */
package io.crew.calendar.assignment;

public enum CalendarItemAssignmentMode {
  SINGLE,
  MULTI
}
