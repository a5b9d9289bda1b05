/*
 * Wraps one Message.ReactionType, which Gson writes under the key type.
 */
package app.api

import com.google.gson.annotations.SerializedName
import io.crew.android.models.message.Message

class ReactionRequestBody(
    @SerializedName("type")
    private val type: Message.ReactionType,
)
