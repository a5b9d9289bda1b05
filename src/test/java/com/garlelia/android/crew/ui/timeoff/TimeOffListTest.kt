package com.garlelia.android.crew.ui.timeoff

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.config2.AppConfig2
import app.data.CalendarItemRepository
import app.config2.getAccessToken
import app.databinding.TimeOffRequestBaseBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.calendar.detail.DetailActivity
import io.crew.constants.routing.RouteType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Two coworkers request time off; the admin opens the time-off list (the time-offs link), approves one request and denies
 * the other by their rows' Approve and Deny. The server holds each, each row then reads its own status with no Approve or Deny,
 * and a row's tap opens its time off.
 *
 * The tests run by name, the reviews first: they wait on the server's updates, which the app's network singletons bring only to the
 * first test's app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class TimeOffListTest {

    @Test
    fun adminApprovesAndDeniesInTheList() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        val link = SignedIn.call("PATCH", "/organizations/$org/settings", JSONObject().put("invite", JSONObject().put("joinLinkEnabled", true)))
            .getJSONObject("settings").getJSONObject("invite").getString("joinLink")
        val home = SignedIn.openHome()
        // Grace and Alan join by the join link on their phones and each requests a day off there.
        val start = System.currentTimeMillis() + 86_400_000L
        val requests = listOf("5550161" to "Grace Hopper", "5550162" to "Alan Turing").mapIndexed { day, (phone, name) ->
            SignedIn.signInOnServer(phone)
            val user = SignedIn.call("GET", "/login/essentials").getJSONObject("user").getString("id")
            SignedIn.call("PATCH", "/users/$user", JSONObject().put("profile", JSONObject().put("fullName", name)))
            SignedIn.call("GET", "/organizations/join-links/" + link.substringAfterLast('/'))
            name to SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "TIME_OFF")
                .put("start", start + day * 86_400_000L).put("end", start + day * 86_400_000L + 8 * 3_600_000L)).getString("id")
        }.toMap()
        CrewLinkRouter2(home).open(String.format(RouteType.TIME_OFF_LIST.mFormattableFormat, org))
        val screen = Robolectric.buildActivity(TimeOffListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.pending_reviewed_list)
        val row = { name: String ->
            screen.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).mapNotNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? TimeOffRequestBaseBinding }
                .firstOrNull { it.firstSlot.text.toString() == name }
        }
        SignedIn.waitFor(20) { requests.keys.all { row(it) != null } }
        // Each pending row offers Approve and Deny on screen: Alan's is denied, Grace's approved. Laid out after each of the main
        // thread's tasks (a device draws between them), each row, once reviewed, reads its own status with no Approve or Deny,
        // and the server holds each.
        for ((name, review) in listOf("Alan Turing" to "DENIED", "Grace Hopper" to "APPROVED")) {
            var pending: TimeOffRequestBaseBinding? = null
            SignedIn.waitFor { pending = row(name); pending != null }
            val button = if (review == "APPROVED") pending!!.approveRequest else pending!!.denyRequest
            assertEquals("$name's ${button.text}", true, button.isShown && button.width > 0 && button.height > 0)
            button.performClick()
            frameByFrame { row(name)?.status?.text?.isNotEmpty() == true }
            val status = if (review == "APPROVED") R.string.time_off_list_approved_status else R.string.time_off_list_denied_status
            row(name)!!.run { assertEquals(name, listOf(screen.getString(status), true, false, false),
                listOf(this.status.text.toString(), this.status.isShown, approveRequest.isShown, denyRequest.isShown)) }
            assertEquals(review, held(requests.getValue(name)).optString("status"))
        }
        // A tap on Alan's row opens his time off.
        row("Alan Turing")!!.timeOffDetail.performClick()
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(listOf(DetailActivity::class.java.name, requests["Alan Turing"]), listOf(opened.component!!.className, opened.getStringExtra("calendarItemId")))
    }

    @Test
    fun leftListHearsNoMoreRemovals() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.TIME_OFF_LIST.mFormattableFormat, SignedIn.organizationId))
        val controller = Robolectric.buildActivity(TimeOffListActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        // the removals of calendar items the list follows
        val model = controller.get().viewModel
        val removals = (model.javaClass.getDeclaredField("calendarItemRepository").apply { isAccessible = true }.get(model) as CalendarItemRepository).deleteSubject
        SignedIn.waitFor { removals.hasObservers() }
        // the person leaves the list by back: it follows them no more
        controller.get().onBackPressed()
        controller.pause().stop().destroy()
        assertEquals(false, removals.hasObservers())
    }

    @Test
    fun listToolbarHoldsOneHeader() {
        SignedIn.signIn()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.TIME_OFF_LIST.mFormattableFormat, SignedIn.organizationId))
        val screen = Robolectric.buildActivity(TimeOffListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // the list's toolbar shows its header (title, subtitle, action buttons) once
        val toolbar = screen.findViewById<ViewGroup>(R.id.toolbar)
        assertEquals(1, (0 until toolbar.childCount).count { toolbar.getChildAt(it).findViewById<View>(R.id.header_primary_action_button) != null })
    }

    /** Runs the main thread's tasks one at a time (a later one, such as the next frame, when none is due) until [done] (which lays the screen out). */
    private fun frameByFrame(done: () -> Boolean) {
        val end = System.nanoTime() + 60_000_000_000L
        val looper = shadowOf(Looper.getMainLooper())
        while (!done()) {
            check(System.nanoTime() < end) { "timed out" }
            if (!looper.isIdle || looper.nextScheduledTaskTime > java.time.Duration.ZERO) looper.runOneTask() else Thread.sleep(20)
        }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /** A calendar item as the server holds it, read with the admin's session. */
    private fun held(id: String): JSONObject {
        val authorization = "CREW " + AppConfig2.getInstance().getCredentialId() + "." + RuntimeEnvironment.getApplication().getAccessToken()
        val request = Request.Builder().url(InstalledApplication.server.url() + "/calendar-items/$id").header("Authorization", authorization).build()
        return OkHttpClient().newCall(request).execute().use { JSONObject(it.body!!.string()) }
    }
}
