package app.socket

/**
 * The payload of a request sent over the socket ([Subscription], [SubscriptionWithId],
 * [HeartbeatTimestamp]).
 */
interface SubscriptionRequest
