/*
 * List item for an organization availability screen, of one kind fixed at construction:
 * information banner, request-all header or user availability row. The optional payloads are set
 * afterwards through setters. The three DiffableItem overrides define diffing and order: kinds
 * sort banner first, then header, then user rows; identity and content compare the payload that
 * matters for each kind.
 */
package com.garlelia.android.crew.viewmodel;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlelia.android.crew.util.IntComparator;

public class OrganizationAvailabilityViewModel extends DiffableItem<OrganizationAvailabilityViewModel> {

    public enum OrganizationAvailabilityItemType {
        INFORMATION_BANNER,
        REQUEST_ALL_HEADER,
        USER_AVAILABILITY,
    }

    @NonNull
    private final OrganizationAvailabilityItemType itemType;

    @Nullable
    private UserAvailability userAvailability;

    @Nullable
    private UserAvailability availabilityOverride;

    @Nullable
    private RequestAllHeaderModel requestAllHeader;

    public OrganizationAvailabilityViewModel(@NonNull OrganizationAvailabilityItemType itemType) {
        this.itemType = itemType;
    }

    /**
     * Ranks kinds 0, 1 and 2; 3 is returned only for a kind outside the three listed.
     */
    private int getSortOrder() {
        switch (itemType) {
            case INFORMATION_BANNER:
                return 0;
            case REQUEST_ALL_HEADER:
                return 1;
            case USER_AVAILABILITY:
                return 2;
            default:
                break;
        }

        return 3;
    }

    @Override
    public boolean hasSameContent(@NonNull final OrganizationAvailabilityViewModel other) {
        // Items of different kinds are never equal in content.
        if (itemType != other.itemType) {
            return false;
        }

        switch (itemType) {
            case USER_AVAILABILITY:
                return DiffableItem.contentEquals(userAvailability, other.userAvailability)
                        && DiffableItem.contentEquals(availabilityOverride, other.availabilityOverride);

            case REQUEST_ALL_HEADER:
                return DiffableItem.contentEquals(requestAllHeader, other.requestAllHeader);

        }

        // A banner carries no compared payload, so two banners always count as equal in content.
        return true;
    }

    @Override
    public boolean isSameItem(@NonNull final OrganizationAvailabilityViewModel other) {
        if (itemType != other.itemType) {
            return false;
        }

        // User rows match when both have a UserAvailability and its isSameItem agrees, or when
        // both have none; one present and one missing is a different item.
        switch (itemType) {
            case USER_AVAILABILITY:
                final boolean has = userAvailability != null;
                final boolean hasOther = other.userAvailability != null;
                if (has && hasOther) {
                    return userAvailability.isSameItem(other.userAvailability);
                } else if (!(has || hasOther)) {
                    return true;
                }
                return false;
        }



        // Banner and header items are identified by kind alone.
        return true;
    }

    @Override
    public int compareOrder(@NonNull OrganizationAvailabilityViewModel other) {
        final int order = this.getSortOrder();
        final int otherOrder = other.getSortOrder();

        // Within one kind the rows are ordered by their UserAvailability through
        // DiffableItem.compare.
        if (order == otherOrder) {
            return DiffableItem.compare(userAvailability, other.userAvailability);
        }

        // Different kinds order by rank alone, so a banner (0) and a user row (2) are compared as
        // 0 against 2.
        return IntComparator.compare(order, otherOrder);
    }

    @Nullable
    public UserAvailability getAvailabilityOverride() {
        return availabilityOverride;
    }

    @Nullable
    public RequestAllHeaderModel getRequestAllHeader() {
        return requestAllHeader;
    }

    @NonNull
    public OrganizationAvailabilityItemType getItemType() {
        return itemType;
    }

    @Nullable
    public UserAvailability getUserAvailability() {
        return userAvailability;
    }

    public void setAvailabilityOverride(@Nullable final UserAvailability availabilityOverride) {
        this.availabilityOverride = availabilityOverride;
    }

    public void setRequestAllHeader(@Nullable final RequestAllHeaderModel requestAllHeader) {
        this.requestAllHeader = requestAllHeader;
    }

    public void setUserAvailability(@Nullable final UserAvailability userAvailability) {
        this.userAvailability = userAvailability;
    }
}
