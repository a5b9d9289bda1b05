package com.garlelia.android.crew.ui.agenda

import android.content.Context

/**
 * A screen that confirms one calendar action: it gives the context the action's views and
 * messages are made in, and shows the dialog that tells the user the action is done.
 */
interface ConfirmDialogHost {
    fun getHostContext(): Context

    /** Shows that the action is done; [onClose] runs once that dialog is dismissed. */
    fun showConfirmDialog(onClose: () -> Unit)
}
