/*
 * Wraps a dialog's dismiss call as a function value that takes no arguments.
 */
package com.garlelia.android.crew.ui.message

import app.ui.dialog.FullscreenDialog

private class DismissDialogAction(private val dialog: FullscreenDialog) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
    }
}
