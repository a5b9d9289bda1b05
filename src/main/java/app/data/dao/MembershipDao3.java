package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MembershipEntity;
import app.membership.ConversationMembership;
import app.membership.MembershipModel;
import io.crew.android.models.entity.EntityType;

import java.util.List;

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
public interface MembershipDao3 extends BaseDao<MembershipModel, MembershipEntity> {

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   List<ConversationMembership> findMemberships(EntityType fromType, EntityType toType, String fromId);

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   ConversationMembership findMembership(EntityType fromType, EntityType toType, String fromId, String toId);

   @Query("DELETE FROM memberships WHERE id=:id")
   @Override
   void delete(String id);
}
