/*
 * Receives Firebase data messages and turns each one into a system notification or an in-app
 * banner. onMessageReceived converts the string payload to a Bundle, passes the message to the
 * VoIP notifier, queues a background entity-event sync, opens the payload's route through the
 * shared CrewLinkRouter and then reports receipt. The router callbacks registered in onCreate lead
 * to handleRoute and handleNotification. In the background the companion helpers build channels,
 * intents, sound, LED settings and a group summary; in the foreground a banner is drawn on the
 * current activity. Notification ids and request codes are drawn from one counter kept in shared
 * preferences.
 */
package com.garlelia.android.crew.push

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.annotation.WorkerThread
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import app.avatar.ColorResolver
import app.cache.SharedPrefsStore
import app.ui.binding.VoipCallNotifier
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.R
import com.garlelia.android.crew.navigation.OnboardingActivity
import com.garlelia.android.crew.persistence.SimpleStorageSource
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.profile.NotificationSoundOptions
import com.garlelia.android.crew.util.location.LocationTrackManager
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dalvavel.PushAction
import dalvavel.PushCategory
import app.config2.AppConfig2
import app.data.dao.OrganizationDao
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.rx.addTo
import io.crew.constants.routing.RouteType
import java.util.HashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import com.google.gson.annotations.SerializedName
import app.location3.LocationManager
import logging.LoggerProvider
import app.notification.NotificationDisplay
import app.notification.NotificationInfo
import app.notifications.NotificationManagerUtils
import app.notifications.NotificationStatusReporter
import app.notifsettings.getSoundUri
import app.data.UserRepository
import com.garlelia.android.crew.routing.CrewLinkRouter
import routable.Router
import app.rx3.subscribeOnSuccess
import app.util3.createDeviceRegistration
import app.util3.ExecutorFactory
import app.voip.EmptyCallState

/**
 * onCreate injects mUserRepository and mOrganizationDao, so neither may be read before onCreate
 * has run; route callbacks and onNewToken rely on this.
 */
class PushListenerService : FirebaseMessagingService() {

    // region Inner classes

    enum class Type {
        /**
         * Gson reads this annotation only; parseType matches by constant name through valueOf, so
         * there a payload "type" of "awardGoldStar" becomes UNKNOWN and only "AWARD_GOLD_STAR"
         * matches.
         */
        @SerializedName("awardGoldStar")
        AWARD_GOLD_STAR,

        UNKNOWN
    }

