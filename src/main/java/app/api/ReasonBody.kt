/*
 * Request body with one required reason string under key "reason".
 */
package app.api

import com.google.gson.annotations.SerializedName

class ReasonBody(
    @SerializedName("reason") val reason: String
)
