package addon

import android.app.Activity
import android.os.Bundle

/**
 * What AddOnSettingsPresenter needs from the routing screen: open the settings activity and close
 * itself. AddOnSettingsRoutingActivity gets all three from BaseCrewActivity.
 */
interface AddOnSettingsView {

    fun startActivityWithBundle(activityClass: Class<out Activity>, bundle: Bundle)

    fun closeActivity()

    fun finishActivity()
}
