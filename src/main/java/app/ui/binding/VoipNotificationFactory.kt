/*
 * Builds the ongoing incoming-call notification for the VoIP channel in two forms.
 * buildCallNotification uses the platform builder with accept and decline actions and needs
 * Android O for its channel constructor and Icon actions. buildLegacyCallNotification uses
 * NotificationCompat with only a content intent. Both attach the caller's extras, so a
 * notification can later be found again by them.
 */
package app.ui.binding

import android.annotation.TargetApi
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.garlelia.android.crew.R
import com.garlelia.android.crew.notifications.CrewNotificationChannel

/**
 * Builder class for generating Voip Call Notifications.
 */
internal class VoipNotificationFactory(private val context: Context) {

  /**
   * Callers must check for O themselves, since the annotation only informs lint. Auto-cancel off
   * plus ongoing keeps the notification in place until it is cancelled by id.
   */
  @TargetApi(Build.VERSION_CODES.O)
  fun buildCallNotification(
      fromName: CharSequence,
      acceptIntent: PendingIntent,
      declineIntent: PendingIntent,
      viewIntent: PendingIntent,
      extras: Bundle
  ): Notification {
    return Notification.Builder(context, CrewNotificationChannel.CHANNEL_VOIP.channelId)
        .setSmallIcon(R.drawable.ic_phone_black_24dp)
        .setContentTitle(context.getString(R.string.label_voip_notification_title))
        .setContentText(fromName)
        .setContentIntent(viewIntent)
        .addAction(Notification.Action.Builder(
            Icon.createWithResource(context, android.R.drawable.ic_menu_call), context.getString(R.string.accept), acceptIntent).build())
        .addAction(Notification.Action.Builder(
            Icon.createWithResource(context, android.R.drawable.ic_menu_close_clear_cancel), context.getString(R.string.decline), declineIntent).build())
        .setExtras(extras)
        .setAutoCancel(false)
        .setOngoing(true)
        .build()
  }

  fun buildLegacyCallNotification(
      fromName: CharSequence,
      contentIntent: PendingIntent,
      extras: Bundle
  ): Notification {
    // Before O there are no channels, so the channel id has no effect there; PRIORITY_MAX and the
    // empty vibrate pattern set the alert behaviour instead.
    return NotificationCompat.Builder(context, CrewNotificationChannel.CHANNEL_VOIP.channelId)
        .setSmallIcon(R.drawable.ic_phone_black_24dp)
        .setContentTitle(context.getString(R.string.label_voip_notification_title))
        .setContentText(fromName)
        .setAutoCancel(false)
        .setExtras(extras)
        .setPriority(NotificationCompat.PRIORITY_MAX)
        .setVibrate(LongArray(0))
        .setContentIntent(contentIntent)
        .setGroup("twilio_app_notification")
        .setOngoing(true)
        .setColor(Color.rgb(214, 10, 37))
        .build()
  }
}
