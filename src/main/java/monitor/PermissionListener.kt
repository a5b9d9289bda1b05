package monitor

import com.garlelia.android.crew.monitor.core.CrewPermission

/**
 * Told the state of a permission when it first becomes known and whenever it changes.
 */
fun interface PermissionListener {
    fun onPermissionChanged(permission: CrewPermission, granted: Boolean)
}
