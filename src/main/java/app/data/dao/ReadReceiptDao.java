package app.data.dao;

import androidx.room.Dao;
import androidx.room.Query;
import app.database.entities.ReadReceiptEntity;
import app.messages.ops.ReadReceipt;

import java.util.List;

/**
 * Reads the read_receipts table. Each value is read back from the serialized data column.
 */
@Dao
public interface ReadReceiptDao extends BaseDao<ReadReceipt, ReadReceiptEntity> {

   @Query("SELECT data FROM read_receipts WHERE message_id=:messageId")
   List<ReadReceipt> getByMessageId(String messageId);

   @Query("SELECT id FROM read_receipts WHERE message_id=:messageId AND user_id=:userId")
   String getReadReceiptId(String messageId, String userId);

   @Query("DELETE FROM read_receipts WHERE id=:id")
   @Override
   void delete(String id);
}
