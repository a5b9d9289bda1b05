/*
 * Dialog button listener that tells the stored RecurrenceEditListener the user chose
 * JUST_THIS_ONCE. The dialog and button index it receives are ignored.
 */
package com.garlelia.android.crew.ui.schedule;

import android.content.DialogInterface;

import com.garlelia.android.crew.ui.schedule.CalendarItemEditOptionsDialog.RecurrenceEditListener;
import com.garlelia.android.crew.ui.schedule.CalendarItemEditOptionsDialog.RecurrenceEditOption;

final class JustThisOnceClickListener implements DialogInterface.OnClickListener {
    /**
     * Must be non-null, since onClick calls it without a check.
     */
    final RecurrenceEditListener listener;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final RecurrenceEditListener recurrenceEditListener = this.listener;
        RecurrenceEditListener recurrenceEditListener1 = recurrenceEditListener;
        RecurrenceEditOption recurrenceEditOption = RecurrenceEditOption.JUST_THIS_ONCE;
        recurrenceEditListener1.onOptionSelected(recurrenceEditOption);
    }

    JustThisOnceClickListener(RecurrenceEditListener recurrenceEditListener) {
        this.listener = recurrenceEditListener;
    }
}
