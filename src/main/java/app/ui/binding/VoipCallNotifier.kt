/*
 * Turns incoming push payloads into incoming-call UI. handleRemoteMessage passes the message data
 * to the Twilio Voice SDK, which calls back with either an invite or a cancellation. An invite is
 * stored in the shared EmptyCallState, opens VoipCallActivity and posts an ongoing notification
 * whose actions are one-shot PendingIntents back into that activity. A cancellation disconnects
 * the shared state and removes every active notification tagged with the same call SID. Caller
 * names come from the injected usersCache, and building the notification is left to
 * VoipNotificationFactory.
 */
package app.ui.binding

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.model.User
import app.model.fullNameOrEmpty
import app.listdiff.ObservableStore
import app.voip.EmptyCallState
import app.notifications.NotificationManagerUtils
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.notifications.CrewNotificationChannel
import com.garlelia.android.crew.voip.VoipCallAction
import com.garlelia.android.crew.voip.VoipCallActivity
import com.google.common.base.Optional
import com.google.firebase.messaging.RemoteMessage
import com.twilio.voice.Call
import com.twilio.voice.CallException
import com.twilio.voice.CallInvite
import com.twilio.voice.CancelledCallInvite
import com.twilio.voice.MessageListener
import com.twilio.voice.Voice
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider

/**
 * The [VoipCallNotifier] class handles managing the actual notification receive an incoming Voip Call.
 */
internal class VoipCallNotifier(private val context: Context) {
  /**
   * Filled by the component injection in init; reading it before that throws
   * UninitializedPropertyAccessException because it is lateinit.
   */
  @Inject
  lateinit var usersCache: ObservableStore<User>

  private val logger: Logger = LoggerProvider.LOGGER.get()
  private val notificationManager: NotificationManagerCompat

  private val notificationFactory: VoipNotificationFactory

  /**
   * Injection runs first so usersCache is set before anything reads it; the two vals are assigned
   * here because both need the context.
   */
  init {
    Application.getInstance().component.inject(this)
    notificationFactory = VoipNotificationFactory(context)
    notificationManager = NotificationManagerUtils.getNotificationManagerCompat(context)
  }

