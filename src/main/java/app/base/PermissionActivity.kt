/*
 * Adds fragment navigation helpers and a permission monitor to UserActivity. The monitor runs only
 * between onStart and onStop. Its permission map is written to the saved-state bundle and restored
 * from it in onCreate. The activity is itself a PermissionListener, and its change hook does
 * nothing unless a subclass overrides it.
 */
package app.base

import android.os.Bundle
import android.transition.Slide
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.garlelia.android.crew.monitor.core.CrewPermission
import java.util.HashMap
import logging.LoggerProvider
import monitor.PermissionListener
import monitor.PermissionMonitorManager

/**
 * Provides access to permission monitoring if it's been specified. All permission activities must be an instance of this.
 */
abstract class PermissionActivity : UserActivity(), PermissionListener {
    private val permissionMonitorManager: PermissionMonitorManager

    init {
        permissionMonitorManager = PermissionMonitorManager()
    }

    /**
     * Utility to see if the specified fragment exists by tag.
     */
    protected fun hasFragmentWithTag(tag: String): Boolean {
        return supportFragmentManager.findFragmentByTag(tag) != null
    }

    /**
     * Utility for easily showing a fragment.
     */
    protected fun showFragment(fragment: Fragment, tag: String, container: ViewGroup, addToBackStack: Boolean) {
        // The new fragment slides in from the end edge, and the fragment it replaces slides out
        // toward the start edge.
        val enterSlide = Slide(Gravity.END)
        val exitSlide = Slide(Gravity.START)

        fragment.enterTransition = enterSlide
        fragment.exitTransition = exitSlide

        var transaction = supportFragmentManager
            .beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_NONE)
            .replace(container.id, fragment, tag)

        // The tag doubles as the back stack entry name, and only transactions added to the stack
        // are undone by onBackPressed.
        if (addToBackStack) {
            transaction = transaction.addToBackStack(tag)
        }

        transaction.commit()
    }

    /**
     * Utility for setting the title for a screen from resource.
     */
    protected fun setTitleRes(@StringRes titleRes: Int) {
        supportActionBar?.setTitle(titleRes)
    }

    override fun onBackPressed() {
        // Each press pops one fragment back stack entry before the activity's own back handling
        // runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setDisplayHomeAsUpEnabled(shouldShowHomeUp())

        // Saved state that is not a HashMap is ignored, and a ClassCastException is logged instead
        // of stopping creation.
        try {
            val readStorage = savedInstanceState?.getSerializable(PERMISSIONS_KEY)

            if (readStorage is HashMap<*, *>) {
                @Suppress("UNCHECKED_CAST")
                val permissionMap: HashMap<CrewPermission, Boolean> = readStorage as HashMap<CrewPermission, Boolean>
                permissionMonitorManager.restorePermissions(permissionMap)
            }
        } catch (e: ClassCastException) {
            LoggerProvider.LOGGER.get().error(throwable = e)
        }

    }

    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)

        // Stored under PERMISSIONS_KEY so that onCreate can pass the same map back to
        // restorePermissions after the activity is recreated.
        val toStore: HashMap<CrewPermission, Boolean> = permissionMonitorManager.permissions
        bundle.putSerializable(PERMISSIONS_KEY, toStore)
    }

    override fun onStart() {
        super.onStart()
        permissionMonitorManager.start()
    }

    override fun onStop() {
        // Stopped before super.onStop, the reverse of onStart, which starts the monitor after
        // super.onStart.
        permissionMonitorManager.stop()
        super.onStop()
    }

    /**
     * True to show home up.
     */
    protected open fun shouldShowHomeUp(): Boolean {
        return true
    }

    protected fun getPermissionMonitor(): PermissionMonitorManager {
        return permissionMonitorManager
    }

    /**
     * Empty by default; subclasses override it to react to a granted or revoked permission.
     */
    override fun onPermissionChanged(permission: CrewPermission, granted: Boolean) {
    }

    companion object {
        private val PERMISSIONS_KEY = "keyCrewPermissions"
    }
}
