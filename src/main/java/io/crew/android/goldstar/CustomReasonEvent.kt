/*
 * Models the event emitted when a custom reason is picked, carrying organization, optional
 * conversation and user ids.
 */
package io.crew.android.goldstar

/**
 * Custom reason events.
 */
internal sealed interface CustomReasonEvent {
    data class OnCustomReasonPicked(
        val organizationId: String,
        val conversationId: String?,
        val userId: String
    ) : CustomReasonEvent
}
