/*
 * Shows an in-app error banner when a message fails to send and, when the banner is tapped, opens
 * that message's conversation. showUnableToSendError does nothing unless the app is in the
 * foreground and the current activity is a BaseCrewActivity. It then picks a media-specific text
 * and hands a click listener to NotificationDisplay. On a tap, the listener calls gotoGroup, which
 * rejects empty ids, and then invokeGroup, which builds the conversation bundle and starts
 * MessageListActivity from the captured activity.
 */
package app.notifications

import android.text.TextUtils
import app.notification.NotificationDisplay
import app.notification.NotificationInfo
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.garlelia.android.crew.ui.message.MessageListActivity
import io.crew.android.models.message.Message
import logging.LoggerProvider

object NotificationGoToManager {

    private const val TAG = "NotificationGoToManager"

    private val logger = LoggerProvider.LOGGER.get()

    private fun gotoGroup(
        groupId: String?,
        activity: BaseCrewActivity,
        defaultText: String?
    ) {
        // TextUtils.isEmpty is true for both null and "", so either case only logs a warning.
        if (TextUtils.isEmpty(groupId)) {
            logger.warning("#gotoGroup: groupId is empty: $groupId", TAG)
            return
        }

        invokeGroup(groupId, activity, defaultText)
    }

    private fun invokeGroup(groupId: String?, activity: BaseCrewActivity, defaultText: String?) {
        groupId ?: run { logger.debug("invokeGroup: aborting because group required", TAG); return }

        val bundle = MessageListActivity.createConversationArgs(groupId)
        // Prefill options are added only for non-empty text; the tap path passes null, so its
        // bundle holds just the conversation args.
        if (!TextUtils.isEmpty(defaultText)) {
            MessageListActivity.putDataIntentCreateMessageOptions(defaultText!!, bundle)
        }

        activity.startActivityWithBundleForResult(
            MessageListActivity::class.java,
            bundle,
            24339
        )
    }

    @JvmStatic
    fun showUnableToSendError(messageObject: Message) {
        val app = Application.getInstance()
        if (!app.isInForeground()) {
            return
        }

        // Read before the listener is built; it is null when the message has no conversation, and
        // the click handler then only logs.
        val groupId = messageObject.conversationId?.id
        // A null current activity, or one that is not a BaseCrewActivity, ends here with no
        // banner.
        val lastActivity = app.currentActivity as? BaseCrewActivity
            ?: run {
                logger.error("couldn't get latest activity", TAG)
                return
            }

        // Checks run video, audio, image in that order, so a message with both a video and an
        // image gets the video text.
        val text =
            if (messageObject.hasVideo())
                lastActivity.getString(R.string.unable_to_send_video)
            else if (messageObject.hasAudio())
                lastActivity.getString(R.string.unable_to_send_audio)
            else if (messageObject.hasImage())
                lastActivity.getString(R.string.unable_to_send_photo)
            else
                lastActivity.getString(R.string.unable_to_send_message)

        val info = NotificationInfo(
            title = null,
            message = text,
            iconType = NotificationIconType.ERROR
        )

        val notificationDisplay =
            NotificationDisplay(lastActivity, R.layout.notification_view)

        notificationDisplay.presenter.setMessageMaxLine(2)

        notificationDisplay.showWithListener(info, object : NotificationDisplay.NotificationClickListener {
            override fun onClick() {
                groupId?.let { node ->
                    gotoGroup(node, lastActivity, null)
                }
                    ?: run {
                        logger.error("can't send user anywhere", TAG)
                    }
            }
        })
    }
}
