/*
 * Gson-mapped link from one entity reference to another, carrying optional block info and
 * connection status. The conversation id is read from the "toId" side, so the target reference is
 * treated as the conversation.
 */
package app.membership

import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import conversation.BlockedInfo
import com.google.gson.annotations.SerializedName
import io.crew.android.models.conversation.ConnectionStatus

class ConversationConnection(
        @SerializedName("id") override val id: String,
        @SerializedName("createdAt") private val createdAt: Long,
        @SerializedName("updatedAt") override val updatedAt: Long,

        @SerializedName("fromId") val fromReference: EntityReference,
        @SerializedName("toId") val toReference: EntityReference,

        @SerializedName("blocked") override val blockActivity: BlockedInfo?,
        @SerializedName("connectionStatus") override val connectionStatus: ConnectionStatus?

) : ConversationInfo, TimestampedItem() {
    /**
     * A getter with no backing field, so Gson neither reads nor writes it.
     */
    override val conversationId: String get() = toReference.id
}
