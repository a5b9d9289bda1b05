/*
 * Three suspension lengths; getSheetItem turns each one into a bottom sheet item by passing its
 * ordinal and a matching string resource.
 */
package com.garlelia.android.crew.ui.messagedetails;

import com.garlelia.android.crew.R;

import app.bottomsheet.StringResBottomSheetItem;
import app.bottomsheet.BottomSheetItem;
import kotlin.NoWhenBranchMatchedException;

public enum SuspendOption {
  ONE_HOUR,
  ONE_DAY,
  THREE_DAYS;

  public final BottomSheetItem getSheetItem() {
    BottomSheetItem bottomSheetItem;
    switch (this) {
      case ONE_HOUR: {
        // The ordinal is 0, 1 or 2 in declaration order, so reordering the constants changes the
        // number each item receives.
        bottomSheetItem = StringResBottomSheetItem.Companion.create(ordinal(), R.string.suspend_one_hour);
        break;
      }
      case ONE_DAY: {
        bottomSheetItem = StringResBottomSheetItem.Companion.create(ordinal(), R.string.suspend_one_day);
        break;
      }
      case THREE_DAYS: {
        bottomSheetItem = StringResBottomSheetItem.Companion.create(ordinal(), R.string.suspend_three_days);
        break;
      }
      default: {
        // The three cases cover every current constant, so a constant added without its own case
        // reaches this branch and throws.
        throw new NoWhenBranchMatchedException();
      }
    }
    return bottomSheetItem;
  }
}
