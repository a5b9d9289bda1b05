package io.crew.android.goldstar

/**
 * A gold star was awarded: the flow ends, carrying the award as JSON for the finished
 * destination.
 */
internal data class NavigateAction(val json: String)

/**
 * What picking a recipient leads to when the organization lets members write their own reasons.
 */
internal sealed interface ActionResult {

    /**
     * Go on to the reason list for this recipient. Only the conversation id may be null.
     */
    data class Reason(
        val organizationId: String,
        val conversationId: String?,
        val userId: String
    ) : ActionResult
}
