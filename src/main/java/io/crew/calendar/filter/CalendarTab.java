/*
 * Lists the team and personal calendar tabs, serialized by Gson under lowercase names.
 */
package io.crew.calendar.filter;

import com.google.gson.annotations.SerializedName;

public enum CalendarTab {
    @SerializedName("team") TEAM("team"), @SerializedName("personal") PERSONAL("personal");

    /**
     * Same string as the SerializedName value, readable without Gson.
     */
    private final String serializedName;

    CalendarTab(final String serializedName) {
        this.serializedName = serializedName;
    }

    public final String getSerializedName() {
        return this.serializedName;
    }
}
