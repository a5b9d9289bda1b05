/*
 * Room row type for groups that pairs a Group payload with parent and location ids held as
 * separate columns, which queries can filter on.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.group.Group
import com.google.gson.annotations.SerializedName

/**
 * Column order matters: the index serves filters on parent_type, or parent_type plus parent_id,
 * but not location_id alone.
 */
@Entity(tableName = "groups", indices = [
  Index(value = ["parent_type", "parent_id", "location_id"])
])
class GroupEntity(
    id: String,
    data: Group,
    @ColumnInfo(name = "parent_id") @SerializedName("parent_id")
    val parentId: String?,
    @ColumnInfo(name = "parent_type") @SerializedName("parent_type")
    val parentType: String?,
    @ColumnInfo(name = "location_id") @SerializedName("location_id")
    val locationId: String?
  ): EntityBase<Group>(id, data)
