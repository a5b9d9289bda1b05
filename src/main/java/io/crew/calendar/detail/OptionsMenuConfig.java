/*
 * Immutable value holding four permission flags for an options menu, compared, hashed and printed
 * by those four flags alone.
 */
package io.crew.calendar.detail;

public final class OptionsMenuConfig {
    private final boolean canEdit, canDelete, canViewHistory, canSyncToCalendar;

    public OptionsMenuConfig(final boolean canEdit, final boolean canDelete, final boolean canViewHistory, final boolean canSyncToCalendar) {
        this.canEdit = canEdit;
        this.canDelete = canDelete;
        this.canViewHistory = canViewHistory;
        this.canSyncToCalendar = canSyncToCalendar;
    }


    @Override
    public String toString() {
        // Prints each flag by name, as in OptionsMenuConfig(canEdit=true, canDelete=false, and so
        // on).
        return "OptionsMenuConfig(canEdit=" + this.canEdit + ", canDelete=" + this.canDelete + ", canViewHistory=" + this.canViewHistory + ", canSyncToCalendar=" + this.canSyncToCalendar + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o)
            return true;
        // Null fails the instanceof test, so equals returns false for it.
        if (!(o instanceof OptionsMenuConfig))
            return false;
        final OptionsMenuConfig other = (OptionsMenuConfig) o;
        if (this.canEdit != other.canEdit)
            return false;
        if (this.canDelete != other.canDelete)
            return false;
        if (this.canViewHistory != other.canViewHistory)
            return false;
        return this.canSyncToCalendar == other.canSyncToCalendar;
    }

    @Override
    public int hashCode() {
        // Folds the flags in order as 1 or 0 with multiplier 31; edit true, delete false, history
        // true, sync false gives 1, then 31, then 962, then 29822. Equal configs always hash alike
        // because equals and hashCode use exactly these flags.
        int result = this.canEdit ? 1 : 0;
        result = result * 31 + (this.canDelete ? 1 : 0);
        result = result * 31 + (this.canViewHistory ? 1 : 0);
        return result * 31 + (this.canSyncToCalendar ? 1 : 0);
    }

    public final boolean canDelete() {
        return this.canDelete;
    }

    public final boolean canEdit() {
        return this.canEdit;
    }

    public final boolean canSyncToCalendar() {
        return this.canSyncToCalendar;
    }

    public final boolean canViewHistory() {
        return this.canViewHistory;
    }
}
