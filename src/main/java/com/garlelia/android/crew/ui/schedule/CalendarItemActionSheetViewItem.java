/*
 * Models one row of a calendar item's action sheet: an action kind with its label resource, the
 * item, a required primary membership and an optional secondary one. Row comparison for
 * CalendarItemUserIdentifiable works at two levels. isSameItem treats only the very same object as
 * the same row, and isContentSame compares names and timestamps to tell whether the shown content
 * changed. Sorting puts rows in action order and orders swap rows further by secondary, then
 * primary, member name. equals and hashCode follow that same comparison rather than all fields.
 */
package com.garlelia.android.crew.ui.schedule;

import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.common.diff.CalendarItemUserIdentifiable;

import app.calendar.CalendarItem;
import io.crew.android.models.calendaritems.CalendarItemDetail;
import io.crew.android.models.calendaritems.CalendarItemDetailUtils;
import io.crew.android.models.core.Timestamped;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.apache.commons.lang3.ObjectUtils;

public final class CalendarItemActionSheetViewItem implements CalendarItemUserIdentifiable<CalendarItemActionSheetViewItem> {

    private final ActionItem actionItem;
    private final CalendarItem calendarItem;
    private final CalendarItemDetail primaryMembership;
    private final CalendarItemDetail secondaryMembership;

    /**
     * Declaration order sets the sort order of non-swap rows; DENY and DENY_REPLACEMENT share one
     * label but remain distinct actions.
     */
    public enum ActionItem {
        SWAP(R.string.swap),
        COVER(R.string.cover),
        ADD(R.string.add),
        ACCEPT(R.string.accept),
        REQUEST_COVER(R.string.get_cover),
        DECLINE(R.string.decline),
        UNASSIGN(R.string.unassign_shift),
        MESSAGE(R.string.message),
        UNINVITE(R.string.uninvite),
        CANCEL_COVERAGE(R.string.cancel_coverage),
        CANCEL_REQUEST(R.string.cancel_request),
        DENY(R.string.deny),
        DENY_REPLACEMENT(R.string.deny);

        @StringRes
        private final int labelResId;

        @StringRes
        public final int getLabelResId() {
            return this.labelResId;
        }

        ActionItem(@StringRes int labelResId) {
            this.labelResId = labelResId;
        }
    }

    /**
     * The action and primary membership must be non-null; the calendar item and secondary
     * membership may be null.
     */
    public CalendarItemActionSheetViewItem(ActionItem mActionItem, CalendarItem calendarItem, CalendarItemDetail mPrimaryMembership, CalendarItemDetail secondaryMembership) {
        Intrinsics.checkNotNullParameter(mActionItem, "mActionItem");
        Intrinsics.checkNotNullParameter(mPrimaryMembership, "mPrimaryMembership");
        this.actionItem = mActionItem;
        this.calendarItem = calendarItem;
        this.primaryMembership = mPrimaryMembership;
        this.secondaryMembership = secondaryMembership;
    }

    @Override
    public boolean isContentSame(CalendarItemActionSheetViewItem another) {
        Intrinsics.checkNotNullParameter(another, "another");
        if (!(this.actionItem == another.actionItem)) {
            return false;
        }
        if (!TextUtils.equals(CalendarItemDetailUtils.getName(this.primaryMembership), CalendarItemDetailUtils.getName(another.primaryMembership))) {
            return false;
        }
        if (this.primaryMembership.getTimestamp() != another.primaryMembership.getTimestamp()) {
            return false;
        }
        boolean isSecondsNotNull = this.secondaryMembership != null;
        if (isSecondsNotNull != (another.secondaryMembership != null)) {
            return false;
        }
        // Neither row has a secondary, so nothing is left to compare.
        if (!isSecondsNotNull) {
            return true;
        }
        CalendarItemDetail calendarItemDetail = this.secondaryMembership;
        if (!TextUtils.equals(calendarItemDetail != null ? CalendarItemDetailUtils.getName(calendarItemDetail) : null, another.secondaryMembership != null ? CalendarItemDetailUtils.getName(another.secondaryMembership) : null)) {
            return false;
        }
        Timestamped secondaryMembership = this.secondaryMembership;
        Intrinsics.checkNotNull(secondaryMembership);
        long greatest = secondaryMembership.getTimestamp();
        Timestamped greatest2 = another.secondaryMembership;
        Intrinsics.checkNotNull(greatest2);
        return greatest == greatest2.getTimestamp();
    }

    @Override
    public int compareTo(CalendarItemActionSheetViewItem other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if (this.actionItem == ActionItem.SWAP && other.actionItem == ActionItem.SWAP) {
            CalendarItemDetail calendarItemDetail = this.secondaryMembership;
            String mine = "";
            String str;
            if (calendarItemDetail == null || (str = CalendarItemDetailUtils.getName(calendarItemDetail)) == null) {
                str = mine;
            }
            CalendarItemDetail calendarItemDetail2 = other.secondaryMembership;
            String str2;
            if (calendarItemDetail2 != null && (str2 = CalendarItemDetailUtils.getName(calendarItemDetail2)) != null) {
                mine = str2;
            }
            int result = ObjectUtils.compare(str, mine);
            if (result == 0) {
                String aName = CalendarItemDetailUtils.getName(this.primaryMembership);
                if (aName == null) {
                    aName = "";
                }
                String bName = CalendarItemDetailUtils.getName(other.primaryMembership);
                if (bName == null) {
                    bName = "";
                }
                return ObjectUtils.compare(aName, bName);
            }
            return result;
        }
        return this.actionItem.compareTo(other.actionItem);
    }

    public final ActionItem getActionItem() {
        return this.actionItem;
    }

    public final CalendarItem getCalendarItem() {
        return this.calendarItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || !Intrinsics.areEqual(CalendarItemActionSheetViewItem.class, o.getClass())) {
            return false;
        }
        CalendarItemActionSheetViewItem item = (CalendarItemActionSheetViewItem) o;
        return this.actionItem == item.actionItem && compareTo(item) == 0;
    }

    public final CalendarItemDetail getPrimaryMembership() {
        return this.primaryMembership;
    }

    public final CalendarItemDetail getSecondaryMembership() {
        return this.secondaryMembership;
    }

    @Override
    public int hashCode() {
        int result = this.actionItem.hashCode();
        if (this.actionItem != ActionItem.SWAP) {
            return result;
        }
        String primaryName = CalendarItemDetailUtils.getName(this.primaryMembership);
        int result2 = (result * 31) + (primaryName != null ? primaryName.hashCode() : 0);
        CalendarItemDetail calendarItemDetail = this.secondaryMembership;
        String secondaryName = calendarItemDetail != null ? CalendarItemDetailUtils.getName(calendarItemDetail) : null;
        return result2 * 31 + (secondaryName != null ? secondaryName.hashCode() : 0);
    }

    public CalendarItemActionSheetViewItem(ActionItem actionItem, CalendarItem calendarItem, CalendarItemDetail calendarItemDetail, CalendarItemDetail calendarItemDetail2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // When the mask has the value-8 bit set, the fourth argument is ignored and the secondary
        // membership becomes null; the mask and marker have no other effect.
        this(actionItem, calendarItem, calendarItemDetail, (i & 8) != 0 ? null : calendarItemDetail2);
    }

    @Override
    public boolean isSameItem(CalendarItemActionSheetViewItem another) {
        Intrinsics.checkNotNullParameter(another, "another");
        return this == another;
    }
}
