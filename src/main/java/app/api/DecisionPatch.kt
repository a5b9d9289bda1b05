/*
 * Patch body that sets a DecisionStatus, with an optional free-form context map and trigger string
 * that both default to null.
 */
package app.api

import app.api.DecisionApi.DecisionStatus
import com.google.gson.annotations.SerializedName

data class DecisionPatch(
  @SerializedName("status") private val status: DecisionStatus,
  @SerializedName("context") private val context: Map<String, Any>? = null,
  @SerializedName("trigger") private val trigger: String? = null
)
