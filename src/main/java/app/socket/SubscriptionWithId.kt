/*
 * Subscription request that targets one id within a subscription type.
 */
package app.socket

import io.crew.android.networking.websocket.SubscriptionType
import com.google.gson.annotations.SerializedName

data class SubscriptionWithId(
    @SerializedName("type") val type: SubscriptionType,
    @SerializedName("id") val id: String
) : SubscriptionRequest
