/*
 * Row linking an organization to an add-on, with an OrganizationAddOn payload and both ids as
 * required columns.
 */
package app.database.entities

import addon.OrganizationAddOn
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Unique pair means at most one row for each add-on per organization; both columns are non-null,
 * so this always applies.
 */
@Entity(tableName = "organization_addons", indices = [
  Index(value = ["organization_id", "add_on_id"], unique = true)
])
class OrganizationAddonEntity(
    id: String,
    data: OrganizationAddOn,
    @ColumnInfo(name = "organization_id")
    val organizationId: String,
    @ColumnInfo(name = "add_on_id")
    val addOnId: String) : EntityBase<OrganizationAddOn>(id, data) {

}
