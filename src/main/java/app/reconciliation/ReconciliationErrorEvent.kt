/*
 * Failed-load bus event; a null error yields a generic error notification.
 */
package app.reconciliation

import api.CrewError

internal data class ReconciliationErrorEvent(
    val error: CrewError? = null
)
