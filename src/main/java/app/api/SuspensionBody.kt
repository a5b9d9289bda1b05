/*
 * Wraps SuspensionDetails under a "suspension" key even though the Kotlin property is named
 * content; the duration is in seconds and both detail fields may be null.
 */
package app.api

import app.crew.model.EntityReference
import com.google.gson.annotations.SerializedName

class SuspensionBody(@SerializedName("suspension") private val content: SuspensionDetails) {

  class SuspensionDetails(
    @SerializedName("suspensionTimeInSeconds") private val suspensionTimeInSeconds: Long?,
    @SerializedName("inReferenceTo") private val inReferenceTo: EntityReference?
  )
}
