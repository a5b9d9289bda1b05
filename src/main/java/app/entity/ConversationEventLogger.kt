package app.entity

import app.analytics.EventTracker
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName

/**
 * Logs what the viewing user does in a conversation as client events.
 */
class ConversationEventLogger(private val eventTracker: EventTracker) {

    /**
     * Logs that userId opened conversationId; the location id is sent only for conversations of a
     * location.
     */
    fun onConversationOpened(conversationId: String, userId: String, locationId: String?) {
        val params = mutableMapOf<Any, Any>()
        params["conversationID"] = conversationId
        if (locationId != null) {
            params["locationID"] = locationId
        }
        eventTracker.trackEventWithParams(
            userId,
            null,
            ClientEventCategory.GROUP_THREAD,
            ClientEventName.VIEW_CONVERSATION_USER,
            params
        )
    }
}
