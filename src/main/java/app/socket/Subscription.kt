/*
 * Subscription request that names only a type, which Gson writes as "type".
 */
package app.socket

import io.crew.android.networking.websocket.SubscriptionType
import com.google.gson.annotations.SerializedName

data class Subscription(
    @SerializedName("type") val type: SubscriptionType
) : SubscriptionRequest
