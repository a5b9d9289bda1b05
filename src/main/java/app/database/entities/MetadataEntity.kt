/*
 * Metadata row using the same from/to key columns as memberships, but holding a Membership payload
 * in its own table.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.entity.metadata.Membership
import io.crew.android.models.entity.EntityType

/**
 * Unique over the four endpoint columns; rows with a null in any of them are not held to it.
 */
@Entity(tableName = "metadata", indices = [
  Index(value = ["from_type", "to_type", "from_id", "to_id"], unique = true)
])
class MetadataEntity(
    id: String,
    data: Membership,
    @ColumnInfo(name = "from_type") val fromType: EntityType?,
    @ColumnInfo(name = "to_type") val toType: EntityType?,
    @ColumnInfo(name = "from_id") val fromId: String?,
    @ColumnInfo(name = "to_id") val toId: String?
  ): EntityBase<Membership>(id, data)
