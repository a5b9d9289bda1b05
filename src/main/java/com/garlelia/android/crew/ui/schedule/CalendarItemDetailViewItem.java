/*
 * Models one immutable row of a calendar item's detail list: the detail header, the three member
 * section headers, member rows, external-member rows and the notes row, told apart by ItemType.
 * Callers build a row with one of the three constructors and derive changed copies through the
 * with-methods, because every field is final. getSortOrder and compareTo place rows in this order:
 * detail, accepted header, accepted members, not-responded header, pending members, declined
 * header, declined members, external members, notes, then anything else. hashCode gives a row its
 * identity, which areItemsSame reuses, while areContentsSame compares only the fields that matter
 * for the row's type.
 */
package com.garlelia.android.crew.ui.schedule;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.garlelia.android.crew.common.items.CalendarItemUserIdentifiable;
import com.garlelia.android.crew.common.items.CalendarItemUserUpdatable;

import app.calendar.CalendarItem;
import io.crew.android.models.calendaritems.CalendarItem2;
import io.crew.android.models.calendaritems.CalendarItemData;
import io.crew.android.models.calendaritems.CalendarItemDetail;
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus;
import io.crew.android.models.calendaritems.CalendarItemMembershipUtils;
import io.crew.android.models.calendaritems.CalendarItemType;
import io.crew.android.models.calendaritems.RecurrenceScheduleFrequency;
import io.crew.android.models.calendaritems.ReminderSettings;
import io.crew.android.models.location.Location;
import io.crew.android.models.membership.Membership;
import app.model.User;
import io.crew.android.models.user.UserUtils;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;

import java.util.Objects;
import java.util.Set;
import org.joda.time.DateTime;

/**
 * Represents a single row of the calendar item detail screen.
 * This presents data from several sources, including the following:
 *
 * <ul>
 * <li>{@link CalendarItemData}: A detail of the calendar item itself.</li>
 * <li>{@link CalendarItem}: An external user associated with the calendar item.</li>
 * <li>{@link CalendarItemDetail}: Membership information for a user associated with the calendar item.</li>
 * </ul>
 */
public final class CalendarItemDetailViewItem implements CalendarItemUserUpdatable, CalendarItemUserIdentifiable {

    /**
     * Chooses which branch of getSortOrder, hashCode and areContentsSame applies to this row.
     * hashCode dereferences it, so it must not be null. No with-method replaces it, so a row keeps
     * its kind for life.
     */
    private final ItemType itemType;
    /**
     * The three section indexes are read by areContentsSame only when the row is the matching
     * section header. An ACCEPTED_MEMBER_SECTION row compares only acceptedSectionIndex, and the
     * other two headers work the same way with their own index.
     */
    private final int acceptedSectionIndex;
    private final int notRespondedSectionIndex;
    private final int declinedSectionIndex;
    /**
     * One of the short constructors sets this from DateTimeZone.getDefault() when it runs; the
     * other takes it from the caller. areContentsSame never compares it, so a row that differs
     * only in time zone counts as unchanged.
     */
    private final DateTimeZone deviceDateTimeZone;
    /**
     * Compared only for DETAIL rows. Both short constructors start it at UNKNOWN.
     */
    private final RecurrenceScheduleFrequency frequency;
    /**
     * title, startTime and endTime are compared only for DETAIL rows. The times use
     * ObjectUtils.notEqual, so two null times count as equal.
     */
    private final String title;
    private final DateTime startTime;
    private final DateTime endTime;
    /**
     * For MEMBER rows, areContentsSame checks only whether this user is present and what
     * UserUtils.getDisplayName returns for it. compareTo orders members with the same status
     * through UserUtils.compareUsers on this field.
     */
    private final User user;

    /**
     * An optional {@link CalendarItemData} this row presents.
     */
    private final CalendarItemData calendarItem;

    /**
     * An optional {@link CalendarItemDetail} containing membership information for the
     * user associated with this item.
     */
    private final CalendarItemDetail calendarItemMembership;

