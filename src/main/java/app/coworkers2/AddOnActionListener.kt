package app.coworkers2

import app.base.Controller
import com.garlelia.android.crew.util.NetworkDetector

/**
 * A screen controller: created and destroyed with its screen, handles back, and hears when the
 * network connection changes.
 */
interface AddOnActionListener : Controller {

  fun onNetworkChanged(networkType: NetworkDetector.NetworkType)
}
