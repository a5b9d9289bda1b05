/*
 * Identifies one subscription by type and id; data class equality makes it a map key.
 */
package app.socket

import io.crew.android.networking.websocket.SubscriptionType

internal data class SubscriptionKey(val subscriptionType: SubscriptionType, val id: String)
