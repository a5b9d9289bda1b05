package com.garlelia.android.crew.feature.goldstarcomposer.events

/**
 * Posted on the bus when one of the organization's award reasons is picked for a recipient.
 * reason is the award reason's id.
 */
class GoldStarRecipientAndReasonSelectedEvent(
    private val recipientId: String,
    private val reason: String?
) {
    fun recipientId(): String = recipientId

    fun reason(): String? = reason
}
