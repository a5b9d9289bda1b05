/*
 * A sealed hierarchy of decision events in which every subtype holds userId and decisionId in the
 * base class, plus its own payload.
 */
package app.ui

sealed class DecisionEvent(val userId: String, val decisionId: String) {
    /**
     * Because option comes first, leaving it out means passing userId and decisionId by name.
     */
    class DecisionChoice(val option: String? = null, userId: String, decisionId: String): DecisionEvent(userId, decisionId)
    class DecisionRating(val rating: Int, userId: String, decisionId: String): DecisionEvent(userId, decisionId)
    class DecisionFeedback(val feedback: String, userId: String, decisionId: String): DecisionEvent(userId, decisionId)
    class DecisionView(userId: String, decisionId: String): DecisionEvent(userId, decisionId)
    class DialogAction(val dialogName: String, val action: String, val trigger: String, userId: String, decisionId: String): DecisionEvent(userId, decisionId)
}
