package com.garlelia.android.crew.feature.goldstarcomposer.events

/**
 * Posted on the bus when a coworker is picked. shouldShowReasonSelector is false when the gold star
 * was already sent without a reason (the organization offers none), so the composer just closes.
 */
class GoldStarRecipientSelectedEvent(
    private val recipientId: String,
    private val shouldShowReasonSelector: Boolean
) {
    fun recipientId(): String = recipientId

    fun shouldShowReasonSelector(): Boolean = shouldShowReasonSelector
}
