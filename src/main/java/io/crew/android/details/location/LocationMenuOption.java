/*
 * Actions offered as location menu options, from renaming through clearing history.
 */
package io.crew.android.details.location;

public enum LocationMenuOption {
    RENAME,
    DELETE,
    EXPORT_CONVERSATION,
    EDIT_LOCATION,
    CLEAR_HISTORY
}
