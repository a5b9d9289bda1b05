/*
 * Base activity that logs lifecycle phases, reports start and stop to the application when it
 * implements ActivityCallback, and shows the action bar's up arrow. It owns one activity-result
 * launcher, whose result goes to resultReceiver; openRouterLinkForResult sets that receiver before
 * launching through it. Permission requests keep one PermissionCallbacks pair, which
 * onRequestPermissionsResult runs and then clears when the fixed request code comes back.
 */
package app.resources4

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import app.activity.callback.ActivityCallback
import com.garlelia.android.crew.permissions.PermissionType

open class BaseActivity : AppCompatActivity() {

    // result callbacks for any [startActivityForResult] call on this activity
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            resultReceiver?.invoke(result)
            // Cleared after each result so a receiver fires once; a later result with no new
            // receiver set is dropped.
            resultReceiver = null
        }

    // an optional action which is invoked when a startActivityForResult call completes
    var resultReceiver: ((ActivityResult) -> Unit)? = null

    // optional permission callbacks
    private var permissionCallbacks: PermissionCallbacks? = null

    /**
     * Convenience method to request a permission or invoke an action if [permissionType] is already
     * granted.
     */
    fun requestPermission(
        permissionType: PermissionType,
        onGranted: () -> Unit,
        onDenied: (() -> Unit)?
    ) {
        // Only one pending pair is kept, so a second request before the first answer replaces the
        // earlier callbacks.
        permissionCallbacks = PermissionCallbacks(onGranted, onDenied)

        ActivityCompat.requestPermissions(
            this,
            permissionType.values.toTypedArray(),
            PERMISSION_REQUEST_CODE
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        logLifecycle("onCreate")
        super.onCreate(savedInstanceState)
        showHomeAsUp()
    }

    override fun onDestroy() {
        logLifecycle("onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        logLifecycle("onPause")
        super.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // Every entry must be granted: for two permissions answered GRANTED and DENIED,
                // onDenied runs.
                if (grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                    permissionCallbacks?.onGranted?.invoke()
                } else {
                    permissionCallbacks?.onDenied?.invoke()
                }

                // Cleared so the callbacks run at most once per request.
                permissionCallbacks = null
            }
            // other 'case' lines to check for other
            // permissions this app might request.
        }
    }

    override fun onResume() {
        logLifecycle("onResume")
        super.onResume()
    }

    override fun onStart() {
        logLifecycle("onStart")
        super.onStart()
        // With as?, an application that does not implement ActivityCallback yields null and
        // nothing is notified.
        val lifeCycleCallback: ActivityCallback? = applicationContext as? ActivityCallback
        lifeCycleCallback?.onActivityEntered(this)
    }

    override fun onStop() {
        logLifecycle("onStop")
        // Exit is reported before super.onStop, while entry is reported after super.onStart.
        val lifeCycleCallback: ActivityCallback? = applicationContext as? ActivityCallback
        lifeCycleCallback?.onActivityExited(this)
        super.onStop()
    }

    // Allows navigating UP to a previous screen from a destination screen
    @Override
    override fun onSupportNavigateUp(): Boolean {
        // Up goes through the back dispatcher, so any registered back callbacks also handle it;
        // true marks navigation handled.
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    companion object {
        const val PERMISSION_REQUEST_CODE: Int = 1001
    }
}
