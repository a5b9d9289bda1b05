/*
 * Immutable snapshot of the reconciliation screen that ReconciliationViewModel copies and emits on
 * each event.
 */
package app.reconciliation

import addon.ReconciliationProcessingException

data class ReconciliationViewState(
  val reconciliationProcessingExceptions: List<ReconciliationProcessingException> = emptyList(),
  val reconciliationEditClicked: ReconciliationEditEvent? = null,
  val closeBottomDialog: Boolean = false,
  val createdAt: Long = 0L
)
