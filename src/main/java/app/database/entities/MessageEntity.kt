/*
 * Message row that stores a Message payload with its conversation id, creation time and image as
 * columns.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.message.model.MessageImage
import io.crew.android.models.message.Message

/**
 * Index order supports reading one conversation's messages sorted by created_at.
 */
@Entity(tableName = "messages", indices = [
  Index(value = ["conversation_id", "created_at"])
])
class MessageEntity(
  id: String,
  data: Message,
  @ColumnInfo(name = "conversation_id") val conversationId: String,
  @ColumnInfo(name = "created_at") val createdAt: Long?,
  @ColumnInfo(name = "image") val image: MessageImage?,
): EntityBase<Message>(id, data)
