package io.crew.home.calendar

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An admin's calendar shows the week card of their shift, its texts apart at 1080x1920; a tap on its words opens the
 * wage dialog, and once a wage is saved the card shows the week's earnings worked out from it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class WageTest {

    @Test
    fun theWeekCardOpensTheWageDialogAndShowsTheEarnings() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        val start = System.currentTimeMillis() + 3_600_000L
        SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT").put("status", "ACTIVE")
            .put("name", "Closing").put("start", start).put("end", start + 4 * 3_600_000L)
            .put("members", JSONArray(listOf(JSONObject().put("userId", SignedIn.userId).put("type", "USER")))))
        val home = SignedIn.openHome()
        val calendar = SignedIn.calendarTab(home)
        val list = calendar!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        val exactly = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        val card = { home.window.decorView.run { measure(exactly(1080), exactly(1920)); layout(0, 0, 1080, 1920) }
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<View>(R.id.progress_frame) != null } }
        SignedIn.waitFor(20) { card() != null }
        // A tap on the week's words opens the wage dialog; the wage saved, the card shows the 4 hours' earnings.
        val week = card()!!.findViewById<View>(R.id.footer_text)
        val at = IntArray(2).also { week.getLocationInWindow(it) }.map { it + 1f }
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { action ->
            MotionEvent.obtain(0, 0, action, at[0], at[1], 0).also { home.window.decorView.dispatchTouchEvent(it); it.recycle() } }
        SignedIn.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as android.app.AlertDialog
        dialog.findViewById<EditText>(R.id.wage_edit_text).setText("20")
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        SignedIn.waitFor { card()?.findViewById<android.widget.TextView>(R.id.detail_text)?.text.toString() == "$80.00" }
        // Laid out at 1080x1920, the card's texts shown lie one under another, all within the card's tap area.
        val frame = card()!!.findViewById<View>(R.id.progress_frame)
        val shown = textViews(card()!!).filter { it.text.isNotEmpty() }.map { y(it) to y(it) + it.height }
        assertTrue(shown.size >= 4)
        shown.zipWithNext().forEach { (above, below) -> assertTrue("$shown", above.second <= below.first) }
        assertEquals(true, y(frame) <= shown.first().first && shown.last().second <= y(frame) + frame.height)
    }

    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]
}
