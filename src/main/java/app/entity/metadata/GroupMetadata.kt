package app.entity.metadata

import app.crew.model.EntityReference
import io.crew.android.models.membershipmetadata.OnSiteStatus
import u9.c_2

/**
 * Group-to-user membership data carrying the on-site state.
 */
class GroupMetadata(
    @c_2("id") override val id: String,
    @c_2("createdAt") private val createdAt: Long,
    @c_2("updatedAt") override val updatedAt: Long,
    fromReference: EntityReference,
    toReference: EntityReference,
    @c_2("onSiteStatus") override val onSiteStatus: OnSiteStatus?,
    @c_2("lastArrivedAt") override val lastArrivedAt: Long?
) : RelationshipMetadata(fromReference, toReference), MembershipStatus {
    override val organizationId: String
        get() = membershipId.id

    init {
        // Construction throws IllegalStateException unless "from" is a group and "to" is a user.
        check(isGroupUser()) {
            "Creating a group meta data with an invalid from/to type"
        }
    }
}
