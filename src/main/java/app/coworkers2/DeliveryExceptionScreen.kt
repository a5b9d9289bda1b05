/*
 * The presenter-facing surface of a screen: errors arrive either as a plain Exception or as a
 * CrewError, and notices pair a string resource with an icon type, formatted with none, one or two
 * string arguments.
 */
package app.coworkers2

import android.content.Intent
import androidx.annotation.StringRes
import api.CrewError
import com.garlelia.android.crew.push.NotificationIconType

/**
 * A screen that reports failures and notices to the user and can close itself.
 */
interface DeliveryExceptionScreen {

  fun showError(xError: Exception)

  fun onResult(xError: CrewError)

  fun showNotification(@StringRes textRes: Int, iconType: NotificationIconType)

  fun showNotificationWithArgument(@StringRes textRes: Int, iconType: NotificationIconType, argument: String)

  fun showNotificationWithArguments(
    @StringRes textRes: Int,
    iconType: NotificationIconType,
    argument1: String,
    argument2: String
  )

  fun isActivityGone(): Boolean

  fun closeActivity()

  fun finishActivity()

  fun finishWithResult(resultCode: Int, intent: Intent)
}
