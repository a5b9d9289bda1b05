/*
 * Creates a PENDING time-off item that starts a day from now (86_400_000 ms) and lasts eight
 * hours, then opens its DetailActivity through the router. It finds the DetailFragment's
 * RecyclerView, taps the approve text, confirms the dialog's positive button, and polls the server
 * until the item reads APPROVED.
 */
package io.crew.calendar.detail

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An admin opens a pending time-off request's detail screen and approves it; the server holds it approved. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class ApproveTimeOffTest {

    @Test
    fun adminApprovesTimeOffFromItsDetail() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val start = System.currentTimeMillis() + 86_400_000L
        // The item has only a type, a status and times: no name and no members.
        val id = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "TIME_OFF")
            .put("status", "PENDING").put("start", start).put("end", start + 8 * 3_600_000L)).getString("id")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, id))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        var list: RecyclerView? = null
        // The cast to RecyclerView? throws if the fragment's root view is some other type.
        SignedIn.waitFor {
            list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
                ?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; list != null }
        val approve = detail.getString(R.string.approve_time_off)
        // The rows exist only after layout, so each poll measures and lays out the list before it
        // reads the texts.
        SignedIn.waitFor(20) { list!!.measure(0, 0); list!!.layout(0, 0, 1080, 1920); approve in textViews(list!!).map { it.text.toString() } }
        // The click goes to the TextView itself, not its row, so the dialog appears only if that
        // view holds the listener.
        textViews(list!!).first { it.text.toString() == approve }.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // optString returns an empty string while the status is missing, so polling continues
        // until the server reports APPROVED.
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id").optString("status") == "APPROVED" }
    }

    /**
     * Returns every TextView under the view, depth-first.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }
}
