/*
 * Request body for creating a conversation under a parent entity, with JSON names set by Gson
 * annotations; the last three fields are optional and default to null.
 */
package app.conversation.api

import app.crew.model.EntityReference
import app.member.Member
import com.google.gson.annotations.SerializedName

class ConversationCreateParams(
    @SerializedName("addCreator")
    private val addCreator: Boolean,
    @SerializedName("addressable")
    private val addressable: Boolean,
    @SerializedName("parentId")
    private val parentId: EntityReference,
    @SerializedName("findOrCreate")
    private val findOrCreate: Boolean? = null,
    @SerializedName("name")
    private val name: String? = null,
    @SerializedName("members")
    private val members: Collection<Member>? = null
)