    /**
     * Utilities for parsing and displaying notifications
     */
    companion object NotificationHelper {

        private const val LOG_TAG = "PushListenerService"

        /**
         * Lives in the companion, so all service instances share one router; create and read it
         * only through getOrCreateRouter.
         */
        private var router: CrewLinkRouter? = null
        private val logger = LoggerProvider.LOGGER.get()
        private val timeSeparatorPattern = Pattern.compile("(?!\\d{2}):(?!\\d{2})")

        /**
         * Capacity one, so at most one sync task can wait in the queue; submitSync catches the
         * RejectedExecutionException raised when a task is refused.
         */
        private val syncQueue = LinkedBlockingQueue<Runnable>(1)
        private val syncExecutor = ExecutorFactory.create("PUSH_STREAM_SYNC", syncQueue)

        /**
         * The payload "type" takes precedence: AWARD_GOLD_STAR picks its own icon, and only
         * UNKNOWN reads the numeric "it" value.
         */
        private fun resolveIconType(bundle: Bundle, params: Map<String, String?>): NotificationIconType {
            val iconTypeString = bundle.getString("it") ?: NotificationIconType.INFO.name
            val type = params.parseType()
            val fromValue = when (type) {
                PushListenerService.Type.AWARD_GOLD_STAR -> NotificationIconType.AWARD_GOLD_STAR
                // A missing "it" is replaced by the name "INFO", which Integer.valueOf cannot
                // parse, so that case reaches the catch and still ends as INFO.
                PushListenerService.Type.UNKNOWN -> if (TextUtils.isEmpty(iconTypeString)) {
                    NotificationIconType.INFO
                } else try {
                    NotificationIconType.fromValue(Integer.valueOf(iconTypeString))
                } catch (e: Exception) {
                    logger.error("obtainNotificationType error", LOG_TAG, e, false)
                    NotificationIconType.INFO
                }
            }
            return fromValue
        }

        /**
         * The muted channel is chosen when "sound" is missing or empty, which is the same check
         * applySound uses to decide whether to set a sound.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun getChannelId(bundle: Bundle): String {
            return if (TextUtils.isEmpty(bundle.getString("sound"))) {
                "crew_muted"
            } else {
                "crew_default"
            }
        }

        /**
         * Called before every system notification is posted; both channel ids must match the
         * strings returned by getChannelId.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun createDefaultChannels(compat: NotificationManagerCompat, context: Context) {
            var name = context.getString(R.string.notification_channel_default_name)
            var description = context.getString(R.string.notification_channel_default_description)
            createChannel(compat, "crew_default", name, description, false)

            name = context.getString(R.string.notification_channel_muted_name)
            description = context.getString(R.string.notification_channel_muted_description)
            createChannel(compat, "crew_muted", name, description, true)
        }

        /**
         * Both channels use IMPORTANCE_HIGH, so they differ only in sound and lights: the muted
         * one has no sound and lights off, the default one blue lights.
         */
        @TargetApi(Build.VERSION_CODES.O)
        private fun createChannel(compat: NotificationManagerCompat, id: String, name: String, description: String, muted: Boolean) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val channel = NotificationChannel(id, name, importance)
            channel.description = description
            if (muted) {
                channel.setSound(null, null)
                channel.enableLights(false)
            } else {
                channel.enableLights(true)
                channel.lightColor = Color.BLUE
            }
            compat.createNotificationChannel(channel)
        }

        /**
         * Synchronized on the companion, so concurrent first calls build only one router.
         */
        @Synchronized
        private fun getOrCreateRouter(): CrewLinkRouter {
            if (router == null) router = CrewLinkRouter(Application.getInstance())
            return router!!
        }

        /**
         * A missing "type" resolves through the "UNKNOWN" name; any other name valueOf rejects is
         * caught and also yields UNKNOWN.
         */
        private fun Map<String, String?>.parseType(): PushListenerService.Type {
            val type = get("type") ?: PushListenerService.Type.UNKNOWN.name
            return try {
                PushListenerService.Type.valueOf(type)
            } catch (e: Exception) {
                PushListenerService.Type.UNKNOWN
            }
        }

        /**
         * Auto-cancel removes the notification when the user taps it; the message text doubles as
         * the ticker.
         */
        private fun buildChannelBuilder(channelId: String, ticker: String, context: Context): NotificationCompat.Builder {
            val priority = NotificationCompat.PRIORITY_HIGH
            return NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setTicker(ticker)
                .setPriority(priority)
                .setAutoCancel(true)
        }

        /**
         * The receiver gets the notification id as an extra, while the request code is a fresh
         * counter value so that each delete intent is distinct.
         */
        private fun createDeleteIntent(context: Context, notificationId: Int): PendingIntent {
            val appContext = Application.getInstance()
            val deleteIntent = Intent(appContext, DeleteNotificationReceiver::class.java)

            deleteIntent.putExtra("notification_id", notificationId)
            val uniqueIntentId = nextNotificationId(context)
            val pendingFlags = PendingIntent.FLAG_IMMUTABLE or Intent.FILL_IN_DATA
            return PendingIntent.getBroadcast(appContext, uniqueIntentId, deleteIntent, pendingFlags)
        }

