package com.garlelia.android.crew.ui.calendaritem.edit

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.google.android.material.snackbar.Snackbar
import io.crew.constants.routing.RouteType
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * The shift form never sends an end before its start. Submitting a shift whose end is before
 * its start shows the form's error and sends nothing; an end picked before the start pulls the
 * start back to it, and then the shift is sent.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class EndBeforeStartTest {

    @Test
    fun anEndBeforeTheStartIsRefused() {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject())))
        // noon tomorrow: the end (two hours before) and the 6:00 picked below fall on the start's day, before it, at any time of day
        val start = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, 1); set(java.util.Calendar.HOUR_OF_DAY, 12)
            set(java.util.Calendar.MINUTE, 0); set(java.util.Calendar.SECOND, 0); set(java.util.Calendar.MILLISECOND, 0) }.timeInMillis
        val id = SignedIn.call("POST", "/calendar-items", JSONObject().put("organizationId", org).put("type", "MULTI_ASSIGNEE_SHIFT")
            .put("status", "OPEN").put("name", "Barista").put("start", start).put("end", start - 2 * 3_600_000L)).getString("id")
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_EDIT_CALENDAR_ITEM.mFormattableFormat, org, id, "SHIFT", "UNSELECTED"))
        val edit = Robolectric.buildActivity(EditCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { edit.findViewById<EditText>(R.id.name)?.text?.toString() == "Barista" }
        val error = edit.getString(R.string.error_invalid_start_end_times)
        edit.findViewById<EditText>(R.id.name).setText("Head barista")
        shadowOf(edit).clickMenuItem(R.id.submit)
        SignedIn.waitFor { snackbarText(edit) == error }
        assertEquals("Barista", SignedIn.call("GET", "/calendar-items/$id").getString("name"))

        // An end picked before the start takes the start with it; the shift is then sent.
        val form = edit.supportFragmentManager.fragments.filterIsInstance<app.calendaritem.form.CalendarItemFormFragment>().first()
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.CalendarItemFormBinding>(form.requireView())!!.secondSection.root.performClick()
        SignedIn.waitFor { ShadowDialog.getLatestDialog() is TimePickerDialog }
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(6, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        shadowOf(edit).clickMenuItem(R.id.submit)
        SignedIn.waitFor { SignedIn.call("GET", "/calendar-items/$id").optString("name") == "Head barista" }
        val sent = SignedIn.call("GET", "/calendar-items/$id")
        // The edit sends the times as its start and end events.
        assertEquals(sent.getJSONObject("dtStart").toString(), sent.getJSONObject("dtEnd").toString())
    }

    private fun snackbarText(activity: android.app.Activity): String? {
        fun find(v: android.view.View): String? = when {
            v is Snackbar.SnackbarLayout -> v.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(activity.window.decorView)
    }
}
