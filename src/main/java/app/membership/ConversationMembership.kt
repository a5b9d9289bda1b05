/*
 * Gson-mapped conversation-to-user membership that hands its from and to references to
 * RelationshipMetadata and reads them back as profileId and membershipId. Construction throws
 * IllegalStateException unless the profile side is a conversation and the member side a user.
 */
package app.membership

import app.crew.model.EntityReference
import app.entity.metadata.RelationshipMetadata
import com.google.gson.annotations.SerializedName
import io.crew.android.models.membership.MembershipStatus

class ConversationMembership(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    from: EntityReference,
    to: EntityReference,
    @SerializedName("isTransitive") private val isTransitive: Boolean?,
    @SerializedName("isAdmin") private val isAdmin: Boolean?,
    @SerializedName("status") override val status: MembershipStatus
) : Membership, RelationshipMetadata(from, to) {


    /**
     * Both values are raw reference ids taken from the base class.
     */
    override val conversationId: String get() = profileId.id
    override val userId: String get() = membershipId.id

    init {
        check(this.isConversationUser()) {
            "Creating a conversation membership with an invalid from/to type"
        }
    }
}