        /**
         * Three cases: no "ledC" leaves the notification unchanged, "default" turns on the system
         * default lights, and any other value is a color with optional on/off times in
         * milliseconds.
         */
        private fun applyLedOptions(notification: Notification, bundle: Bundle?) {
            val ledColor = bundle?.getString("ledC")
            if (ledColor == null) {
                logger.debug("no LED options set", LOG_TAG)
                return
            }
            if (TextUtils.equals(ledColor, "default")) {
                notification.defaults = notification.defaults or Notification.DEFAULT_LIGHTS
                notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
            } else {
                try {
                    val ledOffMsStr = bundle.getString("ledOffMs")
                    val ledOnMsStr = bundle.getString("ledOnMs")
                    val color = ColorResolver.resolveColor(ledColor, Color.WHITE)
                    // A missing time counts as 0 ms; a non-numeric one throws here before any
                    // notification field is set, so a bad payload leaves the lights unchanged.
                    val ledOffMsInt = if (ledOffMsStr != null) Integer.parseInt(ledOffMsStr) else 0
                    val ledOnMsInt = if (ledOnMsStr != null) Integer.parseInt(ledOnMsStr) else 0
                    notification.ledARGB = color
                    notification.ledOnMS = ledOnMsInt
                    notification.ledOffMS = ledOffMsInt
                    notification.flags = notification.flags or Notification.FLAG_SHOW_LIGHTS
                } catch (e: NumberFormatException) {
                    // NumberFormatException is a subclass of IllegalArgumentException, so this
                    // catch must come before the broader one to get its own message.
                    logger.error("Push color format exception", LOG_TAG, e, false)
                } catch (e: IllegalArgumentException) {
                    logger.error("setLedOptions error", LOG_TAG, e, false)
                }
            }
        }

        /**
         * Chooses the sound file from "deviceSound" and decides from "sound" whether any sound is
         * played.
         */
        private fun applySound(notification: Notification, type: RouteType?, bundle: Bundle?, context: Context) {
            // Example: a "deviceSound" equal to CREW_SOUND's secondary id picks the secondary
            // file; an unknown id or a null bundle falls to the DEFAULT sound.
            val soundId = bundle?.getString("deviceSound", NotificationSoundOptions.CREW_SOUND.soundId)
            val options = NotificationSoundOptions.CREW_SOUND
            val soundUri = when {
                TextUtils.equals(soundId, options.soundId) ->
                    options.getSoundUri(context, options.soundId)
                TextUtils.equals(soundId, options.soundSecondaryId) ->
                    options.getSoundUri(context, options.soundSecondaryId)
                else ->
                    NotificationSoundOptions.DEFAULT.getSoundUri(context, NotificationSoundOptions.DEFAULT.soundId)
            }

            val hasSound = !TextUtils.isEmpty(bundle?.getString("sound"))
            if (hasSound) {
                notification.sound = soundUri
                notification.defaults = notification.defaults or Notification.DEFAULT_SOUND
            } else {
                // An empty pattern sets no vibration timing; a notification without "sound" gets
                // neither a sound nor this flag's default.
                notification.vibrate = LongArray(0)
            }
        }

        /**
         * Shared by the system notification's content intent and the in-app banner's click, so the
         * destination activity sees the same extras from both paths.
         */
        fun putRouteExtras(routeContext: Router.RouteContext, routeType: RouteType, launch: Intent) {
            // copy the non-empty URL params into the intent extras
            routeContext.params?.let { params ->
                for (param in params.keys) {
                    // Null or empty values are skipped, so the target never receives a blank extra
                    // it would treat as set.
                    val pushValue = params[param]
                    if (TextUtils.isEmpty(pushValue)) {
                        continue
                    }
                    launch.putExtra(param, pushValue)
                }
            }
            // carry over the location, passed as a plain string
            val location = routeContext.bundle.get("location")
            // A location of any type other than String is dropped.
            val locationString = (location as? String)
            if (locationString != null) {
                launch.putExtra("location", locationString)
            }

            // "notification" set to true tells the launched activity it was opened from a push.
            launch.putExtra("routeType", routeType)
            launch.putExtra("notification", true)
        }

