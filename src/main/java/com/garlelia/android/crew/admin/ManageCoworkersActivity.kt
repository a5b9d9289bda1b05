package com.garlelia.android.crew.admin

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import app.base.OrganizationPermissionActivity
import app.databinding.FrameLayoutBinding
import app.permissions.OrganizationPermissions
import com.garlelia.android.crew.R
import com.garlelia.android.crew.monitor.core.CrewPermission
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import app.coworkers.ManageCoworkersFragment

class ManageCoworkersActivity : OrganizationPermissionActivity() {

    companion object {
        /**
         * The id is stored under the "organizationId" key.
         */
        fun buildArgs(organizationId: String): Bundle {
            return Bundle().apply {
                putString("organizationId", organizationId)
            }
        }
    }

    private val tag = "tagManageCoworkers"

    /**
     * Only losing CAN_MANAGE_COWORKERS closes this screen; a grant of it, or any change to another
     * permission, is ignored.
     */
    override fun onPermissionChanged(permission: CrewPermission, granted: Boolean) {
        when (permission) {
            CrewPermission.CAN_MANAGE_COWORKERS -> if (!granted) {
                finishActivity()
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<FrameLayoutBinding>(this, R.layout.basic_layout)

        val coworkersFragment = ManageCoworkersFragment(getOrganizationId()!!)
        showFragment(coworkersFragment, tag, binding.container, false)

        // This activity is added as a listener, so changes to this organization's permissions
        // arrive in onPermissionUpdated.
        val permissionMonitor = getPermissionMonitor()
        val organizationPermissions = OrganizationPermissions(permissionMonitor, getSignedInUserId(), getOrganizationId())
        permissionMonitor.addListener(this)
        permissionMonitor.addReporter(organizationPermissions)
    }

    /**
     * Returning false means the options menu is not shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add -> {
                startActivity(Intent(this, GroupDetailAddToEveryoneActivity::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
