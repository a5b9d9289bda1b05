/*
 * Shows one switch that edits a stored flag named LEAK_CANARY_DISABLED. onCreate opens the
 * preference store, sets the switch from the stored value and then listens for taps, which write
 * the new value back.
 */
package com.garlelia.android.crew.debug

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.base.OrganizationActivity
import app.cache.SharedPrefsStore
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.persistence.SimpleStorageSource

class ModifyAppActivity : OrganizationActivity() {

    private lateinit var leakCanarySwitch: SwitchCompat
    private lateinit var leakCanaryPreference: SharedPrefsStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.debug_modify_app)
        showBackButtonDefault()
        setHeaderTitleRes(R.string.app_overrides)

        val applicationContext = Application.getInstance().applicationContext
        // Built from the application context and keyed by
        // SimpleStorageSource.LEAK_CANARY_DISABLED; reads and writes use that entry's name.
        leakCanaryPreference =
            SharedPrefsStore(applicationContext, SimpleStorageSource.LEAK_CANARY_DISABLED)
        leakCanarySwitch = findViewById(R.id.leak_canary_switch)
        leakCanarySwitch.isChecked = isLeakCanaryEnabled()
        leakCanarySwitch.setOnClickListener { onLeakCanarySwitchClick(it) }
    }

    // The preference stores the disabled flag, so the switch shows its inverse.
    private fun isLeakCanaryEnabled(): Boolean {
        return !leakCanaryPreference.getBoolean(SimpleStorageSource.LEAK_CANARY_DISABLED.name)
    }

    private fun onLeakCanarySwitchClick(view: View) {
        toggleLeakCanary()
    }

    /**
     * The switch has already toggled when the click listener runs, so isChecked is the new state:
     * turning it on stores disabled as false.
     */
    private fun toggleLeakCanary() {
        leakCanaryPreference.putBoolean(
            SimpleStorageSource.LEAK_CANARY_DISABLED.name, !leakCanarySwitch.isChecked
        )
    }
}
