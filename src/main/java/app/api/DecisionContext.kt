/*
 * Optional npsScore and free-text feedback, both defaulting to null.
 */
package app.api

import com.google.gson.annotations.SerializedName

data class DecisionContext(
  @SerializedName("npsScore") private val npsScore: Int? = null,
  @SerializedName("feedback") private val feedback: String? = null
)
