package io.crew.home.admin

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An admin's Admin tab turns the profanity filter on and changes the start of the week on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class AdminTabTest {

    @Test
    fun profanityFilterAndStartOfWeekReachTheServer() {
        val (home, recycler) = AdminTab.open()
        val org = SignedIn.organizationId
        // the content settings lie under their separator, not squeezed beside it (the row was a horizontal line the separator filled)
        assertTrue(row(recycler, R.id.admin_layout_enable_profanity_filter_layout).width > 0)
        row(recycler, R.id.admin_layout_enable_profanity_filter_layout).findViewById<View>(R.id.add_on_configuration_boolean_switch).performClick()
        SignedIn.waitFor { settings(org)?.optJSONObject("profanityFilter")?.optBoolean("enabled") == true }

        row(recycler, R.id.admin_layout_calendar_start_of_week_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val monday = (0 until dialog.listView.adapter.count).first { dialog.listView.adapter.getItem(it).toString() == home.getString(R.string.monday) }
        shadowOf(dialog.listView).performItemClick(monday)
        SignedIn.waitFor { settings(org)?.optJSONObject("schedule")?.optString("startOfWorkWeek") == "MONDAY" }
    }

    private fun settings(org: String): JSONObject? = try { SignedIn.call("GET", "/organizations/$org/settings") } catch (e: AssertionError) { null }

    private fun row(recycler: RecyclerView, id: Int): View = recycler.findViewById(id)
}
