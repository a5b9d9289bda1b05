package calendar

import android.app.Activity
import android.content.Intent
import android.view.View
import com.garlelia.android.crew.R
import com.garlelia.android.crew.debug.DebugMenuActivity

/**
 * The developer entry of the settings screen: once started, a long press on the version row opens
 * the debug menu. Only started for development builds and crew employees.
 */
class CalendarItemActionDao(private val activity: Activity) {

  fun start() {
    activity.findViewById<View>(R.id.user_settings_version)?.setOnLongClickListener {
      activity.startActivity(Intent(activity, DebugMenuActivity::class.java))
      true
    }
  }
}