    /**
     * Compared with Objects.equals for MEMBER rows only. A row that has it and a row that lacks it
     * always count as different content.
     */
    private final CalendarItem2 calendarItemExtra;
    /**
     * Replaced only by withMembership; every other with-method passes it through unchanged.
     */
    private final Membership membership;
    /**
     * Starts true in both short constructors. The one with-method that touches it,
     * withAllDayDisabled, can only set it to false.
     */
    private final boolean allDay;
    /**
     * Compared with TextUtils.equals for DETAIL rows only; two nulls count as equal.
     */
    private final String summaryText;
    /**
     * Compared for DETAIL rows through ObjectUtils.notEqual, which relies on Set.equals and so on
     * element equality, not on iteration order. The set is stored as given by the constructor and
     * by withActionButtons.
     */
    private final Set<CalendarItemAction> actionButtons;
    /**
     * Identity key of MEMBER rows: hashCode returns userId.hashCode(). areContentsSame also uses
     * it to find this user's entry among the memberships of calendarItem.
     */
    private final String userId;
    /**
     * Filled from calendarItemMembership.getId() by withCalendarItemMembership. Both short
     * constructors put a placeholder string here.
     */
    private final String calendarMembershipId;

    /**
     * Compared for every row type in areContentsSame. withCalendarItem overwrites it with the new
     * item's own type.
     */
    @NonNull
    private final CalendarItemType calendarItemType;
    /**
     * expanded, hidden and flagged are compared only for DETAIL rows. Their with-methods return
     * this same instance when the value already matches.
     */
    private final boolean expanded;
    private final boolean flagged;
    private final boolean hidden;
    /**
     * Identity of EXTERNAL_MEMBER rows: hashCode and areContentsSame both call getName() on it, so
     * such a row needs a non-null external user before either method runs.
     */
    private final CalendarItem externalUser;
    /**
     * Compared with Objects.equals before any type-specific check, so a change here marks any row
     * type as changed.
     */
    private final String calendarItemIdentifier;
    /**
     * Like the identifier, compared for every row type before the type-specific checks.
     */
    private final Location location;
    /**
     * Not read by areContentsSame, hashCode or compareTo. A copy that differs only in reminder
     * settings therefore compares as content-equal to the original.
     */
    private final ReminderSettings reminderSettings;

    /**
     * Stores every argument as given, with no checks and no copies. Its trailing boolean
     * parameters run expanded, hidden, flagged, while the fields declare flagged before hidden.
     * Every with-method passes arguments in this parameter order, so any new field must be added
     * at the same position in all of them.
     */
    public CalendarItemDetailViewItem(ItemType itemType,
                                      int acceptedSectionIndex,
                                      int notRespondedSectionIndex,
                                      int declinedSectionIndex,
                                      DateTimeZone deviceDateTimeZone,
                                      RecurrenceScheduleFrequency frequency,
                                      String title,
                                      DateTime startTime,
                                      DateTime endTime,
                                      User user,
                                      CalendarItemData calendarItem,
                                      CalendarItemDetail calendarItemMembership,
                                      CalendarItem2 calendarItemExtra,
                                      Membership membership,
                                      boolean allDay,
                                      String summaryText,
                                      Set<CalendarItemAction> actionButtons,
                                      String userId,
                                      String calendarMembershipId,
                                      @NonNull CalendarItemType calendarItemType,
                                      boolean expanded,
                                      boolean hidden,
                                      boolean flagged,
                                      CalendarItem externalUser,
                                      String calendarItemIdentifier,
                                      Location location,
                                      ReminderSettings reminderSettings) {

        this.itemType = itemType;
        this.acceptedSectionIndex = acceptedSectionIndex;
        this.notRespondedSectionIndex = notRespondedSectionIndex;
        this.declinedSectionIndex = declinedSectionIndex;
        this.deviceDateTimeZone = deviceDateTimeZone;
        this.frequency = frequency;
        this.title = title;
        this.startTime = startTime;
        this.endTime = endTime;
        this.user = user;
        this.calendarItem = calendarItem;
        this.calendarItemMembership = calendarItemMembership;
        this.calendarItemExtra = calendarItemExtra;
        this.membership = membership;
        this.allDay = allDay;
        this.summaryText = summaryText;
        this.actionButtons = actionButtons;
        this.userId = userId;
        this.calendarMembershipId = calendarMembershipId;
        this.calendarItemType = calendarItemType;
        this.expanded = expanded;
        this.hidden = hidden;
        this.flagged = flagged;
        this.externalUser = externalUser;
        this.calendarItemIdentifier = calendarItemIdentifier;
        this.location = location;
        this.reminderSettings = reminderSettings;
    }

