package io.crew.android.models.calendaritems;

import androidx.annotation.Nullable;

import app.calendar.CalendarItemMembership;
import app.crew.model.EntityReference;

import java.util.Collection;
import java.util.Objects;

/**
 * Static reads of a calendar item's memberships for Java callers: whose membership it is, who is
 * asked to replace or join, and the membership of one user.
 */
public final class CalendarItemMembershipUtils {

    private CalendarItemMembershipUtils() {
    }

    /**
     * The member's user id: the membership's userId reference, or, when that is missing, the id of
     * the embedded user. Null for a null membership or when neither is set.
     */
    @Nullable
    public static String getUserId(@Nullable CalendarItemMembership membership) {
        if (membership == null) {
            return null;
        }
        EntityReference userId = membership.getUserId();
        if (userId != null) {
            return userId.getId();
        }
        return membership.getUser() != null ? membership.getUser().getId() : null;
    }

    /**
     * The user a replacement or addition request names (replacingUserId), or null when there is
     * none.
     */
    @Nullable
    public static String getRequestedUserId(@Nullable CalendarItemMembership membership) {
        if (membership == null || membership.getReplacingUserId() == null) {
            return null;
        }
        return membership.getReplacingUserId().getId();
    }

    /**
     * The first membership, in list order, that belongs to the given user; null when the list is
     * null or holds none.
     */
    @Nullable
    public static CalendarItemMembership findMembership(@Nullable Collection<CalendarItemMembership> memberships,
                                                        @Nullable String userId) {
        if (memberships == null || userId == null) {
            return null;
        }
        for (CalendarItemMembership membership : memberships) {
            if (Objects.equals(userId, getUserId(membership))) {
                return membership;
            }
        }
        return null;
    }
}
