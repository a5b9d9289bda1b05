package app.reconciliation

import addon.ReconciliationProcessingException

/**
 * Posted on the bus when a detail screen returns an exception it has resolved.
 */
data class ExceptionResolvedEvent(val exception: ReconciliationProcessingException)
