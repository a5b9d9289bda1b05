package app.messages.unblock

import androidx.annotation.StringRes
import com.garlelia.android.crew.push.NotificationIconType

/**
 * What UnblockPresenter shows of an unblock request: a success naming the unblocked user, or an
 * error.
 */
interface UnblockView {
    fun showSuccess(@StringRes textRes: Int, iconType: NotificationIconType, argument: String)

    fun showError(@StringRes textRes: Int, iconType: NotificationIconType)
}
