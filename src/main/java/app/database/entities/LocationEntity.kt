/*
 * Room row type for the locations table, holding a LocationRecord under its id.
 */
package app.database.entities

import androidx.room.Entity
import location.LocationRecord

@Entity(tableName = "locations")
class LocationEntity(
  id: String,
  data: LocationRecord
  ): EntityBase<LocationRecord>(id, data)
