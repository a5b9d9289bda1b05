package app.reconciliation

/**
 * Presents the processing exceptions of one organization to an attached [AdminActions] view.
 */
interface ReconciliationPresenter {

    fun attach(view: AdminActions)

    fun detach()

    fun onStart()

    fun refresh()

    /** The archive header action was tapped. */
    fun onArchiveClick()
}
