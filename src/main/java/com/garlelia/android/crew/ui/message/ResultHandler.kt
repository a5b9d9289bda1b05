/*
 * Adapts a dialog's two-argument result callback to MessageListActivity; invoke only forwards to
 * onMessageResult. The dialog is dismissed before the activity finishes, and the notice always
 * uses the SUCCESS icon.
 */
package com.garlelia.android.crew.ui.message

import app.ui.dialog.FullscreenDialog
import com.garlelia.android.crew.push.NotificationIconType

/**
 * Closes the dialog, optionally finishes the activity and shows the given message, if any.
 */
private class ResultHandler(
        private val dialog: FullscreenDialog,
        private val activity: MessageListActivity
) : (Boolean, Int?) -> Unit {
    override fun invoke(finish: Boolean, messageRes: Int?) {
        onMessageResult(finish, messageRes)
    }

    fun onMessageResult(finish: Boolean, messageRes: Int?) {
        dialog.dismiss()
        if (finish) {
            activity.finish()
        }
        if (messageRes != null) {
            activity.showNotification(messageRes, NotificationIconType.SUCCESS)
        }
    }
}
