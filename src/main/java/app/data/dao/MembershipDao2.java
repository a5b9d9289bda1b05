package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MembershipEntity;
import app.membership.GroupMembership;
import app.membership.MembershipModel;
import io.crew.android.models.entity.EntityType;

import java.util.List;

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
public interface MembershipDao2 extends BaseDao<MembershipModel, MembershipEntity> {

   @Query("SELECT data FROM memberships WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   List<GroupMembership> getMemberships(EntityType fromType, EntityType toType, String fromId);

   @Query("DELETE FROM memberships WHERE id=:id")
   @Override
   void delete(String id);
}
