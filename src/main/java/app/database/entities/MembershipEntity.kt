/*
 * Membership row that holds a MembershipModel and adds directed from/to type and id columns plus a
 * transitivity flag as queryable fields.
 */
package app.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import app.membership.MembershipModel
import io.crew.android.models.entity.EntityType

/**
 * At most one row per directed endpoint pair; SQLite treats NULLs as distinct, so rows with any
 * null endpoint column escape this rule.
 */
@Entity(tableName = "memberships", indices = [
  Index(value = ["from_type", "to_type", "from_id", "to_id"], unique = true)
])
class MembershipEntity(
    id: String,
    data: MembershipModel,
    @ColumnInfo(name = "from_type") val fromType: EntityType?,
    @ColumnInfo(name = "to_type") val toType: EntityType?,
    @ColumnInfo(name = "from_id") val fromId: String?,
    @ColumnInfo(name = "to_id") val toId: String?,
    @ColumnInfo(name = "is_transitive") val isTransitive: Boolean?
  ): EntityBase<MembershipModel>(id, data)
