/*
 * A Gson-mapped snapshot of one user's hours worked and scheduled, the prior and next shift
 * windows with each shift's source organization name, and the action options offered. Every
 * numeric field is boxed, so values missing from the JSON stay null. Callers must check for null
 * before unboxing, because assigning a null Double or Long to a primitive throws
 * NullPointerException.
 */
package app.calendar;

import app.crew.model.EntityReference;
import io.crew.android.models.calendaritems.CalendarItemActionOption;

import java.util.List;
import com.google.gson.annotations.SerializedName;

/**
 * Time summary of a user: hours worked and scheduled, the prior and next shift, and the
 * available actions.
 */
public final class TimeSummary {

  @SerializedName("userId")
  private EntityReference userId;

  @SerializedName("hoursWorked")
  private Double hoursWorked;

  @SerializedName("hoursScheduled")
  private Double hoursScheduled;

  /**
   * Prior-shift start, end and organization name arrive as three independent fields, and any
   * subset of them may be null.
   */
  @SerializedName("priorShiftStart")
  private Long priorShiftStart;

  @SerializedName("priorShiftEnd")
  private Long priorShiftEnd;

  @SerializedName("priorShiftSourceOrganizationName")
  private String priorShiftSourceOrganizationName;

  /**
   * The same layout as the prior-shift fields, describing the next shift.
   */
  @SerializedName("nextShiftStart")
  private Long nextShiftStart;

  @SerializedName("nextShiftEnd")
  private Long nextShiftEnd;

  @SerializedName("nextShiftSourceOrganizationName")
  private String nextShiftSourceOrganizationName;

  @SerializedName("actions")
  private List<CalendarItemActionOption> actions;

  /**
   * Returned by reference; it is null when "actions" is absent.
   */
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
