/*
 * Exposes a conversation's id with its optional connection status and block details.
 */
package app.membership

import io.crew.android.models.conversation.ConnectionStatus

import conversation.BlockedInfo

interface ConversationInfo {

    val conversationId: String

    val connectionStatus: ConnectionStatus?

    val blockActivity: BlockedInfo?
}
