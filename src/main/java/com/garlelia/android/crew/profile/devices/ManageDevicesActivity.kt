/*
 * Lists the signed-in user's devices and lets the user remove one after confirming. onCreate binds
 * the layout, builds one DeviceListAdapter around this activity and passes that adapter, with the
 * signed-in user id, to a DeviceManager before calling its onCreate. As a DeviceListener, the
 * activity receives showDeleteConfirmation and, when the user confirms, asks the controller to
 * remove that device for the current user.
 */
package com.garlelia.android.crew.profile.devices

import android.os.Bundle
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.base.UserActivity
import com.garlelia.android.crew.R
import app.databinding4.RecyclerViewBinding
import app.devices.DeviceListAdapter
import devices.DeviceListener
import app.devices.DeviceManager

class ManageDevicesActivity : UserActivity(), DeviceListener {

    lateinit var controller: DeviceManager
    lateinit var bindings: RecyclerViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.devices_list_layout)
        val adapter = DeviceListAdapter(this)
        bindings.recyclerView.adapter = adapter
        // Declares that item changes never resize the RecyclerView itself, so it can skip
        // re-measuring its own bounds.
        bindings.recyclerView.setHasFixedSize(true)
        // controller must be assigned before onCreate below loads the devices. It is handed the same adapter
        // the list shows.
        controller = DeviceManager(getSignedInUserId(), adapter)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.title = getString(R.string.profile_manage_devices)
        controller.onCreate()
    }

    override fun showDeleteConfirmation(pushToken: String?) {
        // A null token opens no dialog, so nothing can be removed without a token.
        pushToken?.let {
            val builder = AlertDialog.Builder(ContextThemeWrapper(this, R.style.DialogTheme))
                .setTitle(R.string.delete_device_title)
                .setMessage(R.string.delete_device_content)
                .setPositiveButton(R.string.global_delete) { dialog, which ->
                    controller.removeDevice(getSignedInUserId(), it)
                }
                .setNegativeButton(android.R.string.cancel, null)
            builder.show()
        }
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        finishActivity()
    }
}
