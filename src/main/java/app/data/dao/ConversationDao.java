package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.ConversationEntity;
import conversation.Conversation;

import java.util.List;

/**
 * Reads the conversations table. Each value is read back from the serialized data column.
 */
@Dao
public interface ConversationDao extends BaseDao<Conversation, ConversationEntity> {

   @Query("SELECT data FROM conversations")
   List<Conversation> getAll();

   @Query("SELECT data FROM conversations WHERE id=:id")
   Conversation getById(String id);

   @Query("DELETE FROM conversations WHERE id=:id")
   @Override
   void delete(String id);
}
