package com.garlelia.android.crew.ui.message

import app.util3.PhotoUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import permissions.PermissionRequester

/**
 * Saves the image once storage permission is available and reports the result.
 */
class MediaSaveCallback internal constructor(private val imageUrl: String?, private val controller: MessageListActivityController) : PermissionRequester.RequestCallback() {
    override fun onSuccess() {
        PhotoUtils.downloadImage(imageUrl)
        controller.attachedView.showNotification(R.string.media_saved, NotificationIconType.SUCCESS)
    }


    /**
     * Does the same as onSuccess: starts the download with the possibly null imageUrl and shows
     * the saved notice.
     */
    public override fun onDone() {
        PhotoUtils.downloadImage(imageUrl)
        controller.attachedView.showNotification(R.string.media_saved, NotificationIconType.SUCCESS)
    }

    /**
     * On failure nothing is downloaded; only the error notice is shown.
     */
    override fun onFailure() {
        controller.attachedView.showNotification(R.string.media_save_failed, NotificationIconType.ERROR)
    }
}
