/*
 * Shared cancel handler for the delete confirmation dialog; a negative-button press only dismisses
 * the dialog, with no other effect.
 */
package com.garlelia.android.crew.ui.tasks;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    public static final DeleteCancelListener instance = new DeleteCancelListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
