package com.garlelia.android.crew.ui.pro

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J28: the Pro settings link opens the settings; an organization without a paid plan is told to upgrade. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class SydaToSettingsTest {

    @Test
    fun anUnpaidOrganizationIsPromptedToUpgrade() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("proStatus", "INACTIVE").put("settings", JSONObject()))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open("/internal/app/sydato/manage")
        val screen = Robolectric.buildActivity(SydaToSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { ShadowToast.getTextOfLatestToast() == home.getString(R.string.upgrading_to_crew_pro_is_no_longer_supported) }
        assertFalse(screen.isFinishing)
    }
}
