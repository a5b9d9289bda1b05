package app.reconciliation

/**
 * Loads the processing exceptions of an organization; results arrive on the event bus.
 */
interface ExceptionManagerDelegate {

    /** Ignored and resolved exceptions. */
    fun loadHistory(currentOrgId: String)

    /** Unresolved exceptions. */
    fun loadActive(currentOrgId: String)
}
