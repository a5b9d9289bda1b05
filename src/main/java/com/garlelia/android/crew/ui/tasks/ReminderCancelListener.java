/*
 * Shared cancel handler for the send-reminder confirmation dialog; a negative-button press only
 * dismisses the dialog and triggers nothing else.
 */
package com.garlelia.android.crew.ui.tasks;

import android.content.DialogInterface;

final class ReminderCancelListener implements DialogInterface.OnClickListener {
    public static final ReminderCancelListener instance = new ReminderCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
