/*
 * Fetches inbox entries by id, by their parent entity in descending sort_by order, or by
 * conversation, with rows replaced on insert and removed by id.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.InboxEntryEntity;
import app.inbox.model.InboxEntry;
import io.crew.android.models.entity.EntityType;

import java.util.List;

/**
 * Reads the inbox_entries table. Each value is read back from the serialized data column.
 */
@Dao
public interface InboxEntryDao extends BaseDao<InboxEntry, InboxEntryEntity> {

   @Query("SELECT data FROM inbox_entries WHERE id=:id")
   InboxEntry findById(String id);

   @Query("SELECT data FROM inbox_entries WHERE parent_id=:parentId AND parent_type=:parentType ORDER BY sort_by DESC")
   List<InboxEntry> findByParent(String parentId, EntityType parentType);

   /**
    * With no ORDER BY, when several entries share a conversation the one returned is whichever row
    * SQLite yields first; no match gives null.
    */
   @Query("SELECT data FROM inbox_entries WHERE conversation_id=:conversationId LIMIT 1")
   InboxEntry findByConversationId(String conversationId);

   @Query("DELETE FROM inbox_entries WHERE id=:id")
   @Override
   void delete(String id);
}
