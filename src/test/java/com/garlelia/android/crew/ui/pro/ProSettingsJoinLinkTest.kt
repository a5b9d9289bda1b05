/*
 * Checks that Pro settings keep the admins-only coworkers switch after reopening, once the join
 * link is on. AdminTab.open() returns the home activity and the admin recycler. The test clicks
 * the join-link switch and polls until it shows as checked. openPro taps the Pro settings button
 * in that recycler and waits for the no-network banner to hide, then returns the screen and its
 * coworkers switch. The switch starts off and is turned on. The test waits until the server holds
 * adminsOnly, then checks that a fresh screen shows the switch checked.
 */
package com.garlelia.android.crew.ui.pro

import android.view.View
import android.widget.CompoundButton
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.home.admin.AdminTab
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** With the join link turned on in the Admin tab, Pro settings open with the coworkers switch off, and the switch
 *  turned on is on again when they are reopened. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ProSettingsJoinLinkTest {

    @Test
    fun proSettingsOpenWithTheJoinLinkOnAndKeepTheCoworkersSwitch() {
        val (home, recycler) = AdminTab.open()
        // The switch is found again on each call instead of being held, so each check reads the
        // row the recycler shows at that moment.
        fun joinLink() = recycler.findViewById<View>(R.id.admin_layout_enable_join_link_layout).findViewById<CompoundButton>(R.id.add_on_configuration_boolean_switch)
        joinLink().performClick()
        // Each poll lays the recycler out 5000 high, so rows far down the admin list are attached
        // as children before the switch is looked up.
        SignedIn.waitFor { recycler.measure(exactly(1080), exactly(5000)); recycler.layout(0, 0, 1080, 5000); joinLink().isChecked }
        fun openPro(): Pair<SydaToSettingsActivity, CompoundButton> {
            recycler.findViewById<View>(R.id.button_text).performClick()
            val pro = Robolectric.buildActivity(SydaToSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
            // The switches are read only after the banner has gone.
            SignedIn.waitFor { pro.findViewById<View>(R.id.crew_pro_settings_no_network_banner).visibility == View.GONE }
            return pro to pro.findViewById<View>(R.id.crew_pro_settings_only_admins_can_add_coworkers_configuration).findViewById(R.id.add_on_configuration_boolean_switch)
        }
        val (pro, coworkers) = openPro()
        assertFalse(coworkers.isChecked)
        coworkers.performClick()
        // optBoolean gives false when adminsOnly is absent, so the poll goes on until the server
        // holds true.
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/${SignedIn.organizationId}/settings").getJSONObject("invite").optBoolean("adminsOnly") }
        // The first screen is finished so that the second openPro builds a new activity. The
        // checked state it shows must then come from loaded settings.
        pro.finish()
        val (_, again) = openPro()
        // This is polled because the reopened screen may fill in its switch after setup returns.
        SignedIn.waitFor { again.isChecked }
    }

    /**
     * An EXACTLY spec gives the view that exact size, whatever its layout params ask.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
