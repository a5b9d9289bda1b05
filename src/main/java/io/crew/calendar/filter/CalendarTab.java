package io.crew.calendar.filter;

import u9.c_2;

public enum CalendarTab {
    /**
     * Each constructor argument repeats its annotation string, so change both together.
     */
    @c_2("team") TEAM("team"), @c_2("personal") PERSONAL("personal");

    private final String serializedName;

    CalendarTab(final String serializedName) {
        this.serializedName = serializedName;
    }

    public final String getSerializedName() {
        return this.serializedName;
    }
}
