package com.garlelia.android.crew.ui.printschedule

import android.view.View
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import java.io.File

/** Print schedule lists the weeks; a picked week's schedule is fetched as a PDF into the cache and handed to the print framework. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class PrintScheduleTest {

    @Test
    fun aWeekPrintsToAPdf() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject()
            .put("settings", JSONObject().put("schedule", JSONObject().put("startOfWorkWeek", "MONDAY"))))
        val start = System.currentTimeMillis() + 3_600_000L
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Barista").put("start", start).put("end", start + 4 * 3_600_000L))
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Closer").put("start", start + 14 * 86_400_000L).put("end", start + 14 * 86_400_000L + 3_600_000L))
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_PRINT_SCHEDULE.mFormattableFormat, org))
        val print = Robolectric.buildActivity(PrintScheduleActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val weeks = print.bindings.itemsList
        SignedIn.waitFor { weeks.measure(0, 0); weeks.layout(0, 0, 1080, 1920); weeks.childCount >= 9 }
        // the week's row is a tap target as wide as the list and as high as its words (it was 0 high), its dates beside its radio button
        val (row, count, radio) = listOf(R.id.row, R.id.count_text, R.id.radio_button).map { weeks.getChildAt(4).findViewById<View>(it) }
        assertTrue("row ${row.width}x${row.height}, words ${count.left}-${count.right} to ${count.bottom}, radio to ${radio.right}", row.width == 1080 && row.height >= count.bottom && count.left >= radio.right)
        // laid out at 1080x1920, the switch above the weeks reads its words
        print.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        assertTrue(print.bindings.toggleSwitch.text.isNotEmpty() && print.bindings.toggleSwitch.bottom <= weeks.top)
        weeks.getChildAt(4).findViewById<View>(R.id.row).performClick()
        shadowOf(print).clickMenuItem(R.id.submit)
        // The week's PDF is kept in the cache and handed to the print framework (which this test device lacks, and says so).
        SignedIn.waitFor { ShadowLog.getLogsForTag("PrintManager").any { it.msg.contains("android.software.print") } }
        val pdf = File(print.cacheDir, "printschedule.pdf").readText()
        assertTrue(pdf.startsWith("%PDF-") && pdf.contains("(Barista)") && !pdf.contains("(Closer)"))
    }
}
