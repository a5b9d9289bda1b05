package compose

import app.analytics.EventTracker
import app.member.Member
import app.org.Contact
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName

/**
 * The recipients chosen for a new message: users, groups and address-book contacts picked in the
 * chooser, plus the members of the conversation it goes to. It logs how many people a send reaches.
 */
class ComposeRecipientsModel(
    private val userId: String,
    private val eventTracker: EventTracker,
    userIds: Set<String>,
    groupIds: Set<String>,
    contacts: Set<Contact>
) {
    private val selectedUserIds = LinkedHashSet(userIds)
    private val selectedGroupIds = LinkedHashSet(groupIds)
    private val selectedContacts = LinkedHashSet(contacts)
    private val memberIds = LinkedHashSet<String>()
    /** True while the recipient chooser has the focus; the composer taking it ends the choosing. */
    private var choosing = true

    fun selectedUserIds(): Set<String> = HashSet(selectedUserIds)

    fun selectedGroupIds(): Set<String> = HashSet(selectedGroupIds)

    fun selectedContacts(): Set<Contact> = HashSet(selectedContacts)

    fun memberIds(): Set<String> = HashSet(memberIds)

    fun clearSelectedRecipients() {
        selectedUserIds.clear()
        selectedGroupIds.clear()
        selectedContacts.clear()
    }

    /** Back to the state of a fresh compose screen: nothing chosen, no members, choosing. */
    fun reset() {
        clearSelectedRecipients()
        memberIds.clear()
        choosing = true
    }

    fun handleComposerFocus() {
        choosing = false
    }

    fun trackRecipientCount(conversationId: String, count: Int) {
        val params = mutableMapOf<Any, Any>()
        params["conversationID"] = conversationId
        params["recipientCount"] = count
        eventTracker.trackEventWithParams(userId, null, ClientEventCategory.GROUP_THREAD, ClientEventName.SEND_MESSAGE, params)
    }

    fun trackRecipients(conversationId: String, recipients: Collection<Member>) {
        val params = mutableMapOf<Any, Any>()
        params["conversationID"] = conversationId
        params["recipientTypes"] = recipients.map { it.type.toString() }
        eventTracker.trackEventWithParams(userId, null, ClientEventCategory.GROUP_THREAD, ClientEventName.SEND_MESSAGE, params)
    }
}
