/*
 * Turns on voice for the organization, sets its voice subscription to minutes tier 0 and opens the
 * plans screen through its launcher. Once the list holds one row per VoipPurchasePlanType value,
 * Submit must bring up a dialog while the server still reports tier 0. Dismissing that dialog must
 * finish the screen.
 */
package com.garlelia.android.crew.voip

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The voice plans screen lists the plans; a purchase is not taken, and the organization's plan stays as it was. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class VoipPurchasePlansTest {

    @Test
    fun aPurchaseStaysUnpaid() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("settings", JSONObject().put("voip", JSONObject().put("enabled", true))))
        // This sets the starting tier that the check after Submit compares against.
        SignedIn.call("PUT", "/organizations/$org/subscriptions/voip", JSONObject().put("minutesTier", 0).put("currentPeriodEnd", 1L))
        val home = SignedIn.openHome()
        VoipPurchasePlansActivity.launcher.start(home, org)
        val screen = Robolectric.buildActivity(VoipPurchasePlansActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.voip_purchase_plans_list)
        // The row count must equal the enum's value count, so every plan type is listed before
        // anything is clicked.
        SignedIn.waitFor { list.childCount == VoipPurchasePlanType.values().size }
        assertFalse(screen.isFinishing)
        screen.findViewById<View>(R.id.submit).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The tier is read while the dialog is still showing, so Submit must have left it at 0.
        assertEquals(0, SignedIn.call("GET", "/organizations/$org/subscriptions/voip").getInt("minutesTier"))
        ShadowDialog.getLatestDialog().dismiss()
        SignedIn.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
    }
}
