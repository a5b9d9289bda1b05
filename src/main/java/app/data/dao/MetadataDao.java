package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MetadataEntity;
import app.entity.metadata.Membership;
import io.crew.android.models.entity.EntityType;

/**
 * Reads the metadata table. Each value is read back from the serialized data column.
 */
@Dao
public interface MetadataDao extends BaseDao<Membership, MetadataEntity> {

   @Query("SELECT data FROM metadata WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId AND to_id=:toId")
   Membership findMetadata(EntityType fromType, EntityType toType, String fromId, String toId);

   @Query("DELETE FROM metadata WHERE id=:id")
   @Override
   void delete(String id);
}
