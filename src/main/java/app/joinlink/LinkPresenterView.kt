package app.joinlink

import app.base.Navigator
import app.coworkers2.DeliveryExceptionScreen

/**
 * The add-to-organization screen as OrgJoinLinkPresenter drives it: it opens the link, QR code and
 * invite screens, closes itself, and shows the add options only while there is something to add
 * with.
 */
interface LinkPresenterView : Navigator, DeliveryExceptionScreen {
    fun showAddOptions()

    fun hideAddOptions()
}
