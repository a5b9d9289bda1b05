/*
 * Turns taps on notification action buttons into app operations. The companion builds explicit
 * broadcast Intents aimed back at this receiver, tags each with the action name under
 * "push_reaction" plus the ids that action needs, and wraps them in PendingIntents keyed per
 * notification and action. When one fires, onReceive injects the repositories, decodes the action,
 * reads the extras and dispatches to one handler. Each handler starts a repository call or queues
 * a message, and on success cancels the originating notification using the "notification_id" extra
 * the factory attached.
 */
package com.garlelia.android.crew.push

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.RemoteInput
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import dalvavel.PushAction
import app.config2.AppConfig2
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import java.util.UUID
import javax.inject.Inject
import api2.MessageQueue
import app.crew.model.EntityReference
import app.notifications.NotificationManagerUtils
import app.messages.ops.MessageSendRequest
import app.data.CalendarItemRepository
import app.data.ConversationRepository
import app.data.MessageRepository
import app.data.TaskRepository
import app.rx3.subscribeSingle
import chat.typing.LocalStore
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Handles incoming requests from notification actions
 */
class PushActionNotificationReceiver : BroadcastReceiver() {

    /**
     * The repository fields are filled by inject(); they are lateinit, so reading any of them
     * before onReceive has called inject() throws.
     */
    @Inject lateinit var mConversationRepository: ConversationRepository

    @Inject lateinit var mCalendarItemRepository: CalendarItemRepository

    @Inject lateinit var taskRepository: TaskRepository

    @Inject internal lateinit var messageRepository: MessageRepository

    /**
     * Collects the Disposable returned by each handler's repository subscription.
     */
    private val disposables = CompositeDisposable()

    /**
     * Injection runs first so the handlers can use the repository fields; a missing or unknown
     * action ends the broadcast with no work and leaves the notification showing.
     */
    override fun onReceive(context: Context, intent: Intent) {
        inject()

        val action = getPushAction(intent) ?: return

        // A missing string extra becomes an empty string and a missing notification id becomes 0,
        // so handlers never see null. Which extras are present depends on the factory method that
        // built the Intent; a mute Intent, for example, carries only conversationId and userId.
        val message = intent.getStringExtra("messageId") ?: ""
        // Fallback reply text used when the RemoteInput result has the key but no text; sendReply
        // then treats it as blank.
        val replyMessage = ""
        val reactionType = intent.getStringExtra("reaction_type") ?: ""
        val userId = intent.getStringExtra("userId") ?: ""
        val conversationId = intent.getStringExtra("conversationId") ?: ""
        val calendarItemId = intent.getStringExtra("calendarItemId") ?: ""
        val taskId = intent.getStringExtra("taskId") ?: ""
        val notificationId = intent.getIntExtra("notification_id", 0)

        when (action) {
            PushAction.REPLY -> {
                // Without RemoteInput results the reply is dropped and the notification stays;
                // results that lack KEY_TEXT_REPLY also do nothing.
                val results = RemoteInput.getResultsFromIntent(intent) ?: return

                if (results.containsKey(KEY_TEXT_REPLY)) {
                    sendReply(
                        results.getCharSequence(KEY_TEXT_REPLY)?.toString() ?: replyMessage,
                        notificationId,
                        conversationId,
                        userId
                    )
                }
            }
            // THANK and OK share one path; the reaction kind comes from the reaction_type extra
            // written by createReactionIntent, not from the action itself.
            PushAction.THANK -> sendReaction(message, reactionType, notificationId)
            PushAction.OK -> sendReaction(message, reactionType, notificationId)
            PushAction.MUTE -> muteConversation(conversationId, userId, notificationId)
            PushAction.REQUEST_SHIFT -> requestShift(calendarItemId, userId, notificationId)
            PushAction.APPROVE_TIME_OFF -> updateTimeOffStatus(
                calendarItemId,
                notificationId,
                CalendarItemStatus.APPROVED
            )
            PushAction.DENY_TIME_OFF -> updateTimeOffStatus(
                calendarItemId,
                notificationId,
                CalendarItemStatus.DENIED
            )
            PushAction.MARK_COMPLETED -> markTaskCompleted(taskId, userId, notificationId)
            PushAction.GOING -> respondToCalendarItem(calendarItemId, userId, true, notificationId)
            PushAction.NOT_GOING -> respondToCalendarItem(
                calendarItemId,
                userId,
                false,
                notificationId
            )
            else -> return
        }
    }

