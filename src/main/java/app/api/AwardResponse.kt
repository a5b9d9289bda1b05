/*
 * Gson-deserialized page of Award elements with a nullable cursor string.
 */
package app.api

import app.model.Award
import com.google.gson.annotations.SerializedName

data class AwardResponse(
  @SerializedName("elements")
  var elements: List<Award>,

  @SerializedName("cursor")
  var cursor: String?
)
