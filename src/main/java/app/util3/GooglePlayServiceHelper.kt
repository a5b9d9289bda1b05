package app.util3

import android.app.Activity
import android.app.Dialog
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Tells whether Google Play services can be used on this device. When they can't but the user can
 * fix it (install, update or enable them), the error dialog that leads there is shown, one at a
 * time.
 */
object GooglePlayServiceHelper {

    /**
     * Request code of the resolution the error dialog starts.
     */
    private const val PLAY_SERVICES_RESOLUTION_REQUEST = 9000

    /**
     * The error dialog last shown, until it is dismissed; null while none is up.
     */
    @JvmStatic
    var errorDialog: Dialog? = null
        private set

    /**
     * True when Play services are available. Otherwise false, after showing the resolution dialog
     * if the error is one the user can resolve and no such dialog is up already.
     */
    @JvmStatic
    fun isPlayServicesAvailable(activity: Activity): Boolean {
        val availability = GoogleApiAvailability.getInstance()
        val resultCode = availability.isGooglePlayServicesAvailable(activity)
        if (resultCode == ConnectionResult.SUCCESS) {
            return true
        }

        if (availability.isUserResolvableError(resultCode) && errorDialog?.isShowing != true && !activity.isFinishing) {
            val dialog = availability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
            if (dialog != null) {
                dialog.setOnDismissListener { if (errorDialog === dialog) errorDialog = null }
                errorDialog = dialog
                dialog.show()
            }
        }
        return false
    }
}
