package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.RelationshipEntity;
import conversation.Connection;

/**
 * Reads the relationships table. Each value is read back from the serialized data column.
 */
@Dao
public interface RelationshipDao2 extends BaseDao<Connection, RelationshipEntity> {

   @Query("DELETE FROM relationships WHERE id=:id")
   @Override
   void delete(String id);
}
