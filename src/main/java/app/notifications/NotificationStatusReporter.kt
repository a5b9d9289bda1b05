/*
 * Reports a push notification's status to the server by posting a JSON body to /notifications/{id}
 * through NetworkTracker's local store. markReceived and markProcessed differ only in the status
 * they send.
 */
package app.notifications

import chat.typing.NetworkTracker
import com.garlelia.android.crew.Application

object NotificationStatusReporter {

    private fun postStatus(notificationId: String, status: NotificationStatus) {
        val crewClient = NetworkTracker.getInstance().getLocalStore()
        // Read at post time, so the body says FOREGROUND or BACKGROUND as the app is at that
        // moment.
        val currentlyRunningInForeground = Application.getInstance().isInForeground
        crewClient.postRequest(
            "/notifications/$notificationId", if (currentlyRunningInForeground)
            NotificationStatusPayload("FOREGROUND", status).toJson()
        else
            NotificationStatusPayload("BACKGROUND", status).toJson(),
            null
        )
    }

    fun markProcessed(notificationId: String) {
        postStatus(notificationId, NotificationStatus.PROCESSED)
    }

    fun markReceived(notificationId: String) {
        postStatus(notificationId, NotificationStatus.RECEIVED)
    }
}
