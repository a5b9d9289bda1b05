/*
 * Drives a Robolectric run against the server. It enables the organization's domains, creates a
 * second user and a meeting one hour ahead that invites both users, then opens that meeting two
 * ways: from its calendar row and from its notification. showsInvitees serves both ways. It builds
 * the DetailActivity from the started Intent, waits for the fragment's RecyclerView and checks
 * both invitee rows. The detail and list it returns are then used to answer attendance twice, and
 * each answer is checked on the server and in the row.
 */
package io.crew.home.calendar

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.tapOpens
import io.crew.calendar.detail.DetailActivity
import io.crew.calendar.detail.DetailFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A meeting a coworker invites to opens from its notification and from the calendar, and lists its invitees; its Going and Not going answer it on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class MeetingTest {

    @Test
    fun aMeetingOpensFromItsNotificationAndTheCalendarWithItsInvitees() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // The device record is polled for up to 30; runCatching turns a failing GET into a "not
        // yet". The meeting is posted only after this wait ends.
        SignedIn.waitFor(30) { runCatching { SignedIn.call("GET", "/users/${SignedIn.userId}/devices/${AppConfig2.getInstance().getDeviceId()}") }.isSuccess }
        val grace = SignedIn.call("POST", "/users", JSONObject().put("firstName", "Grace").put("lastName", "Hopper")).getString("id")
        val members = JSONArray(listOf(SignedIn.userId, grace).map { JSONObject().put("userId", it).put("type", "USER") })
        SignedIn.signInOnServer("5550142")
        // The meeting starts one hour (3,600,000 ms) from now and lasts one hour, so it lies ahead
        // of the current time.
        val start = System.currentTimeMillis() + 3_600_000L
        val meeting = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MEETING").put("name", "Menu tasting")
            .put("start", start).put("end", start + 3_600_000L).put("members", members)).getString("id")
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        // The meeting's row in the calendar opens it, as a tap on its notification does; each lists both invitees with avatar, name and status.
        rowWith(calendar!!.requireView().findViewById(R.id.recycler), "Menu tasting").performClick()
        showsInvitees(shadowOf(home).nextStartedActivity)
        val manager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.content.Context.NOTIFICATION_SERVICE) as android.app.NotificationManager)
        SignedIn.waitFor { manager.allNotifications.any { it.extras.getString("android.text") == "Menu tasting" } }
        // The notification is matched by its "android.text" extra equalling the meeting name. The
        // Intent that tapOpens returns for it goes through the same invitee checks as the calendar
        // row's.
        val (detail, list) = showsInvitees(tapOpens(manager.allNotifications.first { it.extras.getString("android.text") == "Menu tasting" }, DetailActivity::class.java.name))
        // "Update attendance" → Going, then her own row → Not going: the server holds ACCEPTED, then DECLINED, and her row stays, reading her answer.
        val tap = { v: View, text: String -> textViews(v).first { it.text.toString() == text }.let { generateSequence<View>(it) { p -> p.parent as? View }.first { p -> p.hasOnClickListeners() } }.performClick() }
        for ((row, answer) in listOf(detail.getString(R.string.update_attendance) to "ACCEPTED", "Ada Lovelace" to "DECLINED")) {
            tap(rowWith(list, row), row)
            // For ACCEPTED the sheet's option and the row's reading are the same string. For
            // DECLINED the option tapped is meeting_not_going, but the row must then read
            // meeting_cant_go.
            val (word, reads) = if (answer == "ACCEPTED") R.string.meeting_going to R.string.meeting_going else R.string.meeting_not_going to R.string.meeting_cant_go
            // The dialog's decor view is measured and laid out at 1080x1920 on every call, so its
            // text views have sizes and shown state before being searched.
            val sheet = { ShadowDialog.getLatestDialog().window!!.decorView.apply { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) } }
            SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true && detail.getString(word) in texts(sheet()) }
            tap(sheet(), detail.getString(word))
            // Waits until the server's member record for the signed-in user reports this pass's
            // answer, before the row text is checked.
            SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$meeting/members/${SignedIn.userId}").getString("status") == answer }
            SignedIn.waitFor { detail.getString(reads) in texts(rowWith(list, "Ada Lovelace")) }
        }
    }

    private fun showsInvitees(opened: android.content.Intent): Pair<DetailActivity, RecyclerView> {
        val detail = Robolectric.buildActivity(DetailActivity::class.java, opened).setup().get()
        var list: RecyclerView? = null
        // Takes the first DetailFragment among the nav host's child fragments and casts its root
        // view to RecyclerView. A null result keeps the wait going.
        SignedIn.waitFor { list = detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager
            ?.fragments?.filterIsInstance<DetailFragment>()?.firstOrNull()?.view as RecyclerView?; list != null }
        for (name in listOf("Ada Lovelace", "Grace Hopper")) {
            val row = rowWith(list!!, name)
            assertEquals(true, detail.getString(R.string.meeting_invited) in texts(row))
            // The avatar has a width above zero only after layout, which rowWith performs on the
            // list before returning the row.
            assertEquals(true, row.findViewById<View>(R.id.avatar).width > 0)
        }
        return detail to list!!
    }

    /**
     * An EXACTLY spec forces a view to exactly the given pixel size when it is measured.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
