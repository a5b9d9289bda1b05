/*
 * Holds one user row for a sorted list: two fixed strings, name and phone, plus schedule, owner,
 * membership, weekly stats and user data that callers set after construction. isSameItem matches
 * rows by name alone, and hasSameContent decides whether a matched row changed by comparing every
 * optional part. compareItems orders rows using name, phone and the attached user.
 */
package app.awards2;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.calendar.CalendarItemMembership;
import app.calendar.EntityUtilsKt;
import app.calendar.WeekTimeStats;
import app.membership.TeamMembership;
import app.model.User;
import app.model.UserHelpersKt;

public class ContactItem extends SortableItem<ContactItem> {

    @Nullable
    private CalendarItemMembership schedule;
    @Nullable
    private com.garlelia.android.crew.objects.ConnectedUser owner;
    /**
     * Fixed at construction; it is the only field isSameItem compares, and compareItems checks it
     * first.
     */
    @NonNull
    private final String name;
    @Nullable
    private TeamMembership account;
    /**
     * Only ever compared for equality with name inside compareItems.
     */
    @NonNull
    private final String phone;
    @Nullable
    private WeekTimeStats details;
    @Nullable
    private User contact;

    public ContactItem(@NonNull String name, @NonNull String phone) {
        this.name = name;
        this.phone = phone;
    }

    /**
     * Reports true only when all five parts agree: equivalent users, matching memberships, equal
     * schedule status, equivalent weekly stats and owners seen close together. The schedule,
     * membership and owner parts treat two missing values as equal and one missing value as a
     * difference.
     */
    @Override
    public boolean hasSameContent(@NonNull ContactItem item) {
        boolean isSameUser = UserHelpersKt.areEquivalent(contact, item.contact);
        boolean sameMembership;

        boolean thisIsValid = account != null;
        boolean thatIsValid = item.account != null;
        // Memberships match when profiles and admin flags agree. The profile has no update time, so
        // it compares by content; two missing profiles match, and exactly one missing membership
        // never matches.
        if (thisIsValid && thatIsValid) {
            boolean sameProfile = java.util.Objects.equals(account.getProfile(), item.account.getProfile());
            boolean sameRole = (account.isAdmin() == item.account.isAdmin());
            sameMembership = sameProfile && sameRole;
        } else if (thisIsValid != thatIsValid) {
            sameMembership = false;
        } else {
            sameMembership = true;
        }

        boolean sameStatus;
        if (schedule != null && item.schedule != null) {
            sameStatus = schedule.getStatus() == item.schedule.getStatus();
        } else {
            sameStatus = schedule == null && item.schedule == null;
        }
        boolean sameStats = EntityUtilsKt.areEquivalent(details, item.details);
        boolean sameOwner;

        thisIsValid = owner != null;
        thatIsValid = item.owner != null;
        if (thisIsValid && thatIsValid) {
            // Owners match when their lastSeen values differ by at most 2000; for example 10000
            // and 11500 (delta 1500) match, while 10000 and 12500 (delta 2500) do not.
            long delta = Math.abs(owner.lastSeen - item.owner.lastSeen);
            sameOwner = delta <= 2000;
        } else {
            sameOwner = thisIsValid == thatIsValid;
        }
        return isSameUser && sameMembership && sameStatus && sameStats && sameOwner;
    }

    /**
     * Orders in steps: equal names tie; an item whose name equals its own phone sorts before one
     * where they differ, and two such items tie; otherwise items with a user come first, two users
     * order by UserHelpersKt.compareNames, and two without users tie.
     */
    @Override
    public int compareItems(@NonNull ContactItem item) {
        boolean delta = TextUtils.equals(name, item.name);
        boolean phoneDelta = TextUtils.equals(name, phone);
        boolean thatValue = TextUtils.equals(item.name, item.phone);

        boolean thisIsValid = contact != null;
        boolean thatIsValid = item.contact != null;
        // && binds tighter than ||, so this is delta || (phoneDelta && thatValue). Example: this
        // has name "a" and phone "a", the other has name "b" and phone "c"; delta and thatValue
        // are false, so the next branch returns -1.
        if (delta || phoneDelta && thatValue) {
            return 0;
        } else if (phoneDelta) {
            return -1;
        } else if (thatValue) {
            return 1;
        } else if (thisIsValid && thatIsValid) {
            return UserHelpersKt.compareNames(contact, item.contact);
        } else if (thisIsValid) {
            return -1;
        } else if (thatIsValid) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public boolean isSameItem(@NonNull ContactItem item) {
        return TextUtils.equals(name, item.name);
    }

    @Nullable
    public CalendarItemMembership getSchedule() {
        return schedule;
    }

    public void setSchedule(@Nullable CalendarItemMembership schedule) {
        this.schedule = schedule;
    }

    @Nullable
    public com.garlelia.android.crew.objects.ConnectedUser getOwner() {
        return owner;
    }

    public void setOwner(@Nullable com.garlelia.android.crew.objects.ConnectedUser owner) {
        this.owner = owner;
    }

    @Nullable
    public TeamMembership getAccount() {
        return account;
    }

    public void setAccount(@Nullable TeamMembership account) {
        this.account = account;
    }

    @Nullable
    public WeekTimeStats getDetails() {
        return details;
    }

    public void setDetails(@Nullable WeekTimeStats details) {
        this.details = details;
    }

    @Nullable
    public User getContact() {
        return contact;
    }

    /**
     * contact feeds both hasSameContent and compareItems, so setting it can change where this item
     * sorts.
     */
    public void setContact(@Nullable User contact) {
        this.contact = contact;
    }

    @NonNull
    public String getPhone() {
        return phone;
    }

    @NonNull
    public String getName() {
        return name;
    }

}
