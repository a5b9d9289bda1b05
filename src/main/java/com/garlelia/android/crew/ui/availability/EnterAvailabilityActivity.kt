/*
 * Hosts the availability entry screens in the nav_host_fragment navigation host and builds the
 * argument bundle used to start it. Both up and back navigation go through that host's
 * NavController. Back pops the flow's own destinations first and leaves the activity only when
 * none remain.
 */
package com.garlelia.android.crew.ui.availability

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.Navigation
import com.garlelia.android.crew.R

class EnterAvailabilityActivity : HiltEnterAvailabilityActivity() {

    companion object {
        /**
         * Readers of these arguments must use the same string keys.
         */
        fun createArgs(
                userId: String,
                organizationId: String,
                userName: String?,
                isFutureAvailability: Boolean,
                currentAvailabilityEndDate: Long?,
                isAvailabilityForAdmin: Boolean
        ): Bundle {
            return Bundle().apply {
                putString("userId", userId)
                putString("organizationId", organizationId)
                // userName may be null and is stored as a null string.
                putString("availabilityUserName", userName)
                putBoolean("isFutureAvailability", isFutureAvailability)
                // Bundle.putLong takes a primitive, so a null end date is stored as 0L, and
                // readers cannot tell it apart from an explicit 0.
                putLong(
                        "currentAvailabilityEndDate",
                        currentAvailabilityEndDate ?: 0L
                )
                putBoolean(
                        "isAvailabilityForAdmin",
                        isAvailabilityForAdmin
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.enter_availability_activity_layout)
    }

    override fun onSupportNavigateUp() =
            Navigation.findNavController(this, R.id.nav_host_fragment).navigateUp()

    @SuppressLint("RestrictedApi")
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
        // Counts the entries on the navigation host's child back stack, where the flow's screens
        // live.
        val backStackCount = navHostFragment?.childFragmentManager?.backStackEntryCount
        // While entries remain, one destination is popped; at zero, the default back handling
        // runs.
        if (backStackCount != 0) {
            Navigation.findNavController(navHostFragment?.requireView()!!).popBackStack()
        } else {
            super.onBackPressed()
        }
    }
}
