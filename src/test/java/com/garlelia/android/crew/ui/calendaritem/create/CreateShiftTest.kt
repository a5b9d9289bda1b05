/*
 * Drives one admin flow end to end against a live server under Robolectric, signing in through
 * SignedIn and checking results with its HTTP calls. The test opens screens by routing a link from
 * home and building each activity from the intent home or the previous screen started. It measures
 * and lays out views at 1080x1920 before asserting on their bounds. Each UI step waits for its
 * screen before acting, and each server check polls until the change shows. The rowWith and texts
 * helpers find the assignment choice by its visible text.
 */
package com.garlelia.android.crew.ui.calendaritem.create

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity
import io.crew.calendar.detail.DetailActivity
import io.crew.calendar.detail.DetailFragment
import assignmenttype.AssignmentTypeFragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** An admin's add-a-shift link opens the shift form (no job field where the organization has no jobs); submitted as a requestable shift, the server holds the open shift; its detail screen's edit renames it on the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class CreateShiftTest {

    @Test
    fun adminCreatesARequestableShift() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // The organization gets the SHIFTS and TIME_OFFS domains and an empty schedule settings
        // object before home opens, so the screens below read these settings.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val home = SignedIn.openHome()
        // 86_400_000 ms is one day, so the shift starts 24 hours from now.
        val start = System.currentTimeMillis() + 86_400_000L
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", start))
        // The router only starts an intent from home; the form is built by hand from that intent.
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { create.supportFragmentManager.fragments.isNotEmpty() }
        // The organization has no jobs: the form hides its job section, and the job field with it.
        SignedIn.waitFor { create.findViewById<View>(R.id.job_section).visibility == View.GONE }
        assertEquals(false, create.findViewById<View>(R.id.job).isShown)
        create.findViewById<EditText>(R.id.name).setText("Barista")
        // laid out at 1080x1920: the start and end rows one under the other, each date shown with no switch beside it; the cross-location switch after its word; the name and notes fields with their hints
        create.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        // The block holding the time rows is the first child of the name section's parent; its
        // first two children are the start row and the end row.
        val times = (create.findViewById<View>(R.id.name_section).parent as ViewGroup).getChildAt(0) as ViewGroup
        val header = create.findViewById<TextView>(R.id.cross_location_header); val switch = create.findViewById<View>(R.id.cross_location_switch)
        val sections = (0..1).map { times.getChildAt(it) as ViewGroup }
        // The message lists each row child's left-right x top-bottom bounds for a failed run. Each
        // row must have width, its second child (the date) must have width, and its first child
        // must be hidden; the end row's top must be at or below the start row's bottom.
        assertTrue(sections.joinToString { s -> (0 until s.childCount).joinToString { "${s.getChildAt(it).left}-${s.getChildAt(it).right}x${s.getChildAt(it).top}-${s.getChildAt(it).bottom}" } }, sections.all { it.width > 0 && it.getChildAt(1).width > 0 && !it.getChildAt(0).isShown } && sections[1].top >= sections[0].bottom
            && header.text.isNotEmpty() && header.width > 0 && header.right <= switch.left)
        assertTrue(create.findViewById<TextView>(R.id.notes).hint == "Notes" && create.findViewById<TextView>(R.id.name).hint == "Title")
        shadowOf(create).clickMenuItem(R.id.submit)
        var type: AssignmentTypeFragment? = null
        // The var is filled inside the wait, which ends only once the assignment fragment has a
        // view.
        SignedIn.waitFor { type = create.supportFragmentManager.fragments.filterIsInstance<AssignmentTypeFragment>().firstOrNull(); type?.view != null }
        val requestable = create.getString(R.string.label_assignment_type_requestable)
        // laid out at 1080x1920, a choice's explanation lies under its title
        type!!.requireView().rootView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        // Both text views come from the one row that shows the requestable label.
        val (title, sub) = listOf(R.id.title, R.id.subtitle).map { rowWith(type!!.requireView(), requestable).findViewById<TextView>(it) }
        assertTrue("${title.bottom} ${sub.top}", sub.text.toString() == create.getString(R.string.label_assignment_type_requestable_sub) && sub.top >= title.bottom)
        // Picking the requestable choice is the last UI step before the item is looked for on the
        // server.
        rowWith(type!!.requireView(), requestable).performClick()
        var items = JSONArray()
        // The item list is read again on each poll until it is non-empty; index 0 is then taken as
        // the new shift.
        SignedIn.waitFor { items = SignedIn.call("GET", "/organizations/$org/all-calendar-data").getJSONArray("calendarItems"); items.length() > 0 }
        assertEquals("MULTI_ASSIGNEE_SHIFT", items.getJSONObject(0).getString("type"))
        assertEquals("OPEN", items.getJSONObject(0).getString("status"))
        assertEquals("Barista", items.getJSONObject(0).getString("name"))

        // The shift's detail screen edits it: a new name reaches the server.
        val id = items.getJSONObject(0).getString("id")
        CrewLinkRouter2(home).open(String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, org, id))
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The detail fragment is a child of the nav host fragment, not of the activity; the edit
        // item is clicked only once one is resumed.
        SignedIn.waitFor { detail.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments?.any { it is DetailFragment && it.isResumed } == true }
        shadowOf(detail).clickMenuItem(R.id.detail_menu_edit)
        var next: android.content.Intent? = null
        // The edit screen's intent is taken from the detail screen or from home; each poll
        // consumes the next started intent until one names EditCalendarItemActivity.
        SignedIn.waitFor { next = shadowOf(detail).nextStartedActivity ?: shadowOf(home).nextStartedActivity; next?.component?.className == EditCalendarItemActivity::class.java.name }
        val edit = Robolectric.buildActivity(EditCalendarItemActivity::class.java, next).setup().get()
        // The rename is typed only after the form shows the stored name.
        SignedIn.waitFor { edit.findViewById<EditText>(R.id.name)?.text?.toString() == "Barista" }
        edit.findViewById<EditText>(R.id.name).setText("Head barista")
        shadowOf(edit).clickMenuItem(R.id.submit)
        // Polls the item itself until the new name is stored.
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id").optString("name") == "Head barista" }
    }

    /** The clickable row (an icon row of the assignment choices) that shows [text]. */
    private fun rowWith(root: View, text: String): View {
        // Depth first, a clickable group whose subtree holds the text wins over its descendants,
        // so the outermost such row in child order is returned.
        fun find(v: View): View? = when {
            v is ViewGroup && v.isClickable && texts(v).contains(text) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Throws if no clickable row shows the text.
        return find(root)!!
    }

    /**
     * Collects every TextView's text in tree order, EditTexts included; other leaf views add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
