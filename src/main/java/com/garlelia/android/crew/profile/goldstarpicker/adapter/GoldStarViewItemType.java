/*
 * Row types for the gold star picker list, each paired with a layout. Both types have sort order
 * 0, so this key alone cannot order them.
 */
package com.garlelia.android.crew.profile.goldstarpicker.adapter;

import com.garlelia.android.crew.R;

public enum GoldStarViewItemType {
    GOLD_STAR_ITEM(R.layout.gold_star_picker_item, 0),
    EMPTY_STATE(R.layout.gold_star_picker_empty_state, 0);

    private final int layoutId;
    private final int sortOrder;

    GoldStarViewItemType(int layoutId, int sortOrder) {
        this.layoutId = layoutId;
        this.sortOrder = sortOrder;
    }

    public final int getLayoutId() { return layoutId; }
    public final int getSortOrder() { return sortOrder; }
}
