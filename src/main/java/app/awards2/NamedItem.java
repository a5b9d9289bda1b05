/*
 * Represents a group in a sorted list by a fixed key, with the Group itself attached later through
 * setItem. isSameItem compares keys only, while content and order come from the attached group's
 * name.
 */
package app.awards2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.group.Group;

public class NamedItem extends SortableItem<NamedItem> {

    @NonNull
    private final String key;
    @Nullable
    private Group item;

    public NamedItem(@NonNull String key) {
        this.key = key;
    }

    /**
     * Two attached groups match when TextUtils.equals finds their names equal, including two null
     * names; a missing group matches only another missing group.
     */
    @Override
    public boolean hasSameContent(@NonNull NamedItem item) {
        boolean thisIsValid = this.item != null;
        boolean thatIsValid = item.item != null;
        if (thisIsValid && thatIsValid) {
            return TextUtils.equals(this.item.getName(), item.item.getName());
        } else {
            return thisIsValid == thatIsValid;
        }
    }

    /**
     * Attached groups sort before missing ones, and null names after present ones. Present names
     * use case-sensitive String.compareTo, so "Beta" sorts before "alpha" because 'B' (66) is
     * below 'a' (97).
     */
    @Override
    public int compareItems(@NonNull NamedItem item) {
        boolean thisIsValid = this.item != null;
        boolean thatIsValid = item.item != null;
        if (thisIsValid && thatIsValid) {
            String thisName = this.item.getName();
            String thatName = item.item.getName();
            boolean thisIsEmpty = thisName == null;
            boolean thatIsEmpty = thatName == null;

            if (!thisIsEmpty && !thatIsEmpty) {
                return thisName.compareTo(thatName);
            } else if (thisIsEmpty == thatIsEmpty) {
                return 0;
            } else if (thisIsEmpty) {
                return 1;
            } else {
                return -1;
            }
        } else if (thisIsValid == thatIsValid) {
            return 0;
        } else if (thisIsValid) {
            return -1;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isSameItem(@NonNull NamedItem item) {
        return TextUtils.equals(key, item.key);
    }

    @Nullable
    public Group getItem() {
        return item;
    }

    public void setItem(@Nullable Group group) {
        this.item = group;
    }

    @NonNull
    public String getKey() {
        return key;
    }

}
