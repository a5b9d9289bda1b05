/*
 * Signs in as a non-admin, submits a time-off request from the create screen reached by an in-app
 * link, then opens the time-off list by its own link. The list is laid out repeatedly until a
 * request row's first slot shows, and that row's Approve and Deny must both be hidden. Rows are
 * found through their data bindings, so only children bound with TimeOffRequestBaseBinding count.
 */
package com.garlelia.android.crew.ui.timeoff

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimeOffRequestBaseBinding
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import io.crew.constants.routing.RouteType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A coworker (no admin) who requested time off in the app sees their request in the time-off list, with no Approve or Deny. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class CoworkerTimeOffListTest {

    @Test
    fun coworkerSeesTheirRequestWithoutApproveOrDeny() {
        SignedIn.signIn(admin = false)
        val org = SignedIn.organizationId
        val home = SignedIn.openHome()
        // The create link carries the organization, the "time_off" type and a start one day
        // (86,400,000 ms) after now; the router starts the activity from home, so home's next
        // started intent is the one built below.
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "time_off", System.currentTimeMillis() + 86_400_000L))
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Submit is clicked only once the create screen has attached a fragment.
        SignedIn.waitFor { create.supportFragmentManager.fragments.isNotEmpty() }
        shadowOf(create).clickMenuItem(R.id.submit)
        CrewLinkRouter2(home).open(String.format(RouteType.TIME_OFF_LIST.mFormattableFormat, org))
        val screen = Robolectric.buildActivity(TimeOffListActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.pending_reviewed_list)
        var row: TimeOffRequestBaseBinding? = null
        SignedIn.waitFor(20) {
            // Measuring and laying out the decor view at exactly 1080x1920 on every try lets the
            // RecyclerView create and bind its child rows and keeps isShown current.
            screen.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            // Children whose binding is missing or of another type give null and are skipped, so
            // the first request row wins.
            row = (0 until list.childCount).firstNotNullOfOrNull { DataBindingUtil.getBinding<ViewDataBinding>(list.getChildAt(it)) as? TimeOffRequestBaseBinding }
            row?.firstSlot?.isShown == true
        }
        // Both flags are compared as one list, so a failure reports Approve and Deny together.
        row!!.run { assertEquals(listOf(false, false), listOf(approveRequest.isShown, denyRequest.isShown)) }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
