/*
 * Row types for the location picker list, each paired with a layout. Both share sort order 0, so
 * sorting by this key alone never separates them.
 */
package com.garlelia.android.crew.profile.location.adapter;

import com.garlelia.android.crew.R;

public enum LocationPickerViewItemType {
    LOCATION_ITEM(R.layout.location_picker_item, 0),
    EMPTY_STATE(R.layout.location_picker_empty_state, 0);

    private final int layoutId;
    private final int sortOrder;

    LocationPickerViewItemType(int layoutId, int sortOrder) {
        this.layoutId = layoutId;
        this.sortOrder = sortOrder;
    }

    public final int getLayoutId() { return layoutId; }
    public final int getSortOrder() { return sortOrder; }
}
