/*
 * Orders groups by name without regard to case, treating a null name as an empty string so
 * nameless groups sort first. BY_NAME is the shared instance used to sort the group list.
 */
package com.garlelia.android.crew.ui;

import app.group.Group;

import java.util.Comparator;

final class GroupNameComparator<T> implements Comparator<Group> {
    public static final GroupNameComparator BY_NAME = new GroupNameComparator();

    GroupNameComparator() {
    }

    @Override
    public final int compare(Group groupChat1, Group groupChat2) {
        // The empty default replaces null names: null against "Alpha" compares "" with "Alpha" and
        // returns a negative value.
        String chat1Name = "";
        String chat2Name = "";
        if (groupChat1.getName() != null) {
            chat1Name = groupChat1.getName();
        }
        if (groupChat2.getName() != null) {
            chat2Name = groupChat2.getName();
        }
        return chat1Name.compareToIgnoreCase(chat2Name);
    }
}
