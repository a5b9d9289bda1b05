/*
 * Starts a ZXing camera scan with a prompt; the scan result is returned to the activity's
 * onActivityResult.
 */
package injection.coworkers

import android.app.Activity
import com.garlelia.android.crew.R
import com.google.zxing.integration.android.IntentIntegrator

fun scanQrCode(activity: Activity) {
    val scanner = IntentIntegrator(activity)
    scanner.setPrompt(activity.getString(R.string.scan_qr_code_prompt))
    scanner.initiateScan()
}
