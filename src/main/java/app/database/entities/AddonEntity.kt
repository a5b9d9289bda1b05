/*
 * Room table addons, storing each AddOn under its string primary key.
 */
package app.database.entities

import androidx.room.Entity
import addon.AddOn

@Entity(tableName = "addons")
class AddonEntity(
    id: String,
    data: AddOn
) : EntityBase<AddOn>(id, data)
