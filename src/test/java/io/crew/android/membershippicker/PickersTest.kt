/*
 * Walks the add-shift form through its pickers against the test server. Each test first shapes the
 * organization over the API (domains, shift settings, and an add-on or a job) and adds a second
 * member. It then opens the calendar-create route from home and builds the started
 * CreateCalendarItemActivity by hand. Fragments are found by type in the activity's fragment
 * manager, and rows are found as clickable views holding a text. Layouts are forced at 1080x1920
 * before geometry checks. The first test ends by reading the organization's calendar data from the
 * server; the second ends with the activity the link dialog starts.
 */
package io.crew.android.membershippicker

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import assignmenttype.AssignmentTypeFragment
import com.garlelia.android.crew.EntityEventsFetcher
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.push.PushListenerService
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import io.crew.android.jobs.JobPickerFragment
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** On the add-a-shift form, the job picker lists the organization's jobs and the membership picker its members; the shift reaches the server with the picked job and member.
 * With the Square add-on installed, picking a member with no linked account offers to link her; Add coworker there opens the add-coworker screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PickersTest {

    @Test
    fun aShiftGetsItsJobAndMemberFromThePickers() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // Job support is switched on and multi-assign off, and the enterprise account id set here
        // is the one the job below names as its parent.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject().put("shiftSettings", JSONObject().put("supportsJob", true).put("isMultiAssign", false))))
            .put("enterpriseAccountId", "corner-cafe-account"))
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        // The membership ties the new user to the organization as an active non-admin, and the
        // member picker is later expected to list her.
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", org).put("userId", grace)
            .put("fromId", JSONObject().put("id", org).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false).put("status", "ACTIVE"))
        // The job's parent is the enterprise account set above, not the organization, yet the
        // picker must still show it.
        val job = SignedIn.call("POST", "/jobs", JSONObject().put("title", "Barista").put("status", "ACTIVE")
            .put("parentId", JSONObject().put("id", "corner-cafe-account").put("entityType", "enterpriseAccount"))).getString("id")
        val home = SignedIn.openHome()
        // The route takes the organization id, the assigned_shift kind and a start 86,400,000 ms
        // (one day) after now.
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", System.currentTimeMillis() + 86_400_000L))
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // A shown job field with a click listener means the form is ready to open the job picker.
        SignedIn.waitFor { create.findViewById<View>(R.id.job)?.let { it.isShown && it.hasOnClickListeners() } == true }
        // laid out at 1080x1920, the job row reads its word and asks for a job
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val label = create.findViewById<TextView>(R.id.job_section_label); val jobField = create.findViewById<TextView>(R.id.job)
        // The label must read Job and the empty field must hint Select a job, both with nonzero
        // width.
        assertTrue("'${label.text}' ${label.width} wide, '${jobField.hint}' ${jobField.width} wide", label.text.toString() == "Job" && label.width > 0 && jobField.hint == "Select a job" && jobField.left >= label.right && jobField.width > 0)
        create.findViewById<View>(R.id.job).performClick()
        SignedIn.waitFor { shown<JobPickerFragment>(create)?.view?.let { rowWith(it, "Barista") } != null }
        // laid out at 1080x1920, the job picker fills the screen (not the form's first size): Continue lies under the job's row
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val jobs = shown<JobPickerFragment>(create)!!.requireView().findViewById<RecyclerView>(R.id.job_list)
        val confirm = shown<JobPickerFragment>(create)!!.requireView().findViewById<View>(R.id.confirm_button)
        // Rows are the list's attached children; a row counts when any text beneath it reads
        // Barista.
        val jobRow = (0 until jobs.childCount).map { jobs.getChildAt(it) }.firstOrNull { "Barista" in texts(it) }
        // The container's parent gives the full screen height that the picker's view must equal.
        val screen = create.findViewById<View>(R.id.container).parent as View
        assertTrue("job row $jobRow, Continue at y${y(confirm)}, picker ${shown<JobPickerFragment>(create)!!.requireView().height} of ${screen.height}", jobRow != null && y(confirm) >= y(jobRow) + jobRow.height
            && shown<JobPickerFragment>(create)!!.requireView().height == screen.height)
        // The row is picked and then Continue confirms it; the form's job field must then read the
        // job title.
        rowWith(shown<JobPickerFragment>(create)!!.requireView(), "Barista")!!.performClick()
        shown<JobPickerFragment>(create)!!.requireView().findViewById<View>(R.id.confirm_button).performClick()
        SignedIn.waitFor { create.findViewById<TextView>(R.id.job)?.text?.toString() == "Barista" }

        // The form's submit menu item leads to the assignment-type choice, and choosing assigned
        // leads on to the member picker.
        shadowOf(create).clickMenuItem(R.id.submit)
        SignedIn.waitFor { shown<AssignmentTypeFragment>(create)?.view != null }
        rowWith(shown<AssignmentTypeFragment>(create)!!.requireView(), create.getString(R.string.label_assignment_type_assigned))!!.performClick()
        SignedIn.waitFor { shown<MembershipPickerFragment>(create)?.view?.let { rowWith(it, "Grace Hopper") } != null }
        // the member picker's search asks for what to search
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        // The search field must show its Search hint, have width and be shown.
        val search = shown<MembershipPickerFragment>(create)!!.requireView().findViewById<TextView>(R.id.search)
        assertTrue("'${search.hint}' ${search.width} wide", search.hint == "Search" && search.width > 0 && search.isShown)
        rowWith(shown<MembershipPickerFragment>(create)!!.requireView(), "Grace Hopper")!!.performClick()
        // The picker's own submit sends the shift with the picked job and member.
        shown<MembershipPickerFragment>(create)!!.requireView().findViewById<View>(R.id.submit).performClick()
        // The server's calendar items, taken as one JSON string, must contain both the member's
        // user id and the job id; the match is by substring.
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/$org/all-calendar-data").getJSONArray("calendarItems").toString().let { it.contains(grace) && it.contains(job) } }
    }

    @Test
    fun addCoworkerOfTheLinkDialogOpensTheAddCoworkerScreen() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        // No job support is set here, and the test submits the form without picking a job.
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject().put("shiftSettings", JSONObject().put("isMultiAssign", false)))))
        // the organization's Square add-on installed (its sign-in form sent); Grace has no linked account
        SignedIn.call("POST", "/organizations/$org/add-ons/614a20a8134e3a25dffa9177", JSONObject())
        val grace = SignedIn.call("POST", "/users", JSONObject().put("profile", JSONObject().put("fullName", "Grace Hopper"))).getString("id")
        SignedIn.call("POST", "/memberships", JSONObject().put("organizationId", org).put("userId", grace)
            .put("fromId", JSONObject().put("id", org).put("entityType", "organization"))
            .put("toId", JSONObject().put("id", grace).put("entityType", "user")).put("isAdmin", false).put("status", "ACTIVE"))
        val home = SignedIn.openHome()
        // The running app's database, reached through the component's private provider field by
        // reflection.
        val addOns = com.garlelia.android.crew.Application.getInstance().component.let { c -> c.javaClass.getDeclaredField("provideCrewDatabaseProvider")
            .apply { isAccessible = true }.get(c) as javax.inject.Provider<*> }.get() as io.crew.android.persistence.sqlite.CrewDatabase
        syncAsOnPush() // the sync a push starts (this JVM's second test sees no synced data otherwise)
        // The form opens only after the organization's add-on row is stored locally, since the
        // link offer comes with that add-on.
        SignedIn.waitFor { java.util.concurrent.Executors.newSingleThreadExecutor().submit<Boolean> { addOns.organizationAddonDao().findByOrganizationAndAddOn(org, "614a20a8134e3a25dffa9177") != null }.get() }
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", System.currentTimeMillis() + 86_400_000L))
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The form fragment tagged tagForm must have a view before its submit menu item is
        // clicked.
        SignedIn.waitFor { create.supportFragmentManager.findFragmentByTag("tagForm")?.view != null }
        shadowOf(create).clickMenuItem(R.id.submit)
        SignedIn.waitFor { shown<AssignmentTypeFragment>(create)?.view != null }
        rowWith(shown<AssignmentTypeFragment>(create)!!.requireView(), create.getString(R.string.label_assignment_type_assigned))!!.performClick()
        SignedIn.waitFor { shown<MembershipPickerFragment>(create)?.view?.let { rowWith(it, "Grace Hopper") } != null }
        rowWith(shown<MembershipPickerFragment>(create)!!.requireView(), "Grace Hopper")!!.performClick()
        shown<MembershipPickerFragment>(create)!!.requireView().findViewById<View>(R.id.submit).performClick()
        // the dialog offers to link her; its Add coworker button opens the add-coworker screen
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The neutral button clicked above must start the add-coworker activity.
        SignedIn.waitFor { shadowOf(create).nextStartedActivity?.component?.className == GroupDetailAddToEveryoneActivity::class.java.name }
    }

    /**
     * Returns the first fragment of type T in the activity's fragment manager, or null; the
     * reified type lets filterIsInstance test it at run time.
     */
    private inline fun <reified T> shown(screen: CreateCalendarItemActivity): T? =
        screen.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** The clickable row under [root] that shows [text] (lists laid out first), or null. */
    private fun rowWith(root: View, text: String): View? {
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080x4000 layout lets the list attach as
        // many rows as fit, since rows exist as children only after layout.
        if (root is RecyclerView) { root.measure(0, 0); root.layout(0, 0, 1080, 4000) }
        // Children are searched before the view itself, so the deepest clickable view holding the
        // text wins over its clickable ancestors.
        if (root is ViewGroup) for (i in 0 until root.childCount) rowWith(root.getChildAt(i), text)?.let { return it }
        // A match needs a click listener and the text in any TextView beneath, not only on the
        // view itself.
        return if (root.hasOnClickListeners() && texts(root).contains(text)) root else null
    }

    /**
     * Runs the fetch a push would start and blocks until its finish callback sets done.
     */
    private fun syncAsOnPush() {
        var done = false
        EntityEventsFetcher().fetchEntityEvents(object : PushListenerService.FinishCallback { override fun onFinish() { done = true } })
        SignedIn.waitFor { done }
    }

    /**
     * An EXACTLY spec, so measure gives the view this size whatever its layout params say.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * Index 1 of the location array is the vertical position within the window.
     */
    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /**
     * Collects all TextView texts beneath the view, in tree order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
