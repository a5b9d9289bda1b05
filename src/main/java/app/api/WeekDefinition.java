/*
 * Gson model of a week-definition response. It holds start and end values, the weekday a work week
 * starts on, a time zone name and a list of WeekRange entries, each exposed by a getter.
 */
package app.api;

import io.crew.android.models.organization.StartOfWorkWeek;
import app.calendar.WeekRange;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class WeekDefinition {

  /**
   * Primitive longs read as 0 when the JSON omits them; the object and list fields stay null
   * instead.
   */
  @SerializedName("end") private long end;
  @SerializedName("start") private long start;
  @SerializedName("startDayOfWeek") private StartOfWorkWeek startDayOfWeek;
  @SerializedName("timeZoneName") private String timeZoneName;
  @SerializedName("weeks") private List<WeekRange> weeks;

  public final long getEnd() {
    return this.end;
  }

  public final long getStart() {
    return this.start;
  }

  public final StartOfWorkWeek getStartDayOfWeek() {
    return this.startDayOfWeek;
  }

  public final String getTimeZoneName() {
    return this.timeZoneName;
  }

  public final List<WeekRange> getWeeks() {
    return this.weeks;
  }
}
