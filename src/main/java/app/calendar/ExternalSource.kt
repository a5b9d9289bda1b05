/*
 * Holds an external source's title, url, add-on reference and show flag; every field is nullable,
 * defaults to null and can be reassigned.
 */
package app.calendar

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

data class ExternalSource(
  @SerializedName("sourceTitle") var sourceTitle: String? = null,
  @SerializedName("url") var url: String? = null,
  @SerializedName("addOnId") var addOnId: EntityReference? = null,
  @SerializedName("showSource") var showSource: Boolean? = null
)
