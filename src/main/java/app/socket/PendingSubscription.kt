package app.socket

import io.crew.android.networking.websocket.SubscriptionType

/**
 * Local subscription entry.
 *
 * @param subscriptionType the [SubscriptionType] of the entry
 * @param id the [id]
 * @param eventId the ack [eventId]
 */
internal data class PendingSubscription(
    val subscriptionType: SubscriptionType,
    val id: String,
    val eventId: String
)
