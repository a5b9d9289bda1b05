/*
 * Room row type for the enterprises table that pairs an id with an Enterprise payload.
 */
package app.database.entities

import androidx.room.Entity
import content.theme.Enterprise

@Entity(tableName = "enterprises")
class EnterpriseEntity(id: String, data: Enterprise) : EntityBase<Enterprise>(id, data)
