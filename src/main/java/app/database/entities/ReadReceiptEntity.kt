/*
 * Read receipt row with required message, conversation and user id columns alongside the
 * ReadReceipt payload.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.messages.ops.ReadReceipt

/**
 * All three columns are non-null, so at most one receipt row can exist per user per message.
 */
@Entity(tableName = "read_receipts", indices = [
    Index(value = ["message_id", "conversation_id", "user_id"], unique = true)
])
class ReadReceiptEntity(
  id: String,
  data: ReadReceipt,
  @ColumnInfo(name = "conversation_id") val conversationId: String,
  @ColumnInfo(name = "message_id") val messageId: String,
  @ColumnInfo(name = "user_id") val userId: String,
): EntityBase<ReadReceipt>(id, data)
