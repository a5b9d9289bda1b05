package app.reconciliation

/**
 * Posted on the bus when a page of processing exceptions has been loaded. The paged list posts
 * [addon.ReconciliationProcessingException] items; the presenter's model posts its own records.
 */
data class ExceptionsLoadedEvent(val exceptions: List<*>)