    private fun inject() {
        Application.getInstance().component.inject(this)
    }

    /**
     * Reads the name written by createBaseIntent and maps it back to the enum. A missing extra
     * becomes an empty string, which valueOf rejects with IllegalArgumentException, so missing and
     * unknown names both yield null. "THANK" gives PushAction.THANK, while "thank" gives null
     * because the match is case-sensitive.
     */
    fun getPushAction(intent: Intent): PushAction? {
        val reactionName = intent.getStringExtra("push_reaction") ?: ""
        return try {
            PushAction.valueOf(reactionName)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    /**
     * Cancels the notification with this id through the compat manager, then passes the platform
     * manager and the same id to cancelGroupExcept. It uses the application context because no
     * receiver context is kept, and it runs both directly and from Rx result callbacks.
     */
    private fun dismissNotification(notificationId: Int) {
        val context = Application.getInstance()
        val manager = NotificationManagerUtils.getNotificationManagerCompat(context)
        manager.cancel(notificationId)
        NotificationManagerUtils.cancelGroupExcept(
            NotificationManagerUtils.getNotificationManager(context),
            notificationId
        )
    }

    /**
     * The repository's error details reach the callback, so a failure shows the error toast and a
     * success dismisses the notification.
     */
    private fun markTaskCompleted(taskId: String, userId: String, notificationId: Int) {
        taskRepository.completeTask(taskId, userId)
                .subscribeSingle { result ->
                    ActionResultCallback(notificationId).onResult(null, result.getErrorDetails())
                }.addTo(disposables)
    }

    private fun respondToCalendarItem(
        calendarItemId: String,
        userId: String,
        accepted: Boolean,
        notificationId: Int
    ) {
        // GOING maps to ACCEPTED and NOT_GOING maps to DECLINED.
        val status = if (accepted) {
            CalendarItemMembershipStatus.ACCEPTED
        } else {
            CalendarItemMembershipStatus.DECLINED
        }

        // Only the success branch calls back, so on failure the notification stays and no toast
        // appears, unlike markTaskCompleted and sendReaction.
        disposables.add(mCalendarItemRepository.updateMembershipStatus(calendarItemId, userId, status)
            .subscribeSingle { result ->
                if (result.getError() == null) {
                    ActionResultCallback(notificationId).onResult(null, null)
                }
            })
    }

    /**
     * The reaction_type extra must match a Message.ReactionType constant name exactly;
     * createReactionIntent writes type.name, which is "THANKS" for the thank action.
     */
    private fun sendReaction(messageId: String, reactionType: String, notificationId: Int) {
        val type: Message.ReactionType

        try {
            type = Message.ReactionType.valueOf(reactionType)
        } catch (ex: IllegalArgumentException) {
            // An unparseable type dismisses the notification without sending anything or showing
            // an error.
            dismissNotification(notificationId)
            return
        }

        // As in markTaskCompleted, errors are passed to the callback, so a failed reaction shows
        // the toast and keeps the notification.
        messageRepository.reactToMessage(messageId, type)
                .subscribeSingle { result ->
                    ActionResultCallback(notificationId).onResult(null, result.getErrorDetails())
                }.addTo(disposables)
    }

    private fun sendReply(
        message: String,
        notificationId: Int,
        conversationId: String,
        userId: String
    ) {
        // The trim drops every character up to and including the space code, so a reply made only
        // of spaces, tabs or newlines sends nothing. The notification is dismissed either way.
        if (message.trim { it <= ' ' }.isNotEmpty()) {
            val messageToSend = Message()
            // The message is built from the conversation and sender ids carried by the reply
            // Intent; fromClientId gets a fresh random UUID on each send.
            messageToSend.conversationId = EntityReference(conversationId, EntityType.CONVERSATION)
            messageToSend.text = message
            messageToSend.fromClientId = UUID.randomUUID().toString()
            messageToSend.fromId = EntityReference(userId, EntityType.USER)

            // The message is handed to the shared queue, and the dismissal below does not wait for
            // any result from it.
            MessageQueue.getInstance()
                .enqueue(MessageSendRequest.fromMessage(messageToSend))
        }

        dismissNotification(notificationId)
    }

    /**
     * Dismisses the notification only when the repository call reports no error; a failure leaves
     * it showing with no toast.
     */
    private fun muteConversation(conversationId: String, userId: String, notificationId: Int) {
        disposables.add(mConversationRepository.getLatestMembershipMetadata(conversationId, userId)
            .subscribeSingle { result ->
                if (result.getError() == null) {
                    dismissNotification(notificationId)
                }
            })
    }

    /**
     * Adds the user to the calendar item with ADDITION_REQUESTED status. Only success dismisses
     * the notification; failures are silent.
     */
    private fun requestShift(calendarItemId: String, userId: String, notificationId: Int) {
        disposables.add(mCalendarItemRepository.addMember(
            calendarItemId, userId, CalendarItemMembershipStatus.ADDITION_REQUESTED
        ).subscribeSingle { result ->
            if (result.getError() == null) {
                ActionResultCallback(notificationId).onResult(null, null)
            }
        })
    }

    /**
     * Shared by APPROVE_TIME_OFF and DENY_TIME_OFF, which differ only in the status passed. Their
     * Intents carry no user id, so none is sent.
     */
    private fun updateTimeOffStatus(
        calendarItemId: String,
        notificationId: Int,
        status: CalendarItemStatus
    ) {
        disposables.add(mCalendarItemRepository.updateStatus(calendarItemId, status)
            .subscribeSingle { result ->
                if (result.getError() == null) {
                    ActionResultCallback(notificationId).onResult(null, null)
                }
            })
    }

    /**
     * Shows a short toast of a generic error string using the application context; only
     * ActionResultCallback calls it.
     */
    private fun showErrorToast() {
        val context = Application.getInstance()
        Toast.makeText(context, R.string.were_sorry_but_unknown_error_has_occurred, Toast.LENGTH_SHORT).show()
    }

    /**
     * Bridges repository results to the notification: no error dismisses it, and any error shows
     * the toast and keeps it. It is an inner class so it can reach the receiver's private helpers;
     * the result string is not used.
     */
    private inner class ActionResultCallback constructor(
        /**
         * The id of the notification this action corresponds to.
         */
        private val notificationId: Int
    ) : LocalStore.RestResultCallback {
        override fun onResult(result: String?, error: CrewError?) {
            if (error == null) {
                dismissNotification(notificationId)
            } else {
                showErrorToast()
            }
        }
    }

    /**
     * Builder used for creating different [Intent]s, to handle inline reply actions.
     * An individual [Intent] can be created using any of the static
     * methods, i.e., [.thankReactionIntent], [.okReactionIntent]
     */
    companion object PushIntentFactory {
        /**
         * Creates an [Intent] with the "push_reaction" extra
         * set to the name of the [PushAction] this [Intent] is based
         * on.
         *
         *
         * For example:
         * `createBaseIntent(PushAction.THANK)` creates an [Intent]
         * with the "push_reaction" extra set with the value of [PushAction.THANK].
         *
         * @param action The [PushAction] this [Intent] will be based on.
         * @return Created [Intent].
         */
        private fun createBaseIntent(action: PushAction): Intent {
            // The Intent's component is this receiver, and the action is stored by its enum name
            // so getPushAction can read it back with valueOf.
            val context = Application.getInstance()
            val intent = Intent(context, PushActionNotificationReceiver::class.java)
            intent.putExtra("push_reaction", action.name)
            return intent
        }

        /**
         * Creates an [Intent] based on the given [PushAction], used for replies.
         *
         *
         * The [Intent] created using this method will have [.messageId],
         * [.conversationId], [.userId] and [.REPLY_MESSAGE] extras set.
         *
         * @param conversationId The ID of the Crew conversation.
         * @param userId The ID of the user replying to the message.
         * @param messageId The ID of the Crew message.
         * @param replyMessage User's default reply message.
         * @return Created [Intent].
         */
        private fun createReplyIntent(
            conversationId: String,
            userId: String,
            messageId: String,
            action: PushAction,
            replyMessage: String?
        ): Intent {
            // These are the extras onReceive reads for REPLY; the typed reply text arrives later
            // through RemoteInput under KEY_TEXT_REPLY.
            val intent = createBaseIntent(action)
            intent.putExtra("messageId", messageId)
            intent.putExtra(REPLY_MESSAGE, replyMessage)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("userId", userId)
            return intent
        }

        /**
         * Creates a [PendingIntent] from the [Intent] provided.
         * Invoked through a call to [.createActionPendingIntent].
         *
         * @param intent The [Intent] to base [PendingIntent] on.
         * @return [PendingIntent] that is created from [Intent] provided.
         */
        private fun createPendingIntent(intent: Intent, requestCode: Int): PendingIntent {
            // Intents from this factory differ only in their extras, which PendingIntent matching
            // ignores, so the request code alone keeps different actions and notifications apart.
            // With FLAG_UPDATE_CURRENT, a repeated code replaces the earlier extras.
            return PendingIntent.getBroadcast(
                Application.getInstance(),
                requestCode,
                intent,
                pushFlags()

            )
        }

        /**
         * Creates an [Intent] with the [.REACTION_TYPE] extra
         * set with [Message.ReactionType] of the specified type.
         *
         *
         * The [Intent] created using this method will have [.messageId]
         * [.conversationId] extras set.
         *
         * @param conversationId The ID of the Crew conversation.
         * @param messageId The ID of the Crew message.
         * @param type  The desired [Message.ReactionType] type.
         * @return Created [Intent].
         */
        private fun createReactionIntent(
            conversationId: String,
            messageId: String,
            action: PushAction,
            type: Message.ReactionType
        ): Intent {
            // REACTION_TYPE is the same "reaction_type" key that onReceive reads; the type's enum
            // name is stored so sendReaction can parse it with valueOf.
            val intent = createBaseIntent(action)
            intent.putExtra("messageId", messageId)
            intent.putExtra(REACTION_TYPE, type.name)
            intent.putExtra("conversationId", conversationId)
            return intent
        }

        fun thankReactionIntent(conversationId: String, messageId: String): Intent {
            return createReactionIntent(
                conversationId,
                messageId,
                PushAction.THANK,
                Message.ReactionType.THANKS
            )
        }

        fun muteIntent(conversationId: String, userId: String): Intent {
            val intent = createBaseIntent(PushAction.MUTE)
            intent.putExtra("conversationId", conversationId)
            intent.putExtra("userId", userId)
            return intent
        }

        fun requestShiftIntent(calendarItemId: String, userId: String): Intent {
            val intent = createBaseIntent(PushAction.REQUEST_SHIFT)
            intent.putExtra("calendarItemId", calendarItemId)
            intent.putExtra("userId", userId)
            return intent
        }

        fun approveTimeOffIntent(calendarItemId: String): Intent {
            val intent = createBaseIntent(PushAction.APPROVE_TIME_OFF)
            intent.putExtra("calendarItemId", calendarItemId)
            return intent
        }

        fun denyTimeOffIntent(calendarItemId: String): Intent {
            val intent = createBaseIntent(PushAction.DENY_TIME_OFF)
            intent.putExtra("calendarItemId", calendarItemId)
            return intent
        }

        fun okReactionIntent(conversationId: String, messageId: String): Intent {
            return createReactionIntent(
                conversationId,
                messageId,
                PushAction.OK,
                Message.ReactionType.OK
            )
        }

        fun markCompletedIntent(taskId: String, requestingUserId: String): Intent {
            val intent = createBaseIntent(PushAction.MARK_COMPLETED)
            intent.putExtra("taskId", taskId)
            intent.putExtra("userId", requestingUserId)
            return intent
        }

        fun goingIntent(calendarItemId: String, userId: String): Intent {
            val intent = createBaseIntent(PushAction.GOING)
            intent.putExtra("calendarItemId", calendarItemId)
            intent.putExtra("userId", userId)
            return intent
        }

        fun notGoingIntent(calendarItemId: String, userId: String): Intent {
            val intent = createBaseIntent(PushAction.NOT_GOING)
            intent.putExtra("calendarItemId", calendarItemId)
            intent.putExtra("userId", userId)
            return intent
        }

        /**
         * Builds the tap target for one notification action from the push payload. It returns null
         * when the payload is null or when a field the action needs is missing or empty.
         */
        fun createActionPendingIntent(
            pushAction: PushAction,
            pushMsg: Bundle?,
            notificationId: Int
        ): PendingIntent? {
            pushMsg ?: return null

            // The enum's hashCode is added to the notification id to form the request code; the
            // Int addition wraps on overflow.
            val action = pushAction.hashCode()

            val messageId = pushMsg.getString("messageId")
            val conversationId = pushMsg.getString("conversationId")
            val requestingUserId = pushMsg.getString("requesting_user_id")
            val calendarItemId = pushMsg.getString("calendarItemId")
            val taskId = pushMsg.getString("taskId")
            val replyMessage = pushMsg.getString(REPLY_MESSAGE)

            // The signed-in user's id is the acting user for reply, mute, shift request and
            // going/not going. A signed-in user must exist, otherwise this line throws.
            val userId = AppConfig2.getInstance().scopeTracker.getUser()?.id!!

            // The when has no else, so it covers every PushAction constant. A missing required
            // field makes the branch null, and the function then returns null before any
            // PendingIntent is created.
            val intent = when (pushAction) {
                PushAction.THANK -> if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
                    null
                } else thankReactionIntent(conversationId, messageId)
                PushAction.OK -> if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
                    null
                } else okReactionIntent(conversationId, messageId)
                PushAction.REPLY -> if (conversationId.isNullOrEmpty() || messageId.isNullOrEmpty()) {
                    null
                } else createReplyIntent(
                    conversationId,
                    userId,
                    messageId,
                    PushAction.REPLY,
                    replyMessage
                )
                PushAction.MUTE -> if (conversationId.isNullOrEmpty()) {
                    null
                } else muteIntent(conversationId, userId)
                PushAction.REQUEST_SHIFT -> if (calendarItemId.isNullOrEmpty()) {
                    null
                } else requestShiftIntent(calendarItemId, userId)
                PushAction.APPROVE_TIME_OFF -> if (calendarItemId.isNullOrEmpty()) {
                    null
                } else approveTimeOffIntent(calendarItemId)
                PushAction.DENY_TIME_OFF -> if (calendarItemId.isNullOrEmpty()) {
                    null
                } else denyTimeOffIntent(calendarItemId)
                // Unlike the other actions, the acting user here is the payload's
                // requesting_user_id, not the signed-in user.
                PushAction.MARK_COMPLETED -> if (taskId.isNullOrEmpty() || requestingUserId.isNullOrEmpty()) {
                    null
                } else markCompletedIntent(taskId, requestingUserId)
                // userId is non-null at this point, so only its emptiness is checked.
                PushAction.GOING -> if (calendarItemId.isNullOrEmpty() || userId.isEmpty()) {
                    null
                } else goingIntent(calendarItemId, userId)
                PushAction.NOT_GOING -> if (calendarItemId.isNullOrEmpty() || userId.isEmpty()) {
                    null
                } else notGoingIntent(calendarItemId, userId)
            } ?: return null

            // Added after the action-specific extras so every handler can dismiss the source
            // notification.
            intent.putExtra("notification_id", notificationId)
            // For example, notification 42 with an action whose hashCode is 1000 gets request code
            // 1042.
            return createPendingIntent(intent, notificationId + action)
        }

        /**
         * Returns FLAG_UPDATE_CURRENT, plus FLAG_MUTABLE from API 31 on, where a mutability flag
         * must be given. Mutability also lets RemoteInput add the typed reply to the fired Intent.
         */
        private fun pushFlags(): Int {
            // API 31 and later: update-current combined with an explicit mutable flag
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        }

        /**
         * Extra keys shared by the factory and onReceive: the reply text in RemoteInput results,
         * the payload key for the default reply, and the reaction type.
         */
        private val KEY_TEXT_REPLY = "key_text_reply"
        private val REPLY_MESSAGE = "message_reply"
        private val REACTION_TYPE = "reaction_type"
    }
}
