package app.reconciliation

import addon.ReconciliationProcessingException

/**
 * Posted when a row's edit action is tapped. The view model keeps it in the state for one
 * emission only, so whoever reads it from the state handles it once.
 */
data class ReconciliationEditEvent(val exception: ReconciliationProcessingException) {

    fun fetchIfUnhandled(): ReconciliationProcessingException = exception
}
