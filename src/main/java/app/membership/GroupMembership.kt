/*
 * Gson-mapped group-to-user membership whose constructor throws IllegalStateException unless the
 * profile side is a group and the member side a user. It satisfies Labeled by exposing the member
 * reference's id as title, while groupName returns the group reference's id.
 */
package app.membership

import app.crew.model.EntityReference
import app.entity.metadata.RelationshipMetadata
import com.google.gson.annotations.SerializedName
import io.crew.android.models.membership.MembershipStatus

/**
 * Represents the metadata around a *group* to *user* relationship
 */
class GroupMembership(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    from: EntityReference,
    to: EntityReference,
    @SerializedName("isAdmin") private val isAdmin: Boolean?,
    @SerializedName("isTransitive") private val isTransitive: Boolean?,
    @SerializedName("status") private val status: MembershipStatus
) : RelationshipMetadata(from, to), Labeled {
    init {
        check(this.isGroupUser()) {
            "Creating a group membership with an invalid from/to type"
        }
    }

    /**
     * Both return raw ids, not display text.
     */
    val groupName: String get() = profileId.id
    override val title: String get() = membershipId.id
}
