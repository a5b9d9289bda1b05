package com.garlelia.android.crew.ui.availability

import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** In the wizard, weekly hours with the minimum above the maximum are refused and the member stays on that step. A day's
 * time range, added on the way, reads across the screen at 1080x1920. A day's time ranges that overlap are refused, also beside a
 * range left blank, and the member stays on the day's times. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class MinAboveMaxTest {

    @Test
    fun minimumAboveMaximumIsRefused() {
        SignedIn.signIn(admin = false)
        val enter = Wizard.openWizard()
        val step = Wizard.enter(enter, min = "11", max = "5", slot = true)
        assertTrue(step is MinMaxHoursAvailabilityFragment)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        val message = dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString()
        assertTrue(message, message.contains(enter.getString(R.string.min_hours_dont_exceed_max)))
        assertEquals(0, Wizard.heldAvailabilities().length())
    }

    @Test
    fun overlappingTimeRangesAreRefused() {
        SignedIn.signIn(admin = false)
        val enter = Wizard.openWizard()
        val week = Wizard.step<DaysOfWeekAvailabilityFragment>(enter).requireView().findViewById<RecyclerView>(R.id.days_of_week_recycler_view)
        SignedIn.waitFor { week.findViewHolderForAdapterPosition(1) != null }
        week.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.day_availability_check_box).performClick()
        val read = Wizard.pickTimes(enter, listOf(9, 13, 12, 18))
        SignedIn.waitFor { read() == listOf("9:00 AM", "1:00 PM", "12:00 PM", "6:00 PM") }
        Wizard.step<TimesOfDayAvailabilityFragment>(enter).requireView().findViewById<View>(R.id.add_more_availability_button).performClick()
        shadowOf(enter).clickMenuItem(R.id.submit)
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(enter.getString(R.string.all_availability_errors), dialog.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        assertTrue(Wizard.current(enter) is TimesOfDayAvailabilityFragment)
    }
}
