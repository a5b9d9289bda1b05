package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MembershipEntity;
import app.membership.MembershipModel;

/**
 * Reads the memberships table. Each value is read back from the serialized data column.
 */
@Dao
public interface MembershipDao4 extends BaseDao<MembershipModel, MembershipEntity> {

   @Query("DELETE FROM memberships WHERE id=:id")
   @Override
   void delete(String id);
}
