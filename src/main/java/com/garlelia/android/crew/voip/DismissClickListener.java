/*
 * Click listener that dismisses its dialog whatever button was pressed; one static instance is
 * shared.
 */
package com.garlelia.android.crew.voip;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(final DialogInterface dialog, final int any) {
        dialog.dismiss();
    }

    public static final DismissClickListener instance =
            new DismissClickListener();
}
