/*
 * Turns the tip dialog's two-argument callback into stored state on MessageListActivity. invoke
 * only forwards to onActionSelected, which records the chosen action id as the pending group id
 * and the tip's batchId as the pending recipient id. Both are stored after finish() when
 * destroyView is true.
 */
package com.garlelia.android.crew.ui.message

import app.ui.dialog.FullscreenDialog
import com.garlelia.android.crew.objects.UserTip

/**
 * Closes the tip dialog, optionally finishes the activity and applies the selected action.
 */
private class ActionSelectedListener(
        private val dialog: FullscreenDialog,
        private val activity: MessageListActivity,
        private val tip: UserTip
) : (Boolean, String) -> Unit {
    override fun invoke(destroyView: Boolean, selectedActionId: String) {
        onActionSelected(destroyView, selectedActionId)
    }

    fun onActionSelected(destroyView: Boolean, selectedActionId: String) {
        dialog.dismiss()
        if (destroyView) {
            activity.finish()
        }
        MessageListActivity.setPendingGroupId(activity, selectedActionId)
        MessageListActivity.setPendingRecipientId(activity, tip.batchId)
    }
}
