package com.garlelia.android.crew.push

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.notifications.NotificationManagerUtils

/**
 * Told when the user swipes a push notification away (its delete intent carries the id under
 * "notification_id"). A group left with only its summary besides the dismissed notification is
 * cancelled as a whole, so no empty summary stays behind.
 */
class DeleteNotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing id gives null, which cancels only the groups already down to one notification.
        val notificationId = if (intent.hasExtra("notification_id")) intent.getIntExtra("notification_id", 0) else null
        NotificationManagerUtils.cancelGroupExcept(
            NotificationManagerUtils.getNotificationManager(context),
            notificationId
        )
    }
}
