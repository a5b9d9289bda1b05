/*
 * A Gson-mapped week window holding a start, an end and a week id; missing numeric keys parse as 0
 * and a missing id as null.
 */
package app.calendar;

import com.google.gson.annotations.SerializedName;

/**
 * Week Range.
 */
public final class WeekRange {

    @SerializedName("start")
    private long start;

    @SerializedName("end")
    private long end;

    @SerializedName("weekId")
    private String weekId;

    public final long getEnd() {
        return this.end;
    }

    public final long getStart() {
        return this.start;
    }

    public final String getWeekId() {
        return this.weekId;
    }
}
