/*
 * Immutable row model for the onboarding contacts list, covering Crew users, address-book contacts
 * and freshly entered phone numbers in one type. hasSameContents compares the visible fields,
 * including the display name, state, numbers, user and header, so a list can tell an unchanged row
 * from one whose contents changed. Updates go through withNewData, withDisplayName and withValue.
 * Each returns this when nothing differs and otherwise a new copy, recomputing the header symbol
 * where the shown name changes. compareTo orders rows into groups: not-yet-added new contacts,
 * already-added new contacts, letter-headed names, then "#" names.
 */
package com.garlelia.android.crew.ui.onboard;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.Application;
import com.garlelia.android.crew.R;
import com.google.common.collect.ImmutableSortedSet;

import app.model.User;
import app.model.UserHelpersKt;
import app.org.Contact;
import app.util3.PhoneNumberKt;
import app.util3.PhoneNumbers;
import app.util3.TextUtil;
import contacts.ContactPhoneNumber;
import org.apache.commons.lang3.ObjectUtils;
import app.addons.Identified;

import java.util.Locale;
import java.util.SortedSet;

/**
 * Used to present the different contact types in a single list.
 *
 */
public class OnboardingContactViewItem implements Identified<OnboardingContactViewItem, Object> {

    /**
     * Resolved once in the static block; this header is given to every item built from a Contact
     * or a bare phone number.
     */
    private static final @NonNull String newContactsHeader;
    private static final @NonNull String unknownUserName;
    @NonNull
    final AddedState addedState;
    @NonNull
    final ContactType contactType;
    /**
     * Identity of the item: equals, hashCode, getId and isSameItem all compare contactId
     * only.
     */
    @NonNull
    public final String contactId;
    @Nullable
    private final String contactName;
    /**
     * Null for Crew users; the view holder uses the first entry as a name fallback when the item
     * has no display name.
     */
    @Nullable
    final SortedSet<ContactPhoneNumber> phoneNumbers;
    @Nullable
    private final String displayNameOverride;
    @Nullable
    public final User user;
    @Nullable
    public final String userId;
    /**
     * Group label shown in the sticky header: an uppercase first letter, "#" for empty or
     * non-letter names, or the new-contacts label.
     */
    @NonNull
    final String headerSymbol;

    static {
        // Strings are read when the class loads, so the Application instance must already exist
        // the first time this class is used.
        Context applicationContext = Application.getInstance();
        newContactsHeader = applicationContext.getString(R.string.new_contacts);
        unknownUserName = applicationContext.getString(R.string.an_unknown_user_uppercase);
    }

    public enum AddedState {
        ADDED,
        NOT_ADDED,
    }

    /**
     * Each type carries a fixed flag saying whether its row reacts to taps; isSelectable reads
     * that flag.
     */
    public enum ContactType {
        NEW_CONTACT_ALREADY_ADDED(Selectability.NOT_SELECTABLE),
        NEW_CONTACT_NOT_YET_ADDED(Selectability.SELECTABLE),
        EXISTING_CONTACT(Selectability.SELECTABLE),
        EMPTY_CONTACT(Selectability.NOT_SELECTABLE),
        CREW_CONTACT(Selectability.SELECTABLE);

        @NonNull
        private final Selectability selectability;

        ContactType(@NonNull final Selectability selectability) {
            this.selectability = selectability;
        }

        public boolean isSelectable() {
            return selectability == Selectability.SELECTABLE;
        }
    }

    public enum Selectability {
        SELECTABLE,
        NOT_SELECTABLE
    }

    /**
     * The normalized number becomes the contactId and the single phone entry of a NOT_ADDED,
     * NEW_CONTACT_NOT_YET_ADDED item with no name.
     */
    @NonNull
    public static OnboardingContactViewItem fromPhoneNumber(@NonNull final String phoneNumber) {
        final String normalizedNumber = PhoneNumbers.normalizeNumber(phoneNumber);
        return new OnboardingContactViewItem(normalizedNumber);
    }

