package app.notifications

/**
 * How far a push notification got on this device, as reported back to the server.
 */
enum class NotificationStatus {
    RECEIVED,
    PROCESSED
}

/**
 * The body of a notification status report: the app state ("FOREGROUND" or "BACKGROUND") and the
 * status; toJson writes it.
 */
data class NotificationStatusPayload(val appState: String, val status: NotificationStatus)
