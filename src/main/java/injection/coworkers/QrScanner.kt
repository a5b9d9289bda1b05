package injection.coworkers

import android.app.Activity
import com.garlelia.android.crew.R
import sa.a_2

fun scanQrCode(activity: Activity) {
    val scanner = a_2(activity)
    // The prompt is resolved from the activity's resources before being passed on.
    scanner.j(activity.getString(R.string.scan_qr_code_prompt))
    scanner.f()
}
