/*
 * Hosts the user availability screen. It inflates its layout, installs the layout's toolbar as the
 * action bar with an Up arrow and no title, and routes Up to the back dispatcher.
 */
package com.garlelia.android.crew.ui.availability

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar

import com.garlelia.android.crew.R

class UserAvailabilityActivity : UserAvailabilityActivityBase() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout must be set before setupToolbar, since the toolbar is looked up in it.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_availability_activity_layout)
        setupToolbar()
    }

    private fun setupToolbar() {
        // The cast throws if the layout lacks a Toolbar with this id.
        setSupportActionBar(findViewById<View>(R.id.home_activity_toolbar) as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Up in the action bar is handled the same way as the system back action.
        if (item.itemId == android.R.id.home) {
            onBackPressedDispatcher.onBackPressed()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {

        /**
         * The keys are plain strings, so readers must use the same literals; showApproved defaults
         * to false when omitted.
         */
        fun createArguments(
            userId: String,
            organizationId: String,
            isFutureAvailability: Boolean,
            showApproved: Boolean = false
        ): Bundle {
            return Bundle().apply {
                putString("userId", userId)
                putString("organizationId", organizationId)
                putBoolean("isFutureAvailability", isFutureAvailability)
                putBoolean("showApproved", showApproved)
            }
        }
    }
}
