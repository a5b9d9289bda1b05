/*
 * Shows an intro screen to non-admin users with a toolbar whose up button goes back. Tapping the
 * label starts EnterAvailabilityActivity for the signed-in user and current organization, then
 * closes this screen. createArguments builds the extras under the "userId" and "organizationId"
 * keys.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.base.IntentOrganizationActivity
import app.databinding.ThreeIconRowBinding
import com.garlelia.android.crew.R

/**
 * Intro screen for non-admin users that leads on to [EnterAvailabilityActivity].
 */
class NonAdminAvailabilityIntroActivity: IntentOrganizationActivity() {

    companion object {
        fun createArguments(userId: String, organizationId: String): Bundle {
            return Bundle().apply {
                putString("userId", userId)
                putString("organizationId", organizationId)
            }
        }

        private fun startEnterAvailability(activity: NonAdminAvailabilityIntroActivity, view: View) {
            // Uses the signed-in user's id and the activity's organization id, with null and false
            // for the other four arguments.
            val arguments = EnterAvailabilityActivity.createArgs(activity.getSignedInUserId(), activity.getOrganizationId(), null, false, null, false)
            val intent = Intent(activity, EnterAvailabilityActivity::class.java)
            intent.putExtras(arguments)
            activity.startActivity(intent)
            // Finishing removes the intro from the back stack, so backing out of the entry screen
            // does not return here.
            activity.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = DataBindingUtil.setContentView<ThreeIconRowBinding>(this, R.layout.non_admin_availability_intro_layout)

        setUpToolbar()

        binding.label.setOnClickListener {
            startEnterAvailability(this, it)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Treats the toolbar up arrow the same as the system back action.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Returning true lets the menu be shown, though nothing is inflated into it.
        return true
    }

    private fun setUpToolbar() {
        // The toolbar must exist in non_admin_availability_intro_layout or the cast fails.
        val toolbar = findViewById<View>(R.id.home_activity_toolbar) as Toolbar
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        // Hides the title so only the up arrow shows in the bar.
        supportActionBar?.setDisplayShowTitleEnabled(false)
    }

}
