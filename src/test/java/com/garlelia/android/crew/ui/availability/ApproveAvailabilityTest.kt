package com.garlelia.android.crew.ui.availability

import android.view.View
import android.view.ViewGroup
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Where the organization asks an admin's approval, the admin's availability link (after a
 * request, once a member entered theirs) opens the management view; the pending row's Message opens a thread with the member,
 * the availability text in its composer; the row's approve
 * button approves the member's availability on the server; laid out at 1080x1920 the pending row shows Approve, Review
 * and Message with no texts overlapping, and once approved the row shows none of them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class ApproveAvailabilityTest {

    @Test
    fun adminApprovesAPendingAvailability() {
        SignedIn.signIn(admin = true)
        val org = SignedIn.organizationId
        Wizard.enableAvailability(approval = true)
        // the admin asked for availability (from another device), and a member answered from theirs
        SignedIn.call("POST", "/organizations/$org/availability/requests", JSONObject())
        val member = Wizard.member(org)
        val availability = SignedIn.call("POST", "/organizations/$org/employee-availability/$member", JSONObject()
            .put("allDayAvailability", JSONObject().put("TUESDAY", true)).put("startDate", System.currentTimeMillis() - 60_000)
            .put("expirationState", "DATE").put("expirationDate", System.currentTimeMillis() + 30L * 24 * 3600 * 1000)).getString("id")
        val home = SignedIn.openHome()
        val manage = Wizard.launch(home, String.format(RouteType.ORGANIZATION_AVAILABILITY.mFormattableFormat, org))
        assertEquals(ManageAvailabilityActivity::class.java.name, manage.component!!.className)
        val root = Robolectric.buildActivity(ManageAvailabilityActivity::class.java, manage).setup().get().window.decorView
        var approve: View? = null
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
            approve = views(root).firstOrNull { it.id == R.id.approve_button && it.isShown }; approve != null }
        val row = generateSequence(approve!!.parent as View) { it.parent as? View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }
        val actions = listOf(R.id.approve_button, R.id.review_button, R.id.message_button)
        assertEquals(actions.map { true }, actions.map { row.findViewById<View>(it).isShown })
        val shown = views(row).filter { it is android.widget.TextView && it.isShown && it.width > 0 }.map { v -> IntArray(2).also { v.getLocationOnScreen(it) }.let { android.graphics.Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        assertEquals(emptyList<Any>(), shown.flatMap { a -> shown.filter { b -> a !== b && android.graphics.Rect.intersects(a, b) } })
        // Message on it opens a thread with her, its composer holding the availability text
        row.findViewById<View>(R.id.message_button).performClick()
        val thread = Robolectric.buildActivity(com.garlelia.android.crew.ui.message.MessageListActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        SignedIn.waitFor { thread.findViewById<android.widget.EditText>(R.id.message_compose).text.toString() == "About your availability" }
        approve!!.performClick()
        SignedIn.waitFor { SignedIn.call("GET", "/availabilities/$availability").optString("approvalStatus") == "APPROVED" }
        // The approved row shows no Approve, Review or Message.
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920)
            views(root).none { it.id in actions && it.isShown } }
        // the tabs span the width under the bar, the list full width below them; the Approved tab shows Grace's row
        val (tabs, pager) = listOf(R.id.availability_tabs, R.id.availability_items_container).map { root.findViewById<View>(it) }
        assertEquals(listOf(1080, at(root.findViewById(android.R.id.content))[1], 1080, at(tabs)[1] + tabs.height, true),
            listOf(tabs.width, at(tabs)[1], pager.width, at(pager)[1], pager.height > tabs.height))
        (tabs as com.google.android.material.tabs.TabLayout).getTabAt(1)!!.view.performClick()
        // (the pager slides to the tab's page as the screen draws, so the row is looked for in that page)
        SignedIn.waitFor { root.measure(exactly(1080), exactly(1920)); root.layout(0, 0, 1080, 1920); (pager as androidx.viewpager.widget.ViewPager).currentItem == 1
            && views(pager).any { it is android.widget.TextView && it.isShown && it.text.toString() == "Grace Hopper" && (at(it)[0] + pager.scrollX) / 1080 == 1 } }
        // her row there reads the approval's time as its last update (within the minute)
        assertEquals(listOf("Availability last updated 1m Ago"), views(pager).filter { it is android.widget.TextView && it.isShown && (at(it)[0] + pager.scrollX) / 1080 == 1 }
            .map { (it as android.widget.TextView).text.toString() }.filter { it.startsWith("Availability last updated") })
    }

    private fun at(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()
}
