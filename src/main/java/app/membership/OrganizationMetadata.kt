/*
 * Gson-mapped organization-to-user relationship exposed as MembershipInfo. Its init check throws
 * IllegalStateException unless the profile side is an organization and the member side a user.
 * Here the admin flag and status are non-null, while invitedAt may be null.
 */
package app.membership

import app.crew.model.EntityReference
import app.entity.metadata.RelationshipMetadata
import com.google.gson.annotations.SerializedName
import io.crew.android.models.membership.MembershipStatus

/**
 * Represents the metadata around an *organization* to *user* relationship
 */
class OrganizationMetadata(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    from: EntityReference,
    to: EntityReference,
    @SerializedName("isAdmin") override val isAdmin: Boolean,
    @SerializedName("status") override val status: MembershipStatus,
    @SerializedName("invitedAt") override val invitedAt: Long?
) : MembershipInfo, RelationshipMetadata(from, to) {

    /**
     * Both return raw reference ids rather than readable names.
     */
    override val displayName: String get() = profileId.id
    override val roleName: String get() = membershipId.id

    init {
        check(this.isOrganizationUser()) {
            "Creating a organization metadata with an invalid from/to type"
        }
    }

}