    /**
     * Examples: "alice" gives "A", "42 Street" gives "#", and null or "" gives "#". Upper-casing
     * uses Locale.US, so the result does not change with the device locale.
     */
    @NonNull
    private static String headerSymbolFor(@Nullable final String name) {
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        final char headerChar = name.charAt(0);
        if (Character.isLetter(headerChar)) {
            return String.valueOf(headerChar).toUpperCase(Locale.US);
        } else {
            return "#";
        }
    }

    @Override
    public boolean hasSameContents(@NonNull final OnboardingContactViewItem other) {
        if (this == other) {
            return true;
        }
        // Uses getDisplayName rather than the raw name fields, so a non-empty override that hides
        // a changed contactName still counts as the same contents.
        return contactType == other.contactType &&
                TextUtils.equals(getDisplayName(), other.getDisplayName()) &&
                addedState == other.addedState &&
                ObjectUtils.equals(phoneNumbers, other.phoneNumbers) &&
                UserHelpersKt.areEquivalent(user, other.user) &&
                TextUtils.equals(headerSymbol, other.headerSymbol);
    }

    @Override
    @NonNull
    public String getKey() {
        // Every item without a user id returns the same key string.
        if (TextUtils.isEmpty(userId)) {
            return "NO_USER_TO_DISPLAY";
        } else {
            return userId;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison keeps an instance of a subclass from ever being equal to a base
        // instance.
        if (o == null || getClass() != o.getClass()) return false;
        OnboardingContactViewItem that = (OnboardingContactViewItem) o;
        return contactId.equals(that.contactId);
    }

    /**
     * Rows of type NEW_CONTACT_NOT_YET_ADDED come first, then NEW_CONTACT_ALREADY_ADDED, then rows
     * with a letter header, then "#" rows; within a group, display names are compared ignoring
     * case. For example, a not-yet-added "Zed" sorts before an already-added "Amy", and "Bob"
     * (header "B") sorts before "123" (header "#").
     */
    @Override
    public int compareTo(@NonNull final OnboardingContactViewItem other) {
        final String thisName = getDisplayName();
        final String otherName = other.getDisplayName();

        if (contactType == ContactType.NEW_CONTACT_NOT_YET_ADDED) {
            if (other.contactType == ContactType.NEW_CONTACT_NOT_YET_ADDED) {
                return TextUtil.compareStringsIgnoreCase(thisName, otherName);
            } else {
                return -1;
            }
        } else {
            if (other.contactType == ContactType.NEW_CONTACT_NOT_YET_ADDED) {
                return 1;
            }
        }

        if (contactType == ContactType.NEW_CONTACT_ALREADY_ADDED) {
            if (other.contactType == ContactType.NEW_CONTACT_ALREADY_ADDED) {
                return TextUtil.compareStringsIgnoreCase(thisName, otherName);
            } else {
                return -1;
            }
        } else {
            if (other.contactType == ContactType.NEW_CONTACT_ALREADY_ADDED) {
                return 1;
            }
        }

        final boolean thisIsSymbol = TextUtils.equals("#", headerSymbol);
        final boolean otherIsSymbol = TextUtils.equals("#", other.headerSymbol);

        if (thisIsSymbol) {
            if (otherIsSymbol) {
                return TextUtil.compareStringsIgnoreCase(thisName, otherName);
            } else {
                // sort to the bottom
                return 1;
            }
        } else {
            if (otherIsSymbol) {
                // sort to the top
                return -1;
            } else {
                return TextUtil.compareStringsIgnoreCase(thisName, otherName);
            }
        }
    }

    @Nullable
    public String getDisplayName() {
        // An empty override counts as absent, so contactName is used; the result is null for items
        // built from a bare phone number.
        if (TextUtils.isEmpty(displayNameOverride)) {
            return contactName;
        } else {
            return displayNameOverride;
        }
    }

    /**
     * A user row's id follows the user object's hash, and other rows use the contactId hash; both
     * are int values widened to long.
     */
    public long getStableId() {
        if (user != null) {
            return user.hashCode();
        } else {
            return hashCode();
        }
    }

    @Override
    public int hashCode() {
        return contactId.hashCode();
    }

    /**
     * The kind of update is chosen by runtime type: an AddedState replaces the state, a String
     * replaces contactName, and a SortedSet replaces the phone numbers; anything else throws
     * IllegalArgumentException. The SortedSet cast is unchecked, so its elements are taken to be
     * ContactPhoneNumber.
     */
    @NonNull
    public OnboardingContactViewItem withNewData(@NonNull final Object data) {
        if (data instanceof AddedState) {
            final AddedState newAddedState = (AddedState) data;
            if (addedState == newAddedState) {
                return this;
            }
            return new OnboardingContactViewItem(
                    contactId,
                    displayNameOverride,
                    contactName,
                    phoneNumbers,
                    contactType,
                    newAddedState,
                    headerSymbol,
                    userId,
                    user);
        } else if (data instanceof String) {
            final String newName = (String) data;
            final String newHeader;
            // The header follows the shown name, so a new contact name moves the row to another
            // group only when no override is displayed in its place.
            if (TextUtils.isEmpty(displayNameOverride)) {
                newHeader = headerSymbolFor(newName);
            } else {
                newHeader = headerSymbol;
            }
            return new OnboardingContactViewItem(
                    contactId,
                    displayNameOverride,
                    newName,
                    phoneNumbers,
                    contactType,
                    addedState,
                    newHeader,
                    userId,
                    user);
        } else if (data instanceof SortedSet) {
            final SortedSet<ContactPhoneNumber> newNumbers = (SortedSet<ContactPhoneNumber>) data;
            return new OnboardingContactViewItem(
                    contactId,
                    displayNameOverride,
                    contactName,
                    newNumbers,
                    contactType,
                    addedState,
                    headerSymbol,
                    userId,
                    user);
        } else {
            throw new IllegalArgumentException("Unknown newData: " + data);
        }
    }

    /**
     * Sets the override and derives the header from it; an override equal to the current one
     * returns the same instance.
     */
    @NonNull
    public OnboardingContactViewItem withDisplayName(@NonNull final String newDisplayName) {
        if (TextUtils.equals(displayNameOverride, newDisplayName)) {
            return this;
        }
        return new OnboardingContactViewItem(
                contactId,
                newDisplayName,
                contactName,
                phoneNumbers,
                contactType,
                addedState,
                headerSymbolFor(newDisplayName),
                userId,
                user);
    }

    @Override
    @NonNull
    public OnboardingContactViewItem withValue(@NonNull final User newUser) {
        // The fallback name is worked out before the equivalence check, but an equivalent user
        // returns this, so the stored name stays as it was.
        final String name = UserHelpersKt.getFullNameOrEmpty(newUser);
        final String nameToUse;
        if (TextUtils.isEmpty(name)) {
            nameToUse = unknownUserName;
        } else {
            nameToUse = name;
        }
        if (UserHelpersKt.areEquivalent(user, newUser)) {
            return this;
        }
        return new OnboardingContactViewItem(
                contactId,
                displayNameOverride,
                nameToUse,
                phoneNumbers,
                contactType,
                addedState,
                TextUtils.isEmpty(displayNameOverride) ? headerSymbolFor(nameToUse) : headerSymbol,
                userId,
                newUser);
    }

    /**
     * Constructor used for users who are in the Crew system.
     * @param contactId should be the user ID as a string.
     * @param user the user to display.
     */
    OnboardingContactViewItem(@NonNull final String contactId,
                              @Nullable final User user,
                              @NonNull AddedState addedState) {
        this.contactId = contactId;
        String name;
        // A null user, or one whose full name is empty, is shown under the uppercase unknown-user
        // label.
        if (user == null) {
            name = unknownUserName;
        } else {
            name = UserHelpersKt.getFullNameOrEmpty(user);
            if (TextUtils.isEmpty(name)) {
                name = unknownUserName;
            }
        }
        this.displayNameOverride = null;
        this.contactName = name;
        this.phoneNumbers = null;
        this.headerSymbol = headerSymbolFor(contactName);
        this.addedState = addedState;
        this.contactType = ContactType.CREW_CONTACT;
        // The contactId doubles as userId, so getKey returns it for these rows.
        this.userId = contactId;
        this.user = user;
    }

    OnboardingContactViewItem(@NonNull final String contactId,
                              @NonNull final String contactName,
                              @NonNull final SortedSet<ContactPhoneNumber> contactPhoneNumbers,
                              @NonNull final ContactType contactType,
                              @NonNull final AddedState addedState) {
        // Passing a null header lets the full constructor derive it from contactName.
        this(contactId,
            null,
            contactName,
            contactPhoneNumbers,
            contactType,
            addedState,
            null,
            null,
            null);
    }

    OnboardingContactViewItem(@NonNull final String contactId,
                              @Nullable final String displayNameOverride,
                              @Nullable final String contactName,
                              @Nullable final SortedSet<ContactPhoneNumber> phoneNumbers,
                              @NonNull final ContactType contactType,
                              @NonNull final AddedState addedState,
                              @Nullable final String headerSymbol,
                              @Nullable final String userId,
                              @Nullable final User user) {
        this.contactId = contactId;
        this.displayNameOverride = displayNameOverride;
        this.contactName = contactName;
        this.phoneNumbers = phoneNumbers;
        this.addedState = addedState;
        this.userId = userId;
        this.user = user;
        // A null header is derived from contactName alone, even when a displayNameOverride is
        // passed in.
        if (headerSymbol == null) {
            this.headerSymbol = headerSymbolFor(contactName);
        } else {
            this.headerSymbol = headerSymbol;
        }
        this.contactType = contactType;
    }

    OnboardingContactViewItem(@NonNull final Contact contact,
                              @NonNull final ContactType contactType) {
        // The formatted phone number serves as the contactId and as both arguments of the single
        // phone entry.
        this.contactId = PhoneNumberKt.formatPhoneNumber(contact);
        this.displayNameOverride = null;
        this.contactName = contact.getFullName();
        this.phoneNumbers = ImmutableSortedSet.of(new ContactPhoneNumber(
                contactId,
                contactId
        ));
        // Rows built from a Contact are always ADDED and are grouped under the fixed new-contacts
        // header rather than a letter.
        this.headerSymbol = newContactsHeader;
        this.addedState = AddedState.ADDED;
        this.contactType = contactType;
        this.userId = null;
        this.user = null;
    }

    /**
     * Used by fromPhoneNumber; gives a nameless, NOT_ADDED, selectable NEW_CONTACT_NOT_YET_ADDED
     * item.
     */
    OnboardingContactViewItem(@NonNull final String contactId) {
        this.contactId = contactId;
        this.displayNameOverride = null;
        this.contactName = null;
        this.phoneNumbers = ImmutableSortedSet.of(new ContactPhoneNumber(
                contactId,
                contactId
        ));
        this.headerSymbol = newContactsHeader;
        this.addedState = AddedState.NOT_ADDED;
        this.contactType = ContactType.NEW_CONTACT_NOT_YET_ADDED;
        this.userId = null;
        this.user = null;
    }

    @Override
    public @NonNull String getId() {
        return contactId;
    }

    @Override
    public boolean isSameItem(@NonNull OnboardingContactViewItem other) {
        return TextUtils.equals(contactId, other.contactId);
    }

    public boolean isSelectable() {
        return contactType.isSelectable();
    }

    @Override
    public @Nullable User getValue() {
        return user;
    }

    @Override
    public String toString() {
        return "OnboardingContactViewItem{" +
                "mContactId='" + contactId + '\'' +
                ", mContactName='" + contactName + '\'' +
                ", mContactPhoneNumbers=" + phoneNumbers +
                ", mUserId='" + userId + '\'' +
                ", mUser=" + user +
                ", mAddedState=" + addedState +
                ", mHeaderSymbol='" + headerSymbol + '\'' +
                ", mContactType=" + contactType +
                '}';
    }
}
