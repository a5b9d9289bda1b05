/*
 * Value type pairing a decision type with the prompt id, equal by content.
 */
package decision

import io.crew.android.permissions.rateapp.DecisionType

internal data class ShowDecision(
  val type: DecisionType,
  val decisionId: String
)
