package monitor

import com.garlelia.android.crew.monitor.core.CrewPermission

/**
 * Holds the last known state of each [CrewPermission] for one screen. The [PermissionMonitorBase]
 * monitors created with this manager work the permissions out while the manager is started, and
 * the listeners hear of every change. PermissionActivity starts and stops it with the screen and
 * keeps [permissions] across recreation.
 */
class PermissionMonitorManager {

    private val monitors = mutableListOf<PermissionMonitorBase>()
    private val listeners = mutableListOf<PermissionListener>()
    private var started = false

    /** The last known state of each permission; a permission not yet worked out is absent. */
    val permissions = HashMap<CrewPermission, Boolean>()

    /** A monitor joins when it is created; it runs from then on while the manager is started. */
    fun addMonitor(monitor: PermissionMonitorBase) {
        monitors += monitor
        if (started) {
            monitor.start()
        }
    }

    /** The new listener is told the permissions already known, then every change. */
    fun addListener(listener: PermissionListener) {
        listeners += listener
        HashMap(permissions).forEach { (permission, granted) -> listener.onPermissionChanged(permission, granted) }
    }

    fun removeListener(listener: PermissionListener) {
        listeners -= listener
    }

    /** Takes back the states saved before the screen was recreated, without telling listeners. */
    fun restorePermissions(saved: Map<CrewPermission, Boolean>) {
        permissions.putAll(saved)
    }

    fun hasPermission(permission: CrewPermission): Boolean = permissions[permission] == true

    fun start() {
        if (started) return
        started = true
        monitors.toList().forEach { it.start() }
    }

    fun stop() {
        if (!started) return
        started = false
        monitors.toList().forEach { it.stop() }
    }

    /** Records a worked-out state; listeners hear of it only when it differs from the known one. */
    fun setPermission(permission: CrewPermission, granted: Boolean) {
        val previous = permissions.put(permission, granted)
        if (previous != granted) {
            listeners.toList().forEach { it.onPermissionChanged(permission, granted) }
        }
    }
}