    /**
     * Builds a row that carries only a type and a user id. allDay is true, frequency is UNKNOWN,
     * the zone is DateTimeZone.getDefault() at construction, the membership id is a placeholder,
     * and every object field is null. With MEMBER as its type, this row hashes by userId and,
     * having no calendarItemMembership, sorts at rank 9.
     */
    public CalendarItemDetailViewItem(@NonNull ItemType itemType, @NonNull String userId) {
        // The positional literals follow the full constructor's parameter order. For example, the
        // first true is allDay, and the three falses at the end are expanded, hidden and flagged.
        this(itemType, 0, 0, 0, DateTimeZone.getDefault(), RecurrenceScheduleFrequency.UNKNOWN, null, null, null,
                null, null, null, null, null, true, null, null, userId, "NO_CALENDAR_ITEM_MEMBERSHIP_ID_TO_DISPLAY",
                CalendarItemType.UNKNOWN, false, false, false, null, null, null, null);
    }

    /**
     * Builds a row that carries only a type, a device time zone and a calendar item type, with
     * placeholder strings for the user id and membership id. For any type other than MEMBER or
     * EXTERNAL_MEMBER, the row's identity under hashCode is its itemType alone.
     */
    public CalendarItemDetailViewItem(@NonNull ItemType itemType,
                                      @NonNull DateTimeZone deviceDateTimeZone,
                                      @NonNull CalendarItemType calendarItemType) {
        this(itemType, 0, 0, 0, deviceDateTimeZone, RecurrenceScheduleFrequency.UNKNOWN, null, null, null, null,
                null, null, null, null, true, null, null, "NO_USER_TO_DISPLAY",
                "NO_CALENDAR_ITEM_MEMBERSHIP_ID_TO_DISPLAY", calendarItemType, false, false, false, null, null, null,
                null);
    }

    /**
     * Maps a row to a rank from 0 to 9 that compareTo compares. Each member row ranks just after
     * its own section header. For example, a MEMBER whose status is DECLINED gets 6, after
     * DECLINED_MEMBER_SECTION at 5 and before EXTERNAL_MEMBER at 7. It reads only the passed item,
     * not this.
     */
    private int getSortOrder(@NonNull CalendarItemDetailViewItem item) {
        final boolean member = item.itemType == ItemType.MEMBER;
        final boolean hasStatus = item.calendarItemMembership != null;

        boolean accepted = false;
        boolean declined = false;
        boolean pending = false;

        // Status is derived only for MEMBER rows that hold a calendarItemMembership. A MEMBER row
        // without one keeps all three flags false, fails every check below and ends at rank 9,
        // after the notes row.
        if (member && hasStatus) {
            final CalendarItemMembershipStatus status = item.calendarItemMembership.getStatus();
            accepted = status == CalendarItemMembershipStatus.ACCEPTED;
            pending = status == CalendarItemMembershipStatus.PENDING_RESPONSE;
            declined = status == CalendarItemMembershipStatus.DECLINED;

            // If something changes to another status that isn't yet supported we will just
            // consider pending.
            if (!accepted && !declined && !pending) {
                // Any status other than the three known ones lands in the pending group at rank 4.
                pending = true;
            }
        }

        // Type checks and status checks alternate, so the order of these returns is the list
        // order. Moving a return moves that group of rows on screen.
        if (item.itemType == ItemType.DETAIL) {
            return 0;
        }

        if (item.itemType == ItemType.ACCEPTED_MEMBER_SECTION) {
            return 1;
        }

        if (accepted) {
            return 2;
        }

        if (item.itemType == ItemType.NOT_RESPONDED_MEMBER_SECTION) {
            return 3;
        }

        if (pending) {
            return 4;
        }

        if (item.itemType == ItemType.DECLINED_MEMBER_SECTION) {
            return 5;
        }

        if (declined) {
            return 6;
        }

        if (item.itemType == ItemType.EXTERNAL_MEMBER) {
            return 7;
        }

        if (item.itemType == ItemType.NOTES) {
            return 8;
        }

        // Reached by MEMBER rows that have no membership and by a row whose itemType is null.
        return 9;
    }

    public int getAcceptedSectionIndex() {
        return acceptedSectionIndex;
    }

    public int getNotRespondedSectionIndex() {
        return notRespondedSectionIndex;
    }

    public int getDeclinedSectionIndex() {
        return declinedSectionIndex;
    }

