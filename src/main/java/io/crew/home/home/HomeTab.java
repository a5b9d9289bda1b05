/*
 * The four home tabs, passed along when an entity is opened.
 */
package io.crew.home.home;

public enum HomeTab {
    INBOX,
    COWORKERS,
    CALENDAR,
    ADMIN
}
