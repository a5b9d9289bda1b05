/*
 * Reads messages by id or id set, pages a conversation backward in time, and lists a
 * conversation's messages that have an image, newest first.
 */
package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.MessageEntity;
import io.crew.android.models.message.Message;

import java.util.Collection;
import java.util.List;

/**
 * Reads the messages table. Each value is read back from the serialized data column.
 */
@Dao
public interface MessageDao extends BaseDao<Message, MessageEntity> {

   @Query("SELECT data FROM messages WHERE id=:id")
   Message getMessageById(String id);

   @Query("SELECT data FROM messages WHERE id IN (:ids)")
   List<Message> getMessagesByIds(Collection<String> ids);

   /**
    * Strict < lets the oldest created_at of one page start the next without repeats: with messages
    * at 10, 20 and 30, timestamp 30 and pageSize 2 give 20 then 10.
    */
   @Query("SELECT data FROM messages WHERE conversation_id=:conversationId AND created_at<:timestamp ORDER BY created_at DESC LIMIT :pageSize")
   List<Message> getMessagesBefore(String conversationId, long timestamp, int pageSize);

   @Query("SELECT data FROM messages WHERE conversation_id=:conversationId AND image IS NOT NULL ORDER BY created_at DESC")
   List<Message> getMessagesWithImages(String conversationId);

   @Query("DELETE FROM messages WHERE id=:id")
   @Override
   void delete(String id);
}