    public DateTimeZone getDeviceDateTimeZone() {
        return deviceDateTimeZone;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public RecurrenceScheduleFrequency getFrequency() {
        return frequency;
    }

    public ItemType getItemType() {
        return itemType;
    }

    public Location getLocation() {
        return location;
    }

    public Set<CalendarItemAction> getActionButtons() {
        return actionButtons;
    }

    public CalendarItemDetail getCalendarItemMembership() {
        return calendarItemMembership;
    }

    @Override
    public User getUser() {
        return user;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @NonNull
    public CalendarItemType getCalendarItemType() {
        return calendarItemType;
    }

    public boolean isAllDay() {
        return allDay;
    }

    public CalendarItem getExternalUser() {
        return externalUser;
    }

    public String getCalendarItemIdentifier() {
        return calendarItemIdentifier;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public ReminderSettings getReminderSettings() {
        return reminderSettings;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public String getSummaryText() {
        return summaryText;
    }

    public CalendarItem2 getCalendarItemExtra() {
        return calendarItemExtra;
    }

    public String getTitle() {
        return title;
    }

    public String getCalendarMembershipId() {
        return calendarMembershipId;
    }

    public CalendarItemData getCalendarItem() {
        return calendarItem;
    }

    public boolean isExternalMember() {
        return itemType == ItemType.EXTERNAL_MEMBER;
    }

    public boolean isMember() {
        return itemType == ItemType.MEMBER;
    }

    /**
     * Two rows are the same item when they are one instance or share a hashCode. Identity
     * therefore follows hashCode: userId for members, external name for external members, and
     * itemType for everything else. For example, two DETAIL rows with different titles count as
     * the same item, and areContentsSame then reports the title change.
     */
    @Override
    public boolean areItemsSame(@NonNull CalendarItemDetailViewItem another) {
        return this == another || hashCode() == another.hashCode();
    }

    /**
     * Compares fields shared by all rows first, then type-specific ones. It returns false at the
     * first difference and true if none is found. Because itemType equality is checked first, each
     * later block can branch on this row's type alone and read the same kind of fields from
     * another. TextUtils.equals, Objects.equals and ObjectUtils.notEqual all treat two nulls as
     * equal.
     */
    @Override
    public boolean areContentsSame(@NonNull CalendarItemDetailViewItem another) {

        // Immediately if either of the types are different, they are different
        if (itemType != another.itemType) {
            return false;
        }

        // If the calendar item types differ, the items differ.
        if (calendarItemType != another.calendarItemType) {
            return false;
        }

        // Compare identifiers
        if (!Objects.equals(calendarItemIdentifier, another.calendarItemIdentifier)) {
            return false;
        }

        // Compare location before anything more specific.
        if (!Objects.equals(location, another.location)) {
            return false;
        }

        // DETAIL rows compare everything the header shows: all-day flag, frequency, times, title,
        // summary, buttons, and the expanded, hidden and flagged states. The calendar item is
        // compared by getId() only, so other changes inside the same calendar item do not count
        // here.
        if (itemType == ItemType.DETAIL) {
            if (allDay != another.allDay) {
                return false;
            }

            if (frequency != another.frequency) {
                return false;
            }

            if (ObjectUtils.notEqual(startTime, another.startTime)) {
                return false;
            }

            if (ObjectUtils.notEqual(endTime, another.endTime)) {
                return false;
            }

            if (!TextUtils.equals(title, another.title)) {
                return false;
            }

            if (!TextUtils.equals(summaryText, another.summaryText)) {
                return false;
            }

            if (ObjectUtils.notEqual(actionButtons, another.actionButtons)) {
                return false;
            }

            // The calendar items must be either both absent, or both present with equal getId().
            // One present and one absent is a difference.
            final boolean hasCalendarItem = calendarItem != null;
            final boolean anotherHasCalendarItem = another.calendarItem != null;

            if (hasCalendarItem && anotherHasCalendarItem) {
                if (!TextUtils.equals(calendarItem.getId(), another.calendarItem.getId())) {
                    return false;
                }
            } else if (hasCalendarItem) {
                return false;
            } else if (anotherHasCalendarItem) {
                return false;
            }

            if (expanded != another.expanded) {
                return false;
            }

            if (hidden != another.hidden) {
                return false;
            }

            if (flagged != another.flagged) {
                return false;
            }
        }

        // Section headers differ only in their own index. For example, two ACCEPTED_MEMBER_SECTION
        // rows with accepted indexes 3 and 4 differ, while their not-responded and declined
        // indexes are ignored.
        if (itemType == ItemType.ACCEPTED_MEMBER_SECTION) {
            if (acceptedSectionIndex != another.acceptedSectionIndex) {
                return false;
            }
        }

        if (itemType == ItemType.NOT_RESPONDED_MEMBER_SECTION) {
            if (notRespondedSectionIndex != another.notRespondedSectionIndex) {
                return false;
            }
        }

        if (itemType == ItemType.DECLINED_MEMBER_SECTION) {
            if (declinedSectionIndex != another.declinedSectionIndex) {
                return false;
            }
        }

        // External member rows compare the names through StringUtils.equals, which accepts null
        // names. The externalUser objects themselves are dereferenced, so both rows must have one.
        if (itemType == ItemType.EXTERNAL_MEMBER) {
            if (!StringUtils.equals(
                    externalUser.getName(),
                    another.externalUser.getName())) {
                return false;
            }
        }

        // Member rows compare the user id, the user's display name, whether a calendar item and
        // extra are present, the extra's equality, and membership status taken from two sources.
        if (isMember() && another.isMember()) {
            if (!TextUtils.equals(userId, another.userId)) {
                return false;
            }

            final boolean hasUser = user != null;
            final boolean anotherHasUser = another.user != null;

            // Presence is settled before the display names are compared, so
            // UserUtils.getDisplayName only ever receives non-null users.
            if (!hasUser && anotherHasUser) {
                return false;
            }

            if (hasUser && !anotherHasUser) {
                return false;
            }

            if (hasUser && !TextUtils.equals(
                    UserUtils.getDisplayName(user),
                    UserUtils.getDisplayName(another.user))) {
                return false;
            }

            // Only whether a calendar item is present counts here. Its contents are reached only
            // through the membership search further down.
            final boolean hasCalendarItem = calendarItem != null;
            final boolean anotherHasCalendarItem = another.calendarItem != null;

            if (hasCalendarItem && !anotherHasCalendarItem) {
                return false;
            }

            if (!hasCalendarItem && anotherHasCalendarItem) {
                return false;
            }

            final boolean hasCalendarItemExtra = calendarItemExtra != null;
            final boolean anotherHasCalendarItemExtra = another.calendarItemExtra != null;

            // With both extras present they must be equal. The next check then rejects the case
            // where only one side has an extra.
            if (hasCalendarItemExtra && anotherHasCalendarItemExtra
                    && !Objects.equals(calendarItemExtra, another.calendarItemExtra)) {
                return false;
            }

            if (hasCalendarItemExtra != anotherHasCalendarItemExtra) {
                return false;
            }

            // Both the directly attached calendarItemMembership and the entry found inside
            // calendarItem are compared, so a status change in either source is caught.
            final boolean hasMembership = calendarItemMembership != null;
            final boolean anotherHasMembership = another.calendarItemMembership != null;

            if (hasMembership && !anotherHasMembership) {
                return false;
            }

            if (!hasMembership && anotherHasMembership) {
                return false;
            }

            if (hasMembership) {
                if (calendarItemMembership.getStatus() != another.calendarItemMembership.getStatus()) {
                    return false;
                }
            }

            // Searches the item's memberships in order for the first entry whose user id, from
            // CalendarItemMembershipUtils.getUserId, matches this row's userId. It stays null if
            // there is no calendar item, the list is null, or no entry matches.
            CalendarItemDetail thisMembership = null;
            // Find the membership of this row's user within the calendar item.
            if (hasCalendarItem
                    && calendarItem.getMemberships() != null) {
                for (CalendarItemDetail calendarItemDetail : calendarItem.getMemberships()) {
                    if (TextUtils.equals(CalendarItemMembershipUtils.getUserId(calendarItemDetail), userId)) {
                        thisMembership = calendarItemDetail;
                        break;
                    }
                }
            }

            // The same search on the other row, keyed by that row's own userId, which is equal by
            // this point.
            CalendarItemDetail anotherMembership = null;
            if (anotherHasCalendarItem
                    && another.calendarItem.getMemberships() != null) {
                for (CalendarItemDetail calendarItemDetail : another.calendarItem.getMemberships()) {
                    if (TextUtils.equals(CalendarItemMembershipUtils.getUserId(calendarItemDetail), another.userId)) {
                        anotherMembership = calendarItemDetail;
                        break;
                    }
                }
            }

            // A match on only one side is a difference. With matches on both sides only their
            // statuses are compared; for example, ACCEPTED against DECLINED returns false.
            final boolean hasMatchingMembership = thisMembership != null;
            final boolean anotherHasMatchingMembership = anotherMembership != null;

            if (hasMatchingMembership && !anotherHasMatchingMembership) {
                return false;
            }

            if (!hasMatchingMembership && anotherHasMatchingMembership) {
                return false;
            }

            if (hasMatchingMembership
                    && thisMembership.getStatus() != anotherMembership.getStatus()) {
                return false;
            }
        }

        // Notes rows differ when exactly one of them has a calendar item (the XOR). When both have
        // one, the result is whether their getNotes() text is equal. When neither has one, the
        // method falls through to the final true.
        if (itemType == ItemType.NOTES) {
            final boolean hasCalendarItem = calendarItem != null;
            final boolean anotherHasCalendarItem = another.calendarItem != null;

            if (hasCalendarItem ^ anotherHasCalendarItem) {
                return false;
            }

            if (hasCalendarItem && anotherHasCalendarItem) {
                return TextUtils.equals(calendarItem.getNotes(), another.calendarItem.getNotes());
            }
        }

        // Reached when no check found a difference. A row type without its own block is judged on
        // the shared fields only.
        return true;
    }

    // region Updates

    public CalendarItemDetailViewItem withStartTime(@NonNull DateTime startTime) {
        // Each with-method rebuilds the row through the full constructor, copying every field and
        // swapping one. The argument order must track the constructor exactly, because neighbours
        // of the same type, such as startTime and endTime, would be swapped without any error.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * The mirror of withStartTime for the end. Nothing here checks that the end falls after the
     * start.
     */
    public CalendarItemDetailViewItem withEndTime(@NonNull DateTime endTime) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Only DETAIL rows compare frequency, so for other rows the new copy compares as content-equal
     * to the original.
     */
    public CalendarItemDetailViewItem withFrequency(@NonNull RecurrenceScheduleFrequency frequency) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Returns this when the value is unchanged, so the caller keeps the same instance and
     * areItemsSame succeeds on its identity check.
     */
    public CalendarItemDetailViewItem withExpanded(boolean expanded) {
        if (this.expanded == expanded) {
            return this;
        }

        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with a new location to be displayed.
     *
     * @param location the location to display.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withLocation(Location location) {
        // The location may be null. areContentsSame compares it with Objects.equals for every row
        // type.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with a calendar item identifier.
     *
     * @param calendarItemIdentifier the identifier to apply.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withCalendarItemIdentifier(String calendarItemIdentifier) {
        // areContentsSame compares the identifier before the type-specific blocks, so a new
        // identifier counts as a content change for every row type.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Only NOT_RESPONDED_MEMBER_SECTION rows compare this index, so other rows carry it along
     * without effect.
     */
    public CalendarItemDetailViewItem withNotRespondedSectionIndex(int notRespondedSectionIndex) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Only DECLINED_MEMBER_SECTION rows compare this index.
     */
    public CalendarItemDetailViewItem withDeclinedSectionIndex(int declinedSectionIndex) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Only ACCEPTED_MEMBER_SECTION rows compare this index.
     */
    public CalendarItemDetailViewItem withAcceptedSectionIndex(int acceptedSectionIndex) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Passes the literal false into the allDay slot. No with-method sets it back to true; only the
     * full constructor can.
     */
    public CalendarItemDetailViewItem withAllDayDisabled() {
        return new CalendarItemDetailViewItem(
                this.itemType,
                acceptedSectionIndex,
                notRespondedSectionIndex,
                declinedSectionIndex,
                deviceDateTimeZone,
                frequency,
                title,
                startTime,
                endTime,
                user,
                calendarItem,
                calendarItemMembership,
                calendarItemExtra,
                membership,
                false,
                summaryText,
                actionButtons,
                userId,
                calendarMembershipId,
                calendarItemType,
                expanded,
                hidden,
                flagged,
                externalUser,
                calendarItemIdentifier,
                location,
                reminderSettings
        );
    }

    /**
     * A null argument removes the extra. For MEMBER rows that alone makes areContentsSame report a
     * difference against a row that still has one.
     */
    public CalendarItemDetailViewItem withCalendarItemExtra(CalendarItem2 calendarItemExtra) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    // endregion Updates

    @Override
    public CalendarItemDetailViewItem withUser(@NonNull User user) {
        // Replaces only the user. userId stays the same, so hashCode and areItemsSame are
        // unaffected, while areContentsSame sees any new display name.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with an external user attached to it.
     *
     * @param user the user to display.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withExternalUser(@NonNull CalendarItem user) {

        // The argument goes into the externalUser slot and this.user is kept. For an
        // EXTERNAL_MEMBER row this changes hashCode to the hash of the new external name, so the
        // row may count as a different item.
        return new CalendarItemDetailViewItem(
                itemType,
                acceptedSectionIndex,
                notRespondedSectionIndex,
                declinedSectionIndex,
                deviceDateTimeZone,
                frequency,
                title,
                startTime,
                endTime,
                this.user,
                calendarItem,
                calendarItemMembership,
                calendarItemExtra,
                membership,
                allDay,
                summaryText,
                actionButtons,
                userId,
                calendarMembershipId,
                calendarItemType,
                expanded,
                hidden,
                flagged,
                user,
                calendarItemIdentifier,
                location,
                reminderSettings
        );
    }

    /**
     * Updates the device date time zone.
     *
     * @return a newly created {@link CalendarItemDetailViewItem} with nothing updated other than
     * the new time zone.
     */
    public CalendarItemDetailViewItem withDeviceDateTimeZone(@NonNull DateTimeZone dateTimeZone) {
        // Always builds a new row, even for the same zone. Because areContentsSame never reads the
        // zone, the new row still compares as content-equal to the old one.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                dateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with the given calendar item membership and its identifier.
     *
     * @param calendarItemMembership the calendar item membership to provide.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withCalendarItemMembership(@NonNull CalendarItemDetail calendarItemMembership) {

        // getId() is called on the argument right away, so it must not be null. Setting the
        // membership this way keeps calendarMembershipId in step with the attached membership.
        return new CalendarItemDetailViewItem(
                itemType,
                acceptedSectionIndex,
                notRespondedSectionIndex,
                declinedSectionIndex,
                deviceDateTimeZone,
                frequency,
                title,
                startTime,
                endTime,
                user,
                calendarItem,
                calendarItemMembership,
                calendarItemExtra,
                membership,
                allDay,
                summaryText,
                actionButtons,
                userId,
                calendarItemMembership.getId(),
                calendarItemType,
                expanded,
                hidden,
                flagged,
                externalUser,
                calendarItemIdentifier,
                location,
                reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with a new calendar item type, or returns ourselves if the type is unchanged.
     *
     * @param calendarItemType the type to apply.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withCalendarItemType(@NonNull CalendarItemType calendarItemType) {

        // Returning this when unchanged keeps areItemsSame's identity shortcut and avoids an
        // allocation.
        return this.calendarItemType == calendarItemType ? this : new CalendarItemDetailViewItem(
                itemType,
                acceptedSectionIndex,
                notRespondedSectionIndex,
                declinedSectionIndex,
                deviceDateTimeZone,
                frequency,
                title,
                startTime,
                endTime,
                user,
                calendarItem,
                calendarItemMembership,
                calendarItemExtra,
                membership,
                allDay,
                summaryText,
                actionButtons,
                userId,
                calendarMembershipId,
                calendarItemType,
                expanded,
                hidden,
                flagged,
                externalUser,
                calendarItemIdentifier,
                location,
                reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but with
     * a new title to display.
     *
     * @param title the title to display.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withTitle(String title) {
        // A null title is stored as is. Only DETAIL rows compare titles, through TextUtils.equals.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with a new {@link CalendarItemData} to display and its calendar item type.
     *
     * @param calendarItem the {@link CalendarItemData} to display.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withCalendarItem(@NonNull CalendarItemData calendarItem) {
        // getCalendarItemType() is read from the argument, so it must not be null. The row's
        // calendarItemType then follows the new item, and a later withCalendarItemType can still
        // override it.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                calendarItem.getCalendarItemType(),
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Returns this when unchanged. Only DETAIL rows compare hidden, so for other rows a change
     * here leaves the content equal.
     */
    public CalendarItemDetailViewItem withHidden(boolean hidden) {
        if (this.hidden == hidden) {
            return this;
        }

        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Returns this when unchanged. Like hidden, flagged is compared only for DETAIL rows.
     */
    public CalendarItemDetailViewItem withFlagged(boolean flagged) {
        if (this.flagged == flagged) {
            return this;
        }

        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * Creates a new {@link CalendarItemDetailViewItem}, identical to ourselves, but
     * with a new {@link Membership} to display or no {@link Membership}
     *
     * @param membership the {@link Membership} to display.
     * @return the new {@link CalendarItemDetailViewItem}
     */
    public CalendarItemDetailViewItem withMembership(Membership membership) {
        // A null argument clears the membership. No comparison, sort or hash here reads this
        // field.
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * The set is stored as given, not copied, so later changes to it by the caller also change
     * what this row holds and what the DETAIL comparison sees.
     */
    public CalendarItemDetailViewItem withActionButtons(@NonNull Set<CalendarItemAction> actionButtons) {

        return new CalendarItemDetailViewItem(
                itemType,
                acceptedSectionIndex,
                notRespondedSectionIndex,
                declinedSectionIndex,
                deviceDateTimeZone,
                frequency,
                title,
                startTime,
                endTime,
                user,
                calendarItem,
                calendarItemMembership,
                calendarItemExtra,
                membership,
                allDay,
                summaryText,
                actionButtons,
                userId,
                calendarMembershipId,
                calendarItemType,
                expanded,
                hidden,
                flagged,
                externalUser,
                calendarItemIdentifier,
                location,
                reminderSettings
        );
    }

    /**
     * Only DETAIL rows compare the summary text.
     */
    public CalendarItemDetailViewItem withSummaryText(@NonNull String summaryText) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                this.reminderSettings
        );
    }

    /**
     * A null argument clears the settings. As no comparison reads them, the copy counts as
     * content-equal to the original.
     */
    public CalendarItemDetailViewItem withReminderSettings(ReminderSettings reminderSettings) {
        return new CalendarItemDetailViewItem(
                this.itemType,
                this.acceptedSectionIndex,
                this.notRespondedSectionIndex,
                this.declinedSectionIndex,
                this.deviceDateTimeZone,
                this.frequency,
                this.title,
                this.startTime,
                this.endTime,
                this.user,
                this.calendarItem,
                this.calendarItemMembership,
                this.calendarItemExtra,
                this.membership,
                this.allDay,
                this.summaryText,
                this.actionButtons,
                this.userId,
                this.calendarMembershipId,
                this.calendarItemType,
                this.expanded,
                this.hidden,
                this.flagged,
                this.externalUser,
                this.calendarItemIdentifier,
                this.location,
                reminderSettings
        );
    }

    /**
     * Widens the int hash by sign extension, so -5 becomes -5L. Rows that share a hashCode
     * therefore share this value as well.
     */
    public long hashCodeLong() {
        return hashCode();
    }

    /**
     * Identity key per row type. MEMBER rows hash by userId, EXTERNAL_MEMBER rows by external
     * name, and all other rows by itemType alone, so two NOTES rows always hash alike. No
     * with-method changes itemType or userId, so the hash stays stable across copies, except
     * withExternalUser on external rows.
     */
    @Override
    public int hashCode() {

        final boolean isMember = isMember();
        final boolean isExternalMember = isExternalMember();

        if (isMember) {
            return userId.hashCode();
        }

        if (isExternalMember) {
            return externalUser.getName().hashCode();
        }

        // For an enum constant, hashCode is Object's identity hash, so this value is stable within
        // one process but not across runs.
        return itemType.hashCode();
    }

    /**
     * Orders rows by getSortOrder rank. A tie falls back to UserUtils.compareUsers only when this
     * row is a MEMBER; for example, two accepted members both at rank 2 are ordered by their
     * users. Any other tie returns 0 from Integer.compare.
     */
    @Override
    public int compareTo(@NonNull CalendarItemDetailViewItem o) {
        final int a = getSortOrder(this);
        final int b = getSortOrder(o);

        if (a == b) {
            if (itemType == ItemType.MEMBER) {
                return UserUtils.compareUsers(this.user, o.user);
            }
        }

        return Integer.compare(a, b);
    }

    /**
     * The kinds of row. Their declaration order plays no part in sorting, which getSortOrder
     * spells out explicitly.
     */
    public enum ItemType {
        DETAIL,
        ACCEPTED_MEMBER_SECTION,
        NOT_RESPONDED_MEMBER_SECTION,
        DECLINED_MEMBER_SECTION,
        MEMBER,
        EXTERNAL_MEMBER,
        NOTES
    }
}
