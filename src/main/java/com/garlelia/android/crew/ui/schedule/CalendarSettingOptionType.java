/*
 * Three options offered in the schedule settings.
 */
package com.garlelia.android.crew.ui.schedule;

public enum CalendarSettingOptionType {
    ADD_ON,
    PRINT_SCHEDULE,
    HELP_CONTENT
}
