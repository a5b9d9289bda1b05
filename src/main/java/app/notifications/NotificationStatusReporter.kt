package app.notifications

import app.di2.AppComponent
import com.garlelia.android.crew.Application

object NotificationStatusReporter {

    /**
     * Sends a POST to /notifications/{id} with a body like {"appState":"…","status":"RECEIVED"}.
     */
    private fun postStatus(notificationId: String, status: NotificationStatus) {
        val networkTracker = AppComponent.get()
        val crewClient = networkTracker.getCrewClient()
        // Read on every call, so each report reflects the app state at the moment it is posted.
        val currentlyRunningInForeground = Application.getInstance().isInForeground
        crewClient.post(
            "/notifications/$notificationId", if (currentlyRunningInForeground)
            NotificationStatusPayload("BACKGROUND", status).toJson()
        else
            NotificationStatusPayload("FOREGROUND", status).toJson(),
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
