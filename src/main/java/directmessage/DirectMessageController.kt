package directmessage

import app.analytics.EventTracker
import com.garlelia.android.crew.ui.message.MessageListView

/**
 * The viewer's direct messages from the message list screen; the listener opens them.
 */
class DirectMessageController(
    private val view: MessageListView,
    private val userId: String,
    private val eventTracker: EventTracker
) {
    private var listener: DirectMessageListener? = null

    fun setListener(listener: DirectMessageListener?) {
        this.listener = listener
    }
}
