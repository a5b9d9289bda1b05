package binding2

/**
 * Remembers which conversation is open under which location, for the location conversation shown
 * on the message list screen. reset forgets the previous parent before a new one is tracked.
 */
class ParentConversationTracker {

    private var conversationId: String? = null
    private var locationId: String? = null

    fun track(conversationId: String, locationId: String) {
        this.conversationId = conversationId
        this.locationId = locationId
    }

    fun reset() {
        conversationId = null
        locationId = null
    }
}
