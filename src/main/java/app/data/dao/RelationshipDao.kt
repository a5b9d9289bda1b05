/*
 * Looks up stored ConversationConnection objects in the relationships table by the entity types at
 * both ends and by the id at the from end, optionally also by the id at the to end.
 */
package app.data.dao

import androidx.room.Dao
import androidx.room.Query

import app.membership.ConversationConnection
import io.crew.android.models.entity.EntityType

@Dao
interface RelationshipDao {

   /**
    * Returns null when no row matches both ends; the second finder drops to_id and returns every
    * match, or an empty list when none match.
    */
   @Query("SELECT data FROM relationships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   fun findByTypesAndIds(fromType: EntityType, toType: EntityType, fromId: String, toId: String): ConversationConnection?

   @Query("SELECT data FROM relationships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   fun findAllByTypesAndFromId(fromType: EntityType, toType: EntityType, fromId: String): List<ConversationConnection>
}
