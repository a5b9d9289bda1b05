package app.reconciliation

import app.events4.EventBus
import com.garlelia.android.crew.R
import com.squareup.otto.Subscribe

/**
 * Presentation contract
 * When presenting data, the presenter calls the following methods:
 *
 * [AdminActions.hideLoading] when a list of exceptions was loaded
 * [AdminActions.showError] if there was an api error when loading the data from the api
 * [AdminActions.showNotification] with a plain error if loading failed without an api error
 * [AdminActions.reload] on refresh
 *
 * Event handling contract:
 * On [ExceptionsLoadedEvent] the view is updated
 */
internal class ProcessingExceptionsPresenter(
        private val bus: EventBus,
        private val model: ExceptionManagerDelegate,
        private val orgId: String?,
        private val showAlerts: Boolean
) : ReconciliationPresenter {

    /**
     * Set in attach; calling presentExceptions before attach throws.
     */
    private lateinit var presentationOptions: PresentationOptions
    private var view: AdminActions? = null

    /**
     * Unregisters so bus events after detach no longer reach this presenter.
     */
    override fun detach() {
        bus.unregister(this)
        view = null
    }

    override fun onStart() {
        presentExceptions()
    }

    /**
     * Registers only after the view is set, so handlers never run against a missing view.
     */
    override fun attach(view: AdminActions) {
        this.view = view
        bus.register(this)

        // showAlerts picks active exceptions with the history option shown; otherwise history with
        // it hidden.
        presentationOptions = if(showAlerts) {
            PresentationOptions(
                    titleResId = R.string.alerts,
                    groupMessageResId = 0,
                    showHistoryOption = view::showArchiveAction,
                    loadForOrgId = model::loadActive
            )
        } else {
            PresentationOptions(
                    titleResId = R.string.history,
                    groupMessageResId = 0,
                    showHistoryOption = view::showPrimaryAction,
                    loadForOrgId = model::loadHistory
            )
        }
    }

    /**
     * Does nothing until a view is attached and an org id is known.
     */
    fun presentExceptions() {
        view?.let { view ->
            orgId?.let { orgId ->
                presentOptions(presentationOptions, orgId, view)
            }
        }
    }

    @Subscribe
    fun on(event: ExceptionsLoadedEvent) {
        view?.hideLoading()
    }

    @Subscribe
    fun on(event: ReconciliationErrorEvent) {
        event.error?.let { error ->
            view?.showError(error) ?: return
        } ?: view?.showNotification(R.string.error)
    }

    @Subscribe
    fun on(event: ExceptionResolvedEvent) {
        view?.showNotification(R.string.not_added_to_crew)
    }

    override fun refresh() {
        view?.reload()
    }

    override fun onArchiveClick() {
        view?.openArchivedReconciliations()
    }

    /**
     * Titles the view, shows or hides its history action, then loads the chosen exceptions.
     */
    private fun presentOptions(options: PresentationOptions, orgId: String, view: AdminActions) {
        view.setHeaderTitle(options.titleResId)
        options.showHistoryOption()
        options.loadForOrgId(orgId)
    }
}
