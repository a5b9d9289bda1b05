/*
 * Reads metadata edges as ConversationMetadata, either all of a type pair leaving one from_id or
 * those from several from_ids that point at the same toId.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MetadataEntity;
import app.entity.metadata.ConversationMetadata;
import app.entity.metadata.Membership;
import io.crew.android.models.entity.EntityType;

import java.util.Collection;
import java.util.List;

/**
 * Reads the metadata table. Each value is read back from the serialized data column.
 */
@Dao
public interface MetadataQueryDao2 extends BaseDao<Membership, MetadataEntity> {

   @Query("SELECT data FROM metadata WHERE from_type=:fromType AND to_type=:toType AND from_id=:fromId")
   List<ConversationMetadata> getFromMetadata(EntityType fromType, EntityType toType, String fromId);

   /**
    * fromIds expands into one bound parameter per element; an empty collection matches nothing and
    * returns an empty list.
    */
   @Query("SELECT data FROM metadata WHERE from_type=:fromType AND to_type=:toType AND from_id IN (:fromIds) AND to_id=:toId")
   List<ConversationMetadata> getFromMetadataForIds(EntityType fromType, EntityType toType, Collection<String> fromIds, String toId);

   @Query("DELETE FROM metadata WHERE id=:id")
   @Override
   void delete(String id);
}
