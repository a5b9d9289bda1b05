/*
 * A callback for removing a chip, given the chip's item and its row view.
 */
package com.garlelia.android.crew.ui.message;

import android.view.View;

import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem;

public interface OnChipClickListener {
    void onChipRemoved(final SelsaTorViewItem item, final View view);
}
