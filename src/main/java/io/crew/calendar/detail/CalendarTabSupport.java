/*
 * Describes a calendar tab by its avatar, its title and one of three show types.
 */
package io.crew.calendar.detail;

import app.model.Avatar;

public interface CalendarTabSupport {

    enum ShowType {
        NONE,
        BUTTON,
        ACTION
    }

    Avatar getAvatar();

    String getTitle();

    ShowType getShowType();

}
