/*
 * Groups profile list item types into named sections. Each group lists the item types that belong
 * to it, which lets code test whether a type falls in a section or handle a whole section at once.
 * A type appears in at most one group. EXTERNAL_PROFILE_INFO, BLOCK_USER and LOADING_ITEM belong
 * to no group.
 */
package com.garlelia.android.crew.profile.adapter;

public enum ProfileViewItemGroup {
    DETAILS(
            ProfileViewItemType.DETAIL_HEADER,
            ProfileViewItemType.DETAIL_ITEM_WEB_URL,
            ProfileViewItemType.DETAIL_ITEM_JOB_SEEKING,
            ProfileViewItemType.DETAIL_ITEM_BIRTHDAY,
            ProfileViewItemType.DETAIL_ITEM_LOCATION
    ),
    BIOS(
            ProfileViewItemType.BIO,
            ProfileViewItemType.BIO_EMPTY_STATE
    ),
    GOLDSTARS(
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT_HEADER,
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT,
            ProfileViewItemType.GOLD_STAR_SHOUT_OUT_EMPTY_STATE
    ),
    JOB_EXPERIENCES(
            ProfileViewItemType.JOB_EXPERIENCES_HEADER,
            ProfileViewItemType.JOB_EXPERIENCE_ITEM,
            ProfileViewItemType.ADD_JOB_EXPERIENCE_ITEM
    ),
    GOLD_STAR_BALANCES(
            ProfileViewItemType.GOLD_STAR_BALANCE
    ),
    HEADERS(
            ProfileViewItemType.HEADER
    ),
    EDITING(
            ProfileViewItemType.PROFILE_VISIBILITY_ITEM,
            ProfileViewItemType.EDIT_PROFILE
    );

    /**
     * Holds the constructor's varargs array. EDITING, for example, holds two entries in
     * declaration order.
     */
    private final ProfileViewItemType[] types;

    ProfileViewItemGroup(ProfileViewItemType... types) {
        this.types = types;
    }

    /**
     * Returns the stored array, so any write to an element changes the group for all callers.
     */
    public final ProfileViewItemType[] getTypes() {
        return types;
    }
}
