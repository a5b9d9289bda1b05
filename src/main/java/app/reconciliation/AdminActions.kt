package app.reconciliation

import androidx.annotation.StringRes
import api.CrewError

/**
 * The reconciliation list screen as [ReconciliationPresenter] drives it.
 */
interface AdminActions {

    /** Shows the header action that opens the archived (ignored and resolved) exceptions. */
    fun showArchiveAction()

    /** Hides that header action again. */
    fun showPrimaryAction()

    fun setHeaderTitle(@StringRes integer: Int)

    fun openArchivedReconciliations()

    fun showError(error: CrewError)

    /** Called once a page of exceptions has arrived. */
    fun hideLoading()

    fun onHeaderAction()

    fun showNotification(@StringRes stringId: Int)

    /** Loads the list again from its first page. */
    fun reload()
}
