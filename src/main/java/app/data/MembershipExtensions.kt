/*
 * Returns live membership metadata from a given entity to a user, with USER as the target type and
 * userId as the target id.
 */
package app.data

import androidx.lifecycle.LiveData
import app.entity.metadata.Membership
import io.crew.android.models.entity.EntityType

fun MembershipMetadataLiveData.getUserMetadataLiveData(
    userId: String,
    fromType: EntityType,
    fromId: String): LiveData<Membership> {
    return this.getLiveMetadataBetween(
        fromType = fromType,
        fromId = fromId,
        toType = EntityType.USER,
        toId = userId)
}
