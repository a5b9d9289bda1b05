/*
 * Nests an IntegrationConnectBody under the JSON key "state".
 */
package app.api

import com.google.gson.annotations.SerializedName

class StateBody(
    @SerializedName("state") private val state: IntegrationConnectBody,
)
