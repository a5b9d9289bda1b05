/*
 * Body pairing a PlaceRecord with its parent EntityReference and an optional name.
 */
package app.api

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName
import location.PlaceRecord

class LocationBody(
    @SerializedName("location") val location: PlaceRecord,
    @SerializedName("parentId") val parentId: EntityReference,
    @SerializedName("name") val name: String?
)
