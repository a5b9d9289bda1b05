/*
 * Lists the kinds of rows in the time-off list. Each kind is tied to a layout resource and a sort
 * rank that runs from 0 for the loader to 5 for reviewed items.
 */
package com.garlelia.android.crew.ui.timeoff;

import com.garlelia.android.crew.R;

public enum TimeOffViewItemType {
    LOADER(R.layout.time_off_loading_item, 0),
    INTRO(R.layout.time_off_zero_state, 1),
    HEADER_PENDING(R.layout.time_off_list_item_header, 2),
    PENDING_ITEM(R.layout.time_off_list_item, 3),
    /**
     * Uses the same layout as HEADER_PENDING, so only the enum constant and its sort rank tell the
     * two apart.
     */
    HEADER_REVIEWED(R.layout.time_off_list_item_header, 4),
    REVIEWED_ITEM(R.layout.time_off_list_item, 5);

    private final int layoutId;
    private final int sortOrder;

    TimeOffViewItemType(int layoutId, int sortOrder) {
        this.layoutId = layoutId;
        this.sortOrder = sortOrder;
    }

    public final int getLayoutId() {
        return this.layoutId;
    }

    public final int getSortOrder() {
        return sortOrder;
    }
}
