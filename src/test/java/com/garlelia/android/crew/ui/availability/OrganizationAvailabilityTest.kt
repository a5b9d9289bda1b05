package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * An admin requests availability from the organization through its availability link; once a
 * member has entered theirs, the same link opens the organization view, which lists the member (the Message of
 * the member's sheet opens a thread with the availability text in the composer); its
 * requested row lists the member who has not answered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class OrganizationAvailabilityTest {

    @Test
    fun adminRequestsAndSeesTheMembersAvailability() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        Wizard.enableAvailability()
        val home = SignedIn.openHome()
        val link = String.format(RouteType.ORGANIZATION_AVAILABILITY.mFormattableFormat, org)
        val introIntent = Wizard.launch(home, link)
        assertEquals(AdminAvailabilityIntroActivity::class.java.name, introIntent.component!!.className)
        val intro = Robolectric.buildActivity(AdminAvailabilityIntroActivity::class.java, introIntent).setup().get()
        // laid out at 1080x1920: the request line under the toolbar, the second one under it
        val root = intro.findViewById<View>(R.id.home_activity_toolbar).parent as View
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST)); root.layout(0, 0, 1080, root.measuredHeight)
        assertTrue(intro.findViewById<View>(R.id.title_text).top >= intro.findViewById<View>(R.id.home_activity_toolbar).bottom && intro.findViewById<View>(R.id.subtitle_text).top >= intro.findViewById<View>(R.id.title_text).bottom)
        intro.findViewById<View>(R.id.title_text).performClick()
        var confirmation: Intent? = null
        SignedIn.waitFor { shadowOf(intro).nextStartedActivity?.also { confirmation = it }?.component != null }
        assertEquals(AvailabilityRequestedConfirmationActivity::class.java.name, confirmation!!.component!!.className)
        assertTrue(SignedIn.call("GET", "/organizations/$org").has("availabilityLastRequestedAt"))
        // the confirmation's Got it hands back to the availability routing
        val confirmed = Robolectric.buildActivity(AvailabilityRequestedConfirmationActivity::class.java, confirmation).setup().get()
        confirmed.findViewById<View>(R.id.got_it_button).performClick()
        assertEquals(AvailabilityLaunchActivity::class.java.name, shadowOf(confirmed).nextStartedActivity.component!!.className)

        // a member answers the request from their own device; another has not answered yet
        val member = Wizard.member(org)
        Wizard.member(org, "Alan Turing")
        SignedIn.call("POST", "/organizations/$org/employee-availability/$member", JSONObject()
            .put("allDayAvailability", JSONObject().put("TUESDAY", true)).put("minHoursPerWeek", 5).put("maxHoursPerWeek", 20)
            .put("startDate", System.currentTimeMillis() - 60_000).put("expirationState", "DATE")
            .put("expirationDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000))

        val orgIntent = Wizard.launch(home, link)
        assertEquals(OrganizationAvailabilityActivity::class.java.name, orgIntent.component!!.className)
        val view = Robolectric.buildActivity(OrganizationAvailabilityActivity::class.java, orgIntent).setup().get()
        val list = view.findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { texts(list).any { it.contains("Grace Hopper") } }
        // her row's upcoming availability opens its sheet, whose Message opens a thread with her, its composer holding the availability text
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains("Grace Hopper") }.findViewById<View>(R.id.future_availability_button).performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { texts(it).contains("Message") } == true }
        generateSequence(views(ShadowDialog.getLatestDialog().window!!.decorView).first { it is TextView && it.text.toString() == "Message" }) { it.parent as? View }
            .first { it.hasOnClickListeners() }.performClick()
        val thread = Robolectric.buildActivity(com.garlelia.android.crew.ui.message.MessageListActivity::class.java, shadowOf(view).nextStartedActivity).setup().get()
        SignedIn.waitFor { thread.findViewById<android.widget.EditText>(R.id.message_compose).text.toString() == "About your availability" }

        // the requested row opens the requested-availability screen, which lists who has not answered
        val requested = view.getString(R.string.availability_requested_availability)
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); texts(list).contains(requested) }
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(requested) }.performClick()
        val screen = Robolectric.buildActivity(AvailabilityRequestedActivity::class.java, shadowOf(view).nextStartedActivity).setup().get()
        val rows = screen.findViewById<RecyclerView>(R.id.item_list)
        SignedIn.waitFor { rows.measure(0, 0); rows.layout(0, 0, 1080, 1920); texts(rows).contains("Alan Turing") }
        assertTrue(texts(rows).none { it.contains("Grace Hopper") })
        // each row's avatar is 40dp square, the name beside it
        val alan = (0 until rows.childCount).map { rows.getChildAt(it) }.first { texts(it).contains("Alan Turing") }
        val avatar = alan.findViewById<View>(R.id.availability_requested_item_avatar)
        val size = (40 * screen.resources.displayMetrics.density).toInt()
        assertEquals(listOf(size, size, true), listOf(avatar.width, avatar.height, alan.findViewById<View>(R.id.availability_requested_avatar_item_name).left >= avatar.right))
    }

    private fun views(v: View): List<View> = listOf(v) + if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
