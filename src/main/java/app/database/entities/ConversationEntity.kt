/*
 * Room row for conversations, with parent id, parent type and a has-appeared-in-connections flag
 * stored beside the Conversation payload.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import com.google.gson.annotations.SerializedName
import conversation.Conversation

/**
 * Composite index in the order parent_type, parent_id, has_appeared_in_connections. A query must
 * filter on parent_type to use it.
 */
@Entity(
    tableName = "conversations",
    indices = [Index("parent_type", "parent_id", "has_appeared_in_connections")]
)
/**
 * SerializedName sets the Gson field names when an entity is serialized. The flag is a non-null
 * column.
 */
class ConversationEntity(
    id: String,
    data: Conversation,

    @SerializedName("parent_id")
    @ColumnInfo(name = "parent_id")
    val parentId: String?,

    @SerializedName("parent_type")
    @ColumnInfo(name = "parent_type")
    val parentType: String?,

    @SerializedName("has_appeared_in_connections")
    @ColumnInfo(name = "has_appeared_in_connections")
    val hasAppearedInConnections: Boolean

) : EntityBase<Conversation>(id, data)
