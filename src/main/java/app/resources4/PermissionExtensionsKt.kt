package app.resources4

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.garlelia.android.crew.permissions.PermissionType

/**
 * Run a block of code with or without [permissionType]
 *
 * @param onDenied is the action taken if user denies permission
 * @param runWithoutPermission currently unused
 */
fun BaseActivity.runWithPermission(
    permissionType: PermissionType,
    onGranted: () -> Unit,
    onDenied: (() -> Unit)? = null,
    runWithoutPermission: (() -> Unit)? = null
) {
    // When every permission is already held, onGranted runs immediately and synchronously.
    // Otherwise it runs later, from onRequestPermissionsResult.
    if (hasPermissions(permissionType)) {
        onGranted()
    } else {
        requestPermission(permissionType, onGranted, onDenied)
    }
}

/**
 * True only when every permission in the type is granted. An empty set of values gives true.
 */
fun Context.hasPermissions(permissionType: PermissionType) =
    permissionType.values.all { perm ->
        ContextCompat.checkSelfPermission(this, perm) ==
                PackageManager.PERMISSION_GRANTED
    }