  /**
   * The PendingIntent request code is derived from the notification id and the extras bundle, so
   * each intent of a notification keeps its own extras. FLAG_ONE_SHOT lets each intent be sent once.
   */
  private fun createContentIntent(notificationId: Int, bundle: Bundle, showOnLockScreen: Boolean): PendingIntent {
    val callIntent: Intent
    // Both branches open VoipCallActivity. When showOnLockScreen is false it is reused if it is
    // already on top.
    if (showOnLockScreen) {
      callIntent = Intent(context, VoipCallActivity::class.java)
      bundle.putInt("incomingCallNotificationId", notificationId)
    } else {
      callIntent = Intent(context, VoipCallActivity::class.java)
      callIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    bundle.putInt("incomingCallNotificationId", notificationId)
    callIntent.putExtras(bundle)

    // Example: for id 5 and a bundle whose identity hash is 1000, the code is 31*5+1000 = 1155.
    // PendingIntent matching ignores extras, so separate codes keep the hang-up, accept and
    // decline intents of one notification from collapsing into one with the first intent's extras.
    val requestCode = 31 * notificationId + System.identityHashCode(bundle)
    return PendingIntent.getActivity(context, requestCode, callIntent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_ONE_SHOT)
  }

  /**
   * Only CONNECTING posts a notification; any other state is treated as the end of the call and
   * cancels its notifications.
   */
  private fun updateCallNotification(callSid: String, callState: Call.State, from: String, notificationId: Int) {
    if (callState == Call.State.CONNECTING) {
      // Drops the first seven characters, so "client:alice" gives "alice"; a from shorter than
      // seven characters makes substring throw.
      val senderId = from.substring("client:".length, from.length)
      val contactOption = Optional.fromNullable(usersCache[senderId])
      val contact = if (contactOption.isPresent) contactOption.get() else null
      // A cached user supplies its fullNameOrEmpty; when no user is cached, the default contact
      // label is shown.
      val fromName = contact?.fullNameOrEmpty ?: context.getString(R.string.label_voip_contact_default_name)

      // The three bundles differ only in action; the hang-up one carries RECEIVE_CALL and becomes
      // the content intent, so tapping the notification body opens the receiving screen.
      val hangUpExtra = VoipCallActivity.buildExtras(null, notificationId, senderId, VoipCallAction.RECEIVE_CALL)
      val acceptExtra = VoipCallActivity.buildExtras(null, notificationId, senderId, VoipCallAction.ACCEPT_CALL)
      val declineExtra = VoipCallActivity.buildExtras(null, notificationId, senderId, VoipCallAction.DECLINE_CALL)

      val hangupIntent = createContentIntent(notificationId, hangUpExtra, false)
      val acceptIntent = createContentIntent(notificationId, acceptExtra, false)
      // Decline is the only intent built with showOnLockScreen true, so it is the one without
      // FLAG_ACTIVITY_SINGLE_TOP.
      val declineIntent = createContentIntent(notificationId, declineExtra, true)
      val extras = Bundle()
      extras.putInt("notificationId", notificationId)
      extras.putString("callSid", callSid)

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = CrewNotificationChannel.CHANNEL_VOIP
        val channelId = channel.channelId
        val channelName = context.getString(channel.channelName)
        val channelDescription = context.getString(channel.channelDescription)

        // Creating a channel with an id that already exists keeps the importance and vibration it
        // was first created with; only the name and description are updated.
        val notificationChannel = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        notificationChannel.enableVibration(true)
        notificationChannel.vibrationPattern = null
        notificationChannel.description = channelDescription
        notificationChannel.lightColor = Color.GREEN
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        notificationManager.createNotificationChannel(notificationChannel)

        val notification = notificationFactory.buildCallNotification(
            fromName, acceptIntent, declineIntent, hangupIntent, extras
        )

        notificationManager.notify(notificationId, notification)
      } else {
        // Before O only the hang-up content intent is attached; the accept and decline intents
        // built above are not part of this notification.
        val notification = notificationFactory.buildLegacyCallNotification(fromName, hangupIntent, extras)
        notificationManager.notify(notificationId, notification)
      }
    } else {
      // Cancel every active notification that belongs to this call
      val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // Matches on the callSid extra set when the notification was posted. Notifications without
      // that extra never match, and each match is cancelled by the id stored in its own extras,
      // which can differ from this message's notificationId.
      val statusBarNoti = notificationManager.activeNotifications
      for (i in statusBarNoti.indices) {
        val notification = statusBarNoti[i].notification
        val bundle = notification.extras
        val sid = bundle.getString("callSid")
        if (sid == callSid) {
          val noiId = bundle.getInt("notificationId")
          this.notificationManager.cancel(noiId)
        }
      }
    }
  }

  fun reset() {}

  fun release() {}

  fun handleRemoteMessage(remoteMessage: RemoteMessage) {
    logger.debug("Processing remote message")
    // Keeps only the low 32 bits of the millisecond clock, so the id may be negative; both
    // callbacks below capture this same value.
    val notificationId = System.currentTimeMillis().toInt()
    val data = remoteMessage.data
    if (data.isEmpty()) {
      return
    }
    Voice.handleMessage(context, data, object : MessageListener {
      override fun onCallInvite(callInvite: CallInvite) {
        // Kept in the shared EmptyCallState singleton, where other code can pick up the pending
        // invite.
        EmptyCallState.INSTANCE.empty.pendingInvite = callInvite

        val senderId = stripClientPrefix(callInvite.from)
        // The activity starts only when from is present, but the notification below is posted in
        // either case; "UNKNOWN" strips to an empty sender id.
        senderId?.also { senderId->
          VoipCallActivity.start(context, null, notificationId, senderId, VoipCallAction.RECEIVE_CALL)
        }
        updateCallNotification(callInvite.callSid, Call.State.CONNECTING, callInvite.from ?: "UNKNOWN", notificationId)
      }

      override fun onCancelledCallInvite(cancelledCallInvite: CancelledCallInvite, callException: CallException?) {
        // Disconnects the shared call first, then passes DISCONNECTED so updateCallNotification
        // takes its cancel branch.
        EmptyCallState.INSTANCE.empty.disconnect()
        updateCallNotification(cancelledCallInvite.callSid, Call.State.DISCONNECTED, cancelledCallInvite.from ?: "UNKNOWN", notificationId)
      }
    })
  }

  private fun stripClientPrefix(client: String?): String? {
    return client?.substring("client:".length, client.length)
  }
}
