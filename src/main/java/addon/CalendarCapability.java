/*
 * Gson-mapped calendar capability with value semantics: equals and hashCode both use all four
 * fields, so instances work as map keys or set members.
 */
package addon;

import com.google.gson.annotations.SerializedName;

public final class CalendarCapability {

    @SerializedName("enabled")
    private boolean enabled;
    /**
     * lookAhead and lookBack are primitive ints, so a JSON key that is missing leaves them at 0.
     */
    @SerializedName("lookAhead")
    private int lookAhead;
    @SerializedName("lookBack")
    private int lookBack;
    @SerializedName("readOnlyCalendarItem")
    private boolean readOnlyCalendarItem;

    @Override
    public boolean equals(Object obj) {
        // A shared reference returns at once; instanceof also returns false for null.
        if (this == obj) return true;
        if (!(obj instanceof CalendarCapability)) return false;
        CalendarCapability other = (CalendarCapability) obj;
        if (this.enabled != other.enabled) return false;
        if (this.lookAhead != other.lookAhead) return false;
        if (this.lookBack != other.lookBack) return false;
        if (this.readOnlyCalendarItem != other.readOnlyCalendarItem) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: enabled true, lookAhead 7, lookBack 2 and readOnlyCalendarItem false give 1,
        // then 38, 1180 and 36580; large values just wrap.
        int result = ((this.enabled) ? 1 : 0);
        result = result * 31 + this.lookAhead;
        result = result * 31 + this.lookBack;
        result = result * 31 + ((this.readOnlyCalendarItem) ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CalendarCapability(enabled=" + this.enabled + ", lookAhead=" + this.lookAhead + ", lookBack=" + this.lookBack + ", readOnlyCalendarItem=" + this.readOnlyCalendarItem + ")";
    }
}
