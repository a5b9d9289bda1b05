/*
 * Goes from the Admin tab through Pro settings to the report-recipients screen and checks both the
 * list and the server. The settings row for email reports is scrolled fully onto a 1920-high
 * window and then clicked. On AdminReportsEmailAddressesActivity an invalid address leaves Add
 * disabled. The test then adds two addresses one at a time and compares the shown list with the
 * organization's adminReportsEmailAddresses. Finally it removes one row through a confirmation
 * dialog.
 */
package com.garlelia.android.crew.ui.pro.adminreports

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.ui.pro.SydaToSettingsActivity
import io.crew.home.admin.AdminTab
import io.crew.tasks.TaskScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** From the Admin tab (Manage Crew Pro, report recipients) an admin adds two report addresses, listed on screen and
 *  held by the organization on the server, and removes one; an invalid one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class AdminReportsTest {

    @Test
    fun twoRecipientsAreListedAndKeptOneIsRemovedAndAnInvalidAddressIsRefused() {
        val (home, recycler) = AdminTab.open()
        recycler.findViewById<View>(R.id.button_text).performClick()
        val pro = Robolectric.buildActivity(SydaToSettingsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // laid out at 1080x1920, the settings scroll down to "Email activity reports to", which then shows on the screen
        val row = pro.findViewById<View>(R.id.crew_pro_settings_email_activity_reports_configuration)
        // Each poll lays out the window at 1080x1920 and asks the row's parents to scroll it into
        // view at once, with immediate set to true.
        SignedIn.waitFor { pro.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            row.requestRectangleOnScreen(android.graphics.Rect(0, 0, row.width, row.height), true)
            // The row passes when it has a height and its top and bottom in the window both fall
            // within 0 to 1920. For example, height 150 at y 1700 ends at 1850 and passes; at y
            // 1800 it ends at 1950 and fails.
            val y = IntArray(2).also { row.getLocationInWindow(it) }[1]; row.height > 0 && y >= 0 && y + row.height <= 1920 }
        row.performClick()
        val screen = Robolectric.buildActivity(AdminReportsEmailAddressesActivity::class.java, shadowOf(pro).nextStartedActivity).setup().get()
        val input = screen.findViewById<EditText>(R.id.admin_reports_email_input)
        val add = screen.findViewById<View>(R.id.admin_reports_email_add)

        input.setText("not-an-address")
        // The list checks below expect exactly two addresses, so a click on the disabled button
        // that still added this text would fail them.
        assertFalse(add.isEnabled)
        add.performClick()
        for (email in listOf("owner@cornercafe.com", "books@cornercafe.com")) {
            input.setText(email)
            add.performClick()
            // Each add is awaited until the field is empty and editable again before the next
            // address is typed. This keeps the two adds in order.
            SignedIn.waitFor { input.text.isEmpty() && input.isEnabled }
        }
        val list = screen.findViewById<RecyclerView>(R.id.admin_reports_email_list)
        fun shown() = TaskScreens.rows(list).map { it.findViewById<TextView>(R.id.admin_reports_email_address_item_title).text.toString() }
        // The screen lists the second address first, while the server keeps the order they were
        // added. The two orders are asserted apart.
        SignedIn.waitFor { shown() == listOf("books@cornercafe.com", "owner@cornercafe.com") }
        assertEquals(listOf("owner@cornercafe.com", "books@cornercafe.com"), recipients())

        // In the shown order, row 1 is the first address added, so that is the one removed, and
        // the second one remains.
        TaskScreens.rows(list)[1].performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { shown() == listOf("books@cornercafe.com") }
        assertEquals(listOf("books@cornercafe.com"), recipients())
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** The addresses the organization holds on the server. */
    private fun recipients(): List<String> =
        SignedIn.call("GET", "/organizations/${SignedIn.organizationId}").getJSONArray("adminReportsEmailAddresses").let { a -> (0 until a.length()).map { a.getString(it) } }
}
