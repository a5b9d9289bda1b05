/*
 * Assigns each profile list row type its layout resource and a sort position. The sort order
 * places rows from the header (0) down to block-user (17). The values are not unique. HEADER and
 * LOADING_ITEM both use 0, and BIO_EMPTY_STATE and EDIT_PROFILE both use 3, so sorting by this key
 * alone leaves their relative order to the sort's tie handling.
 */
package com.garlelia.android.crew.profile.adapter;

import com.garlelia.android.crew.R;

public enum ProfileViewItemType {
    HEADER(R.layout.profile_header, 0),
    EXTERNAL_PROFILE_INFO(R.layout.profile_external_profiles, 1),
    BIO(R.layout.profile_bio, 2),
    BIO_EMPTY_STATE(R.layout.profile_bio_empty_state, 3),
    EDIT_PROFILE(R.layout.profile_edit, 3),
    DETAIL_HEADER(R.layout.profile_detail_header, 4),
    DETAIL_ITEM_WEB_URL(R.layout.profile_detail_web_item, 5),
    /**
     * The job-seeking, birthday and location rows share one layout, so a view built for one of
     * them can be reused for the others. Only their sort positions (6, 7, 8) tell them apart.
     */
    DETAIL_ITEM_JOB_SEEKING(R.layout.profile_detail_item, 6),
    DETAIL_ITEM_BIRTHDAY(R.layout.profile_detail_item, 7),
    DETAIL_ITEM_LOCATION(R.layout.profile_detail_item, 8),
    GOLD_STAR_SHOUT_OUT_HEADER(R.layout.profile_goldstar_shoutout_header, 9),
    GOLD_STAR_SHOUT_OUT_EMPTY_STATE(R.layout.profile_goldstar_shoutout_empty_state, 10),
    GOLD_STAR_SHOUT_OUT(R.layout.profile_goldstar_shoutout_item, 11),
    JOB_EXPERIENCES_HEADER(R.layout.profile_job_experiences_header, 12),
    ADD_JOB_EXPERIENCE_ITEM(R.layout.profile_add_job_experience_item, 13),
    JOB_EXPERIENCE_ITEM(R.layout.profile_job_experience_item, 14),
    PROFILE_VISIBILITY_ITEM(R.layout.profile_visibility_item, 15),
    GOLD_STAR_BALANCE(R.layout.profile_gold_star_balance, 16),
    BLOCK_USER(R.layout.profile_block_user, 17),
    LOADING_ITEM(R.layout.profile_loading_item, 0);

    private final int layoutId;
    private final int sortOrder;

    ProfileViewItemType(int layoutId, int sortOrder) {
        this.layoutId = layoutId;
        this.sortOrder = sortOrder;
    }

    public final int getLayoutId() {
        return layoutId;
    }

    /**
     * Lower values come first, so HEADER (0) sorts above BIO (2).
     */
    public final int getSortOrder() {
        return sortOrder;
    }
}
