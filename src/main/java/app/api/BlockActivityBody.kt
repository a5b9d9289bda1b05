/*
 * Gson request body that serializes one block activity status under "status".
 */
package app.api

import io.crew.android.models.conversation.BlockActivityStatus
import com.google.gson.annotations.SerializedName

class BlockActivityBody(
    @SerializedName("status") private val status: BlockActivityStatus,
)