        /**
         * Increments the stored "uniqueId" and saves it. Example: stored 41 returns and stores 42;
         * once the next value reaches Integer.MAX_VALUE - 1 it wraps to 0. A single push draws
         * several values: the notification id, the delete intent code, the summary content intent
         * code and possibly the summary id.
         */
        fun nextNotificationId(context: Context): Int {
            val prefs = SharedPrefsStore(context, SimpleStorageSource.NOTIFICATION)
            val id = prefs.getInt("uniqueId") + 1
            val maxId = if (id >= Integer.MAX_VALUE - 1) 0 else id
            prefs.putInt("uniqueId", maxId)
            return maxId
        }

        /**
         * The i argument becomes the PendingIntent request code, so each notification id gets its
         * own content intent.
         */
        fun createContentIntent(routeContext: Router.RouteContext, pushType: RouteType, i: Int): PendingIntent {
            val launch = Intent(Intent.ACTION_MAIN)
            NotificationHelper.putRouteExtras(routeContext, pushType, launch)

            val context = Application.getInstance()
            // Always launches OnboardingActivity, which then reads the route extras to reach the
            // destination.
            launch.setClass(context, OnboardingActivity::class.java)

            // NEW_TASK is needed because the intent is started from outside an activity; CLEAR_TOP
            // reuses an existing OnboardingActivity in place of stacking another copy.
            launch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            launch.putExtra("notification", true)
            // The whole push bundle is copied, then the non-empty params are written again, so a
            // param value overrides a bundle entry with the same key.
            routeContext.bundle?.let { launch.putExtras(it) }

            routeContext.params?.let { params ->
                for ((pushParam, pushValue) in params) {
                    if (TextUtils.isEmpty(pushValue)) {
                        continue
                    }
                    launch.putExtra(pushParam, pushValue)
                }
            }

            // CANCEL_CURRENT replaces any earlier pending intent with the same request code, so
            // stale extras are never delivered.
            return PendingIntent.getActivity(context, i, launch, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Signals the end of an asynchronous sync run.
     */
    interface FinishCallback {
        fun onFinish()
    }

    /**
     * Lets a worker thread block until the sync finishes: the delegate runs first and the latch
     * opens afterwards, so the waiter resumes only after the delegate's work is done.
     */
    @WorkerThread
    private class LatchCallback(private val delegate: FinishCallback) : FinishCallback {
        val latch = CountDownLatch(1)

        override fun onFinish() {
            delegate.onFinish()
            latch.countDown()
        }
    }

    /**
     * Runs after a background sync: it asks for a location check and marks the push as processed
     * when it carries a "pushNotificationId".
     */
    private class SyncFinishedCallback(private val mData: Bundle) : FinishCallback {
        override fun onFinish() {
            val notificationId = mData.getString("pushNotificationId")
            LocationManager.instance.requestLocationCheck(LocationTrackManager.LocationTrackType.PushNotification)
            if (notificationId != null && notificationId.isNotEmpty()) {
                NotificationStatusReporter.markProcessed(notificationId)
            }
        }
    }

    // endregion

    // region Fields

    private val context: Context = Application.getInstance().applicationContext

    /**
     * Filled by application.component.inject in onCreate; used by onNewToken and onDestroy.
     */
    @Inject
    lateinit var mUserRepository: UserRepository

    /**
     * Read in buildNotification to decide whether a reply action is offered.
     */
    @Inject
    lateinit var mOrganizationDao: OrganizationDao

    /**
     * Holds the device-registration subscription started in onNewToken.
     */
    private val compositeDisposable = CompositeDisposable()

    // endregion

    // region Properties

    private var pushManager: VoipCallNotifier? = null

    // endregion

    // region Private methods

    private fun showNotification(routeContext: Router.RouteContext, routeType: RouteType, channelId: String, category: String, notificationId: Int, groupId: String, groupName: String?, bundle: Bundle) {
        // Builds and posts the system notification, group summary included. Content that
        // NotificationContentParser cannot parse ends the call without posting anything.
        val defaultTitle = context.getString(R.string.default_title_singular)

        val parsedContent = NotificationContentParser.parseContent(bundle, defaultTitle)
            ?: return
        val title = parsedContent.title
        val message = parsedContent.message

        // Sound and LED settings are written into the built Notification object afterwards, so
        // they bypass the builder.
        val notification = buildNotification(routeContext, routeType, channelId, category, notificationId, groupId, groupName, title, message, bundle)
            ?: return
        NotificationHelper.applySound(notification, routeType, bundle, context)
        NotificationHelper.applyLedOptions(notification, bundle)

        val compat = NotificationManagerUtils.getNotificationManagerCompat(context)
        // notification channels and channel groups exist from Android 8 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channels are created on every call, always before notify, so the channel id used
            // by the builder exists by the time the notification is posted.
            NotificationHelper.createDefaultChannels(compat, context)

            // showNotification always receives a group id; it falls back to "default" in
            // handleNotification when the push names no conversation.
            if (groupId.isNotEmpty()) {
                val channel = NotificationChannelGroup(groupId, "Crew")
                compat.createNotificationChannelGroup(channel)
            }
        }

        // post the group summary first, reusing the group's existing id when there is one
        val summaryNotification = buildSummaryNotification(routeContext, routeType, channelId, title, message, groupId)
        // Reusing the group's posted summary id makes notify replace that summary in place instead
        // of adding a second one.
        val existingNotificationId = NotificationManagerUtils.findGroupNotificationId(context, groupId)
        val summaryNotificationId = existingNotificationId
            ?: NotificationHelper.nextNotificationId(context)
        val summaryTag = groupId
        // The summary is posted under the group id as its tag.
        compat.notify(summaryTag, summaryNotificationId, summaryNotification)

        // trim old notifications before posting the current one
        NotificationManagerUtils.trimOldNotifications(NotificationManagerUtils.getNotificationManager(context))

        // create actual notification
        compat.notify(notificationId, notification)

        // trim old group notifications after adding the current one
        NotificationManagerUtils.trimGroupNotifications(NotificationManagerUtils.getNotificationManager(context))
    }

    /**
     * Returns the child notification with title, big text, content and delete intents, and any
     * category actions attached.
     */
    private fun buildNotification(routeContext: Router.RouteContext, routeType: RouteType, channelId: String, category: String, notificationId: Int, groupId: String?, conversationId: String?, title: String, message: String, bundle: Bundle): Notification? {
        val context =  Application.getInstance()

        val pendingIntent = NotificationHelper.createContentIntent(routeContext, routeType, notificationId)
        val notificationColor = ContextCompat.getColor(context, R.color.crew_red)

        val style = NotificationCompat.BigTextStyle()
        val builder = NotificationHelper.buildChannelBuilder(channelId, message, context)
        // GROUP_ALERT_CHILDREN makes children sound and the summary stay silent, so one push
        // alerts only once.
        builder.setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)
        builder.setColor(notificationColor)
        if (groupId != null) {
            builder.setGroup(groupId)
        }

        try {
            // The category is matched case-insensitively against PushCategory names; an empty or
            // unknown category throws IllegalArgumentException, caught below, and the notification
            // gets no actions.
            PushCategory.valueOf(category.uppercase()).actions.forEach {

                val actionString = context.getString(it.stringResId)
                // Below Android 7 no action intent is built, so such notifications get no action
                // buttons.
                val actionPendingIntent: PendingIntent? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    PushActionNotificationReceiver.createActionPendingIntent(it, bundle, notificationId)
                } else {
                    null
                }

                if (actionPendingIntent != null) {
                    // The reply action carries a RemoteInput under "key_text_reply", which lets
                    // the user type an answer in the notification.
                    if (it == PushAction.REPLY) {
                        val remoteInput = RemoteInput.Builder("key_text_reply")
                            .setLabel(getString(R.string.push_action_reply)).build()

                        val replyAction = NotificationCompat.Action.Builder(
                            0,
                            getString(R.string.push_action_reply),
                            actionPendingIntent
                        )
                            .addRemoteInput(remoteInput)
                            .build()

                        // This reads all organizations from the DAO on the calling thread for
                        // every reply action that is built.
                        val organizationsWithAnnouncementsChannel = mOrganizationDao.getAll().filter {
                            it.announcementsConversationId?.id == conversationId
                        }

                        // no reply action for an organization's announcements conversation
                        if (conversationId == null || organizationsWithAnnouncementsChannel.none()) {
                            // The reply action is added only when the push has no conversation or
                            // the conversation is not any organization's announcements
                            // conversation.
                            builder.addAction(replyAction)
                        }
                    } else {
                        builder.addAction(0, actionString, actionPendingIntent)
                    }
                }
            }
        } catch (ex: IllegalArgumentException) {
            // A category that matches no PushCategory only costs the actions; the notification is
            // still built.
            logger.debug("No category for: $category", LOG_TAG)
        }

