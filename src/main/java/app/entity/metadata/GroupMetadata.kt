/*
 * Holds the on-site state of a group-to-user membership, with its fields mapped through Gson
 * annotations. The references go to RelationshipMetadata, and construction checks that "from" is a
 * GROUP and "to" is a USER.
 */
package app.entity.metadata

import app.crew.model.EntityReference
import io.crew.android.models.membershipmetadata.OnSiteStatus
import com.google.gson.annotations.SerializedName

class GroupMetadata(
    @SerializedName("id") override val id: String,
    @SerializedName("createdAt") private val createdAt: Long,
    @SerializedName("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @SerializedName("onSiteStatus") override val onSiteStatus: OnSiteStatus?,
    @SerializedName("lastArrivedAt") override val lastArrivedAt: Long?
) : RelationshipMetadata(fromReference, toReference), MembershipOnSiteInfo {
    /**
     * Returns the id of the USER-typed "to" reference.
     */
    override val organizationId: String
        get() = membershipId.id

    init {
        check(isGroupUser()) {
            "Creating a group meta data with an invalid from/to type"
        }
    }
}
