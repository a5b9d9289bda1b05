package com.garlelia.android.crew.ui.message

import app.util3.PhotoUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import permissions.PermissionRequester

/**
 * Saves the image once storage permission is available and reports the result.
 */
class MediaSaveCallback internal constructor(private val imageUrl: String?, private val controller: MessageListActivityController) : PermissionRequester.RequestCallback() {
    override fun onAllGranted() {
        PhotoUtils.downloadImage(imageUrl ?: return)
        controller.view.showSuccess(R.string.media_saved, NotificationIconType.SUCCESS, "")
    }


    /**
     * No permission is needed (none applies on this device): does the same as onAllGranted, starts
     * the download and shows the saved notice. A null imageUrl downloads nothing.
     */
    override fun onUnavailable() {
        PhotoUtils.downloadImage(imageUrl ?: return)
        controller.view.showSuccess(R.string.media_saved, NotificationIconType.SUCCESS, "")
    }

    /**
     * On failure nothing is downloaded; only the error notice is shown.
     */
    override fun onDenied() {
        controller.view.showError(R.string.media_save_failed, NotificationIconType.ERROR)
    }
}
