/*
 * Four required strings (organization, platform, type, redirect URL) serialized for an integration
 * connect request; StateBody embeds it under "state".
 */
package app.api

import com.google.gson.annotations.SerializedName

class IntegrationConnectBody(
    @SerializedName("organizationId") private val organizationId: String,
    @SerializedName("platform") private val platform: String,
    @SerializedName("type") private val type: String,
    @SerializedName("redirectUrl") private val redirectUrl: String,
)
