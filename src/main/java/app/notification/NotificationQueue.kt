package app.notification

import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import java.util.LinkedList
import java.util.Queue

/**
 * Holds a queue of [NotificationViews]; notifications are currently shown directly,
 * a new one each time, without going through the queue.
 */
class NotificationQueue private constructor() {
    val queue: Queue<NotificationViews>

    init {
        this.queue = LinkedList()
    }

    fun showCannotPostMessage() {
        val message = Application.getInstance().getString(R.string.can_not_post_message_not_member)
        // With no current activity the message is dropped without any error.
        val activity = Application.getInstance().currentActivity
        if (activity != null) {
            val notificationDisplay = NotificationDisplay(activity, R.layout.notification_view)
            notificationDisplay.show(NotificationInfo("", message, NotificationIconType.ERROR))
        }
    }

    /**
     * One instance is created eagerly, and the private constructor allows no other.
     */
    companion object NotificationQueueAccessor {
        private val instance = NotificationQueue()
        fun getInstance() = instance
    }
}
