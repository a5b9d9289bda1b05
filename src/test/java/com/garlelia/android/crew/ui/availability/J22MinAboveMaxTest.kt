package com.garlelia.android.crew.ui.availability

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** J22: in the wizard, weekly hours with the minimum above the maximum are refused and the member stays on that step. A day's
 * time range, added on the way, reads across the screen at 1080x1920. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class J22MinAboveMaxTest {

    @Test
    fun minimumAboveMaximumIsRefused() {
        SignedIn.signIn(admin = false)
        val enter = J22Wizard.openWizard()
        val step = J22Wizard.enter(enter, min = "11", max = "5", slot = true)
        assertTrue(step is MinMaxHoursAvailabilityFragment)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains(enter.getString(R.string.min_hours_dont_exceed_max)))
        assertEquals(0, J22Wizard.heldAvailabilities().length())
    }
}
