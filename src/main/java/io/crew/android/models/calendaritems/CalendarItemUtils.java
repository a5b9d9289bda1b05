package io.crew.android.models.calendaritems;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calendar.CalendarItem;
import app.calendar.CalendarItemMembership;
import app.calendar.CalendarItemMembershipKtKt;
import app.calendar.CalendarItemUtilsKtKt;

import java.util.List;

/**
 * Static reads of a calendar item for Java callers: whether it is over and who asked for more
 * people to work it.
 */
public final class CalendarItemUtils {

    private CalendarItemUtils() {
    }

    /**
     * True once the item's end, or its start when it has no end, lies before now. An item with
     * neither is never past.
     */
    public static boolean isPast(@NonNull CalendarItem calendarItem) {
        Long end = calendarItem.getEnd() != null ? calendarItem.getEnd() : calendarItem.getStart();
        return end != null && end < System.currentTimeMillis();
    }

    /**
     * The admin who opened the item to more people (openedByAdminId), or null when none is
     * recorded.
     */
    @Nullable
    public static String getRequesterId(@NonNull CalendarItem calendarItem) {
        return calendarItem.getOpenedByAdminId() != null ? calendarItem.getOpenedByAdminId().getId() : null;
    }

    /**
     * The item's creator, the requester to fall back on when no opening admin is recorded.
     */
    @Nullable
    public static String getFallbackRequesterId(@NonNull CalendarItem calendarItem) {
        return calendarItem.getCreatedById() != null ? calendarItem.getCreatedById().getId() : null;
    }
    /**
     * True for a shift: the MULTI_ASSIGNEE_SHIFT type, the one shift type items carry.
     */
    public static boolean isShift(@NonNull CalendarItem calendarItem) {
        return calendarItem.getType() == CalendarItemType.MULTI_ASSIGNEE_SHIFT;
    }

    /**
     * True for the stand-in item that emptyCalendarItem() gives when there is no real one.
     */
    public static boolean isPlaceholder(@NonNull CalendarItem calendarItem) {
        return CalendarItemUtilsKtKt.emptyCalendarItem().getId().equals(calendarItem.getId());
    }

    /**
     * True when any member of the item asked to be replaced.
     */
    public static boolean hasCoverRequest(@NonNull CalendarItem calendarItem) {
        List<CalendarItemMembership> memberships = calendarItem.getMemberships();
        if (memberships == null) {
            return false;
        }
        for (CalendarItemMembership membership : memberships) {
            if (CalendarItemMembershipKtKt.isReplacementRequested(membership)) {
                return true;
            }
        }
        return false;
    }
}
