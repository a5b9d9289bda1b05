package directmessage

import app.base.Navigator
import app.crew.model.EntityReference
import com.garlelia.android.crew.ui.message.MessageListActivity

/**
 * Starts a direct conversation: opens the message screen with the one user as recipient, under the
 * organization when one is given.
 */
class DirectMessageHelper(private val navigator: Navigator) {

    fun startConversation(toUserId: String, organizationId: String?) {
        val parentReference = organizationId?.let { EntityReference.ofOrganization(it) }
        val bundle = MessageListActivity.createNewMessageArgs(parentReference)
        MessageListActivity.putUserIds(setOf(toUserId), bundle)
        navigator.startActivityWithBundle(MessageListActivity::class.java, bundle)
    }
}
