package com.flipboard.bottomsheet;

/** Stand-in (the bottom sheet library is not served): told when the sheet is dismissed. */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
