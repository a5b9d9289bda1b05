/*
 * Gson model for a conversation's background color string and its zero-state type.
 */
package conversation

import com.google.gson.annotations.SerializedName
import io.crew.android.models.conversation.ConversationStyleZeroStateType

data class ConversationStyle(
    @SerializedName("backgroundColor")
    var backgroundColor: String?,
    @SerializedName("zeroState")
    var zeroState: ConversationStyleZeroStateType?
)
