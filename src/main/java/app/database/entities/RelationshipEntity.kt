/*
 * Connection row between two typed endpoints, holding the Connection payload and exposing
 * endpoint, connection status and blocked status as columns for filtering.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import conversation.Connection
import io.crew.android.models.entity.EntityType

/**
 * The first index makes each directed endpoint pair unique, apart from rows with null endpoints.
 * The second also covers both status columns, so status filters for a known pair can be answered
 * from the index.
 */
@Entity(tableName = "relationships", indices = [
  Index(value = ["from_type", "to_type", "from_id", "to_id"], unique = true),
  Index(value = ["from_type", "to_type", "from_id", "to_id", "connection_status", "blocked_status"])
])
class RelationshipEntity(
  id: String,
  data: Connection,
  @ColumnInfo(name = "from_type") val fromType: EntityType?,
  @ColumnInfo(name = "to_type") val toType: EntityType?,
  @ColumnInfo(name = "from_id") val fromId: String?,
  @ColumnInfo(name = "to_id") val toId: String?,
  @ColumnInfo(name = "connection_status") val connectionStatus: String?,
  @ColumnInfo(name = "blocked_status") val blockedStatus: String?,
  ): EntityBase<Connection>(id, data)
