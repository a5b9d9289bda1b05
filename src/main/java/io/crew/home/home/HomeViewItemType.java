/*
 * Fragment kinds that HomeNavigator maps to new fragments, one case per constant.
 */
package io.crew.home.home;

public enum HomeViewItemType {
    INBOX,
    COWORKER,
    CALENDAR,
    CALENDAR_ALWAYS_ON,
    ADMIN
}
