package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MetadataEntity;
import app.entity.metadata.GroupMetadata;
import app.entity.metadata.Membership;
import io.crew.android.models.entity.EntityType;

import java.util.List;

/**
 * Reads the metadata table. Each value is read back from the serialized data column.
 */
@Dao
public interface MetadataDao2 extends BaseDao<Membership, MetadataEntity> {

   @Query("SELECT data FROM metadata WHERE from_type=:fromType AND from_id=:fromId")
   List<GroupMetadata> findByFrom(EntityType fromType, String fromId);

   @Query("DELETE FROM metadata WHERE id=:id")
   @Override
   void delete(String id);
}
