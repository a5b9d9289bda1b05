/*
 * Reads membership rows as ConversationMembership, either every edge of a type pair leaving fromId
 * or the single edge to toId, while deletion goes by row id.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query
import app.database.entities.MembershipEntity
import app.membership.ConversationMembership
import app.membership.MembershipModel
import io.crew.android.models.entity.EntityType

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
interface MembershipDao3 : BaseDao<MembershipModel, MembershipEntity> {

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   fun findMemberships(fromType: EntityType, toType: EntityType, fromId: String): List<ConversationMembership>

   /**
    * The return type is nullable because no matching row yields null, so Kotlin callers must
    * handle that case.
    */
   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   fun findMembership(fromType: EntityType, toType: EntityType, fromId: String, toId: String): ConversationMembership?

   @Query("DELETE FROM memberships WHERE id=:id")
   override fun delete(id: String)
}
