/*
 * Room row type for the organizations table, holding an Organization payload under its id.
 */
package app.database.entities

import androidx.room.Entity
import app.org.Organization

@Entity(tableName = "organizations")
class OrganizationEntity(id: String, data: Organization) : EntityBase<Organization>(id, data)
