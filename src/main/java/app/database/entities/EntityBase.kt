/*
 * Shared base for Room rows: a string primary key plus the payload in a data column. Identity is
 * defined by id alone, and toString shows the payload.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.PrimaryKey
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName

abstract class EntityBase<T : TimestampedItem>(
    @SerializedName("id")
    @ColumnInfo(name = "id")
    @PrimaryKey
    val id: String,

    @SerializedName("data")
    @ColumnInfo(name = "data")
    override val data: T

) : DataHolder<T> {

  /**
   * Equal whenever the ids match, even across different subclasses or differing data. Arguments
   * that are not EntityBase compare false.
   */
  override fun equals(other: Any?): Boolean {
    return id == (other as? EntityBase<*>)?.id
  }

  override fun hashCode(): Int {
    return id.hashCode()
  }

  override fun toString(): String {
    return data.toString()
  }
}
