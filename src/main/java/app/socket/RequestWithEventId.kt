/*
 * Gson shape of a named request carrying a subscription payload and an event id.
 */
package app.socket

import com.google.gson.annotations.SerializedName

data class RequestWithEventId(
    @SerializedName("name") val name: String,
    @SerializedName("payload") val payload: SubscriptionRequest,
    @SerializedName("eventId") val eventId: String
)
