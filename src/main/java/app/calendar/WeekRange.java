package app.calendar;

/**
 * Week Range.
 */
public final class WeekRange {

    /**
     * Primitive bounds read 0 when unassigned; an end before start is not rejected.
     */
    @u9.c_2("start")
    private long start;

    @u9.c_2("end")
    private long end;

    @u9.c_2("weekId")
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
