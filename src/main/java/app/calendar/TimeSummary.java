package app.calendar;

import app.crew.model.EntityReference;
import io.crew.android.models.calendaritems.CalendarItemActionOption;

import java.util.List;

/**
 * Time summary of a user: hours worked and scheduled, the prior and next shift, and the
 * available actions.
 */
public final class TimeSummary {

  @u9.c_2("userId")
  private EntityReference userId;

  /**
   * Hours are boxed Doubles and may be null; unboxing an unset value throws NullPointerException.
   */
  @u9.c_2("hoursWorked")
  private Double hoursWorked;

  @u9.c_2("hoursScheduled")
  private Double hoursScheduled;

  /**
   * Shift bounds are boxed Longs, so a missing prior or next shift reads null rather than 0; check
   * before doing arithmetic.
   */
  @u9.c_2("priorShiftStart")
  private Long priorShiftStart;

  @u9.c_2("priorShiftEnd")
  private Long priorShiftEnd;

  @u9.c_2("priorShiftSourceOrganizationName")
  private String priorShiftSourceOrganizationName;

  @u9.c_2("nextShiftStart")
  private Long nextShiftStart;

  @u9.c_2("nextShiftEnd")
  private Long nextShiftEnd;

  @u9.c_2("nextShiftSourceOrganizationName")
  private String nextShiftSourceOrganizationName;

  /**
   * getActions returns this list directly, so it may be null and changes to it alter this object.
   */
  @u9.c_2("actions")
  private List<CalendarItemActionOption> actions;

  public final List<CalendarItemActionOption> getActions() {
    return this.actions;
  }

  public final Double getHoursScheduled() {
    return this.hoursScheduled;
  }

  public final Double getHoursWorked() {
    return this.hoursWorked;
  }

  public final Long getNextShiftEnd() {
    return this.nextShiftEnd;
  }

  public final String getNextShiftSourceOrganizationName() {
    return this.nextShiftSourceOrganizationName;
  }

  public final Long getNextShiftStart() {
    return this.nextShiftStart;
  }

  public final Long getPriorShiftEnd() {
    return this.priorShiftEnd;
  }

  public final String getPriorShiftSourceOrganizationName() {
    return this.priorShiftSourceOrganizationName;
  }

  public final Long getPriorShiftStart() {
    return this.priorShiftStart;
  }
}
