/*
 * Sends a required list of strings under the JSON key voipProviders.
 */
package app.api

import com.google.gson.annotations.SerializedName

class VoipProvidersRequestBody(
    @SerializedName("voipProviders")
    private val voipProviders: List<String>,
)
