package app.reconciliation

/**
 * Posted when the processing exception with this id has left the list.
 */
data class ExceptionRemovedByIdEvent(val id: String?)
