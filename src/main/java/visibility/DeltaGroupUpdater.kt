package visibility

import app.data.MembershipRepository
import com.garlelia.android.crew.ui.message.MessageListView

/**
 * Brings the visibility view and the message list up to date as the conversation's group
 * memberships change.
 */
class DeltaGroupUpdater(
    private val visibilityView: MessageVisibilityView,
    private val messageListView: MessageListView,
    private val membershipRepository: MembershipRepository
)
