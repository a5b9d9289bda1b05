/*
 * Inbox row that keeps an InboxEntry payload together with sort key, conversation id and parent
 * reference columns, so entries can be queried and ordered without reading the payload.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.inbox.model.InboxEntry
import io.crew.android.models.entity.EntityType

/**
 * Because conversation_id comes first and sort_by last, rows for one conversation and parent can
 * be read in sort_by order straight from this index.
 */
@Entity(tableName = "inbox_entries", indices = [
  Index(value = ["conversation_id", "parent_id", "parent_type", "sort_by"])
])
class InboxEntryEntity(
  id: String,
  data: InboxEntry,
  @ColumnInfo(name = "sort_by") val sortBy: Long?,
  @ColumnInfo(name = "conversation_id") val conversationId: String?,
  @ColumnInfo(name = "parent_id") val parentId: String?,
  @ColumnInfo(name = "parent_type") val parentType: EntityType?): EntityBase<InboxEntry>(id, data)
