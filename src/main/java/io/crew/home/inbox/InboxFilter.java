/*
 * Filters for the inbox message list, each paired with the string resource id of its display
 * label, read through getTextResId().
 */
package io.crew.home.inbox;

import app.navigation.scope.StringIds;

public enum InboxFilter {
    ALL_MESSAGES(StringIds.filter_by_all_messages),
    UNREAD_MESSAGES(StringIds.filter_by_unread_messages),
    ADD_ONS(StringIds.filter_by_add_ons);

    private final int textResId;

    InboxFilter(int textResId) {
        this.textResId = textResId;
    }

    public final int getTextResId() {
        return textResId;
    }
}
