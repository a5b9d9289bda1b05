package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.entities.MembershipEntity
import app.membership.GroupMembership
import app.membership.MembershipModel
import io.crew.android.models.entity.EntityType

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
interface MembershipDao2 : BaseDao<MembershipModel, MembershipEntity> {

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   fun getMemberships(fromType: EntityType, toType: EntityType, fromId: String): List<GroupMembership>

   @Query("DELETE FROM memberships WHERE id=:id")
   override fun delete(id: String)
}
