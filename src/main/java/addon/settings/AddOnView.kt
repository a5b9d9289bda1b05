package addon.settings

import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen

/**
 * The add-on list screen as [AddOnActionPresenter] sees it: it opens links and add-on settings,
 * and starts or drops the loading of its list.
 */
interface AddOnView : Navigator, DeliveryExceptionScreen {

    fun openUrl(url: String)

    fun scrollToTop()

    /**
     * Opens the settings route of the add-on [addOnId] in the organization [orgId].
     */
    fun openAddOnSetting(orgId: String, addOnId: String)

    /**
     * Stops the list's loading and lets go of its adapter.
     */
    fun clearAdapter()

    /**
     * Starts (again) loading the add-ons of the list.
     */
    fun refresh()
}
