package io.crew.android.models.calendaritems;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calendar.CalendarItem;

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
}