        // The delete intent reads the counter through the service's application context, not the
        // local context declared above.
        builder.setDeleteIntent(NotificationHelper.createDeleteIntent(this.context, notificationId))
        builder.setContentIntent(pendingIntent)
        builder.setContentTitle(title)
        builder.setContentText(message)
        style.setBigContentTitle(title)
        style.bigText(message)
        builder.setStyle(style)
        return builder.build()
    }

    /**
     * Builds the inbox-style summary for the group; its content intent takes a fresh request code
     * so it does not replace the child's intent.
     */
    private fun buildSummaryNotification(routeContext: Router.RouteContext, routeType: RouteType, channelId: String, summaryTitle: String, contentText: String, groupId: String): Notification {
        val pendingIntent = NotificationHelper.createContentIntent(routeContext, routeType, NotificationHelper.nextNotificationId(context))

        val context = Application.getInstance()

        val notificationColor = ContextCompat.getColor(context, R.color.crew_red)

        val inboxStyle = NotificationCompat.InboxStyle()

        val builder = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(summaryTitle)
            .setContentText(contentText)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setColor(notificationColor)
            .setGroupSummary(true)
            .setGroup(groupId)
            .setContentIntent(pendingIntent)
            .setGroupAlertBehavior(NotificationCompat.GROUP_ALERT_CHILDREN)

        // Android 6 summarizes with the content text, later versions with the title
        val style = if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
            // The inbox style's summary text is the content text on Android 6 and the title on all
            // other versions.
            inboxStyle.setSummaryText(contentText)
        } else {
            inboxStyle.setSummaryText(summaryTitle)
        }
        builder.setStyle(style)
        return builder.build()
    }

    /**
     * Queues a background sync. A full queue or a refused task drops that sync, and the push is
     * still displayed.
     */
    private fun submitSync(bundle: Bundle) {
        // The task decides at run time whether the app is in the foreground, not at submit time.
        val runnable = Runnable {
            val application = Application.getInstance()
            // Sync runs only while the app is in the background. Otherwise the task ends at once
            // and SyncFinishedCallback never runs, so there is no processed mark and no location
            // tracking.
            if (!application.isInForeground) {
                // Wrapping SyncFinishedCallback in LatchCallback lets this worker block until the
                // fetch reports completion.
                val latchCallback = LatchCallback(SyncFinishedCallback(bundle))
                EntityEventsFetcher.getInstance().fetchEntityEvents(latchCallback)
                // wait at most a minute for the sync to finish
                try {
                    // The wait is capped at one minute; after a timeout or an interrupt the worker
                    // goes on, and the callback may still run later.
                    latchCallback.latch.await(1, TimeUnit.MINUTES)
                } catch (e: InterruptedException) {
                }
            }
        }
        // Submission does not block onMessageReceived; the wait happens on the executor's thread.
        try {
            PushListenerService.syncExecutor.submit(runnable)
            logger.debug("Push sync task submitted to sync bg thread", LOG_TAG)
        } catch (e: RejectedExecutionException) {
            // just skip current sync stream
            logger.debug("Failed to submit sync task: " + e.message, LOG_TAG)
        }
    }

    /**
     * Entry point for every route callback registered in registerRoutes, and for openRoute's
     * fallback.
     */
    private fun handleRoute(routeContext: Router.RouteContext, routeType: RouteType) {
        val params = routeContext.params
        val bundle = routeContext.bundle
        // The conversationId URL param takes precedence; the "conversation" bundle entry is used
        // only when the param is absent.
        val conversationId = params["conversationId"] ?: bundle?.getString("conversation")
        // A missing "category" becomes an empty string, which later matches no PushCategory and so
        // adds no actions.
        val category = bundle.getString("category", "")
        handleNotification(routeContext, routeType, category, bundle, conversationId)
    }

    /**
     * In the background the push becomes a system notification; in the foreground it becomes an
     * in-app banner, unless the user is already viewing that conversation.
     */
    private fun handleNotification(routeContext: Router.RouteContext, routeType: RouteType, category: String, bundle: Bundle, conversationId: String?) {
        val application = Application.getInstance()
        if (!application.isInForeground) {
            val channelId = NotificationHelper.getChannelId(bundle)
            val notificationId = NotificationHelper.nextNotificationId(context)
            // Pushes without a conversation share the "default" group, so they are bundled under
            // one summary.
            val groupId = conversationId ?: "default"
            val groupName = conversationId
            showNotification(routeContext, routeType, channelId, category, notificationId, groupId, groupName, bundle)

        } else {
            // The banner is skipped only when the current activity is a MessageListActivity whose
            // active conversation matches the push; any other screen shows it.
            val currentActivity = application.currentActivity
            if (conversationId != null &&
                currentActivity != null &&
                currentActivity is MessageListActivity &&
                TextUtils.equals(conversationId, currentActivity.activeConversationId)) {

                logger.debug("handleNotification: not updating ignoring push because we are already on that group chat", LOG_TAG)
                return
            }

            showNotificationView(routeContext, routeType)
        }
    }

    private fun showNotificationView(routeContext: Router.RouteContext, routeType: RouteType) {
        val bundle = routeContext.bundle
        // The default title is empty here, while the system notification path uses a string
        // resource.
        val parsedContent = NotificationContentParser.parseContent(bundle, "") ?: return
        val titleString = parsedContent.title
        val messageString = parsedContent.message

        val params = routeContext.params
        val notificationIconType = NotificationHelper.resolveIconType(bundle, params)
        val application = Application.getInstance()
        val handler = application.handler

        // Posted to the application handler because the banner touches views; the current activity
        // is read again when the task runs, not when it is posted.
        handler.post {
            val activity = application.currentActivity ?: return@post
            val componentName = activity.componentName
            val shortClassName = componentName.className
            // Any activity whose class name starts with OnboardingActivity's package gets no
            // banner.
            val packageName = OnboardingActivity::class.java.`package`!!.name
            if (shortClassName.startsWith(packageName)) {
                return@post
            }

            NotificationDisplay(activity, R.layout.notification_view).showWithListener(
                NotificationInfo(titleString, messageString, notificationIconType),
                object : NotificationDisplay.NotificationClickListener {
                    override fun onClick() {
                        val intent = Intent()
                        NotificationHelper.putRouteExtras(routeContext, routeType, intent)
                        intent.setClass(activity, OnboardingActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                        application.startActivity(intent)
                    }
                })
        }
    }

    /**
     * Opens the push's route through the router; without a signed-in user the push is neither
     * shown nor routed.
     */
    private fun openRoute(bundle: Bundle) {
        val user = AppConfig2.getInstance().scopeTracker.getUser()
        if (user == null) {
            return
        }

        // Route priority: "locv3", then "location", then the root "/".
        val routeString = bundle.getString("locv3") ?: (bundle.getString("location") ?: "/")

        val router = NotificationHelper.getOrCreateRouter()
        try {
            // On a match the router calls the callback registered in registerRoutes, which leads
            // to handleRoute.
            router.open(routeString, bundle, context)

        } catch (e: Exception) {
            PushListenerService.logger.warning("router.open exception", LOG_TAG, e, false)
            val params = HashMap<String, String>()

            // A route that makes open throw is still shown, with empty params and
            // RouteType.UNKNOWN.
            val routeContext = router.RouteContext(params, bundle, context)
            handleRoute(routeContext, RouteType.UNKNOWN)
        }
    }

    /**
     * Reports delivery of a push; a null or empty id sends nothing.
     */
    private fun sendReceipt(notificationId: String?) {
        if (notificationId == null || notificationId.isEmpty()) {
            logger.debug("sendNotificationReceipt: notificationId was empty, aborting", LOG_TAG)
            return
        }

        NotificationStatusReporter.markReceived(notificationId)
    }

    /**
     * Every value is stored with putString, so later readers must fetch entries with getString.
     */
    private fun Map<String, String>.toBundle() : Bundle {
        val bundle = Bundle()
        for ((key, value) in this) {
            bundle.putString(key, value)
        }
        return bundle
    }

    // endregion

    // region Overridden methods

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The VoIP notifier sees each message before sync and routing, and does so only after
        // onCreate has created it.
        pushManager?.handleRemoteMessage(remoteMessage)
        remoteMessage.data

        val params = remoteMessage.data
        // All later steps read from this Bundle, not from the message's map.
        val bundle = params.toBundle()

        // fetches enqueued state changes
        submitSync(bundle)

        // route the push and display its notification
        openRoute(bundle)

        // The receipt is sent after routing, so it is sent even when the push was routed without
        // being displayed.
        sendReceipt(bundle.getString("pushNotificationId"))
    }

    /**
     * Stores the new token, then registers it for the signed-in user.
     */
    override fun onNewToken(token: String) {
        super.onNewToken(token)
        logger.debug("Refreshing firebase token", LOG_TAG)
        val config = AppConfig2.getInstance()
        // The token is saved before the checks below, so it is kept even when no registration is
        // sent.
        config.setNotificationToken(token)
        val user = config.scopeTracker.getUser()

        val registration = createDeviceRegistration(token, user, config)
            ?: return

        // No user means no server update; the token stays stored in the config.
        if (user == null) return

        val single = mUserRepository.updateDeviceRegistration(user.id, registration)
        // After a successful update the empty call state receives the user id and the device id.
        single.subscribeOnSuccess {
            val callState = EmptyCallState.INSTANCE.getEmpty()
            callState.onMessage(user.id, config.getDeviceId())
        }.addTo(compositeDisposable)
    }

    /**
     * Sets up routes, injection and the VoIP notifier before any message is delivered to this
     * service.
     */
    override fun onCreate() {
        super.onCreate()

        // Routes are registered before injection; their callbacks read injected fields only when a
        // push arrives, after onCreate has finished.
        registerRoutes()

        val application = Application.getInstance()
        application.component.inject(this)

        val context = application.applicationContext
        // onMessageReceived and onDestroy use the notifier only through the nullable property, so
        // both are no-ops if it does not exist.
        val pushManager = VoipCallNotifier(context)
        this.pushManager = pushManager
        pushManager.reset()
    }

    /**
     * Binds each RouteType's routable format on the shared router to a callback that calls
     * handleRoute on this service with that type.
     */
    private fun registerRoutes() {
        for (routeType in RouteType.values()) {
            val handler = Router.RouteCallback { routeContext ->
                handleRoute(routeContext, routeType)
            }
            NotificationHelper.getOrCreateRouter().callbackRoute(routeType.mRoutableFormat, handler)
        }
    }

    override fun onDestroy() {
        pushManager?.release()

        // Ends the repository's listening when the service is torn down; mUserRepository is
        // injected in onCreate, so it must run after that.
        mUserRepository.stopListening()
        super.onDestroy()
    }

    // endregion
}
