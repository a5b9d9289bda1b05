/*
 * Room row recording an updatedAt time for an entity id together with its entity type and
 * operation type. Equality and hashing are the data-class ones over all four fields.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

// There's a unique index on the id, entity type, and operation type
@Entity(tableName = "timestamps",
    indices = [Index(value = ["id", "entity_type", "operation_type"], unique = true)])
/**
 * id alone is the primary key, so a second entry with the same id but another type or operation
 * collides with the first. Whether it replaces the first or fails depends on the insert strategy.
 */
data class TimestampEntry(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,

    @SerializedName("updatedAt")
    @ColumnInfo(name = "updated_at")
    val updatedAt: Long,

    @SerializedName("entityType")
    @ColumnInfo(name = "entity_type")
    val entityType: EntityType,

    @SerializedName("operationType")
    @ColumnInfo(name = "operation_type")
    val operationType: EntityOperationType
)
