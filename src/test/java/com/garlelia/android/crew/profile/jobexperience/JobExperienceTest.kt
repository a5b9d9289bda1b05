/*
 * Runs the job experience flow under Robolectric. The own profile is opened through the drawer
 * helper, and its list is searched by view type for the add-job row. The intent that row's click
 * starts is built into a live JobExperienceActivity. Save is tried twice on that one activity,
 * first empty and then with a company and a start date. Each outcome is checked against the
 * server's job-experience list for the profile id that OwnProfile.open stored, so that call must
 * come first.
 */
package com.garlelia.android.crew.profile.jobexperience

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.profile.OwnProfile
import com.garlelia.android.crew.profile.adapter.ProfileViewItemType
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
 * The own profile's "add job experience" row opens the job experience screen; without a company and a start
 * date it is refused, with them it is saved on the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class JobExperienceTest {

    @Test
    fun jobExperienceIsSavedOnceComplete() {
        val (screen, content) = OwnProfile.open()
        val list = OwnProfile.views(content).filterIsInstance<RecyclerView>().first()
        // The add row is matched by the enum's ordinal, so this works only while the adapter
        // reports those ordinals as its view types.
        val add = ProfileViewItemType.ADD_JOB_EXPERIENCE_ITEM.ordinal
        var row: RecyclerView.ViewHolder? = null
        // Repeats until the adapter has loaded and the row is bound:
        // findViewHolderForAdapterPosition gives null for a position not yet laid out, so the
        // scroll is retried.
        SignedIn.waitFor {
            val position = (0 until list.adapter!!.itemCount).firstOrNull { list.adapter!!.getItemViewType(it) == add }
            position?.let { list.scrollToPosition(it); list.findViewHolderForAdapterPosition(it) }.also { row = it } != null
        }
        // laid out at 1080x1920, the row reads its words: the add-job title beside the plus
        screen.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        (row!!.itemView as ViewGroup).run { assertTrue((getChildAt(1) as TextView).text.isNotEmpty() && getChildAt(1).width > 0 && getChildAt(1).left >= getChildAt(0).right) }
        row!!.itemView.performClick()
        var next: Intent? = null
        SignedIn.waitFor { shadowOf(screen).nextStartedActivity?.also { next = it }?.component != null }
        // The shadow only records the started intent; the screen is built by hand from it.
        val job = Robolectric.buildActivity(JobExperienceActivity::class.java, next).setup().get()
        // laid out at 1080x1920, its two switches read their words (current job, shown on the profile)
        job.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        assertTrue(listOf(R.id.current_switch, R.id.visible_switch).all { job.findViewById<TextView>(it).let { s -> s.text.isNotEmpty() && s.width > 0 } })

        // Nothing filled in: refused with the invalid-fields dialog, and nothing reaches the server.
        shadowOf(job).clickMenuItem(R.id.work_experience_menu_save_or_submit)
        // Read straight after the click, so the refusal dialog must be shown synchronously by the
        // menu handler.
        val refused = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(refused.isShowing)
        refused.dismiss()
        // Zero proves nothing was sent only if the profile had no job experience to begin with.
        assertEquals(0, SignedIn.call("GET", "/profiles/${OwnProfile.profileId}/job-experience").getJSONArray("elements").length())

        job.findViewById<EditText>(R.id.company_edit).setText("Corner Cafe")
        job.findViewById<EditText>(R.id.start_date_text).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from zero, so month 2 is the year's third month.
        picker.updateDate(2020, 2, 1)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waiting for the dialog to close lets the picked date reach the field before the second
        // save.
        SignedIn.waitFor { !picker.isShowing }
        shadowOf(job).clickMenuItem(R.id.work_experience_menu_save_or_submit)
        // Finishing with RESULT_OK marks an accepted save; the server list is read only after
        // that.
        SignedIn.waitFor { job.isFinishing }
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(job).resultCode)
        val saved = SignedIn.call("GET", "/profiles/${OwnProfile.profileId}/job-experience").getJSONArray("elements")
        // The message argument prints the whole array if the first element is not the company.
        assertEquals(saved.toString(), "Corner Cafe", saved.getJSONObject(0).optString("companyName"))
    }

    /**
     * EXACTLY specs force the decor view to that pixel size, so widths and positions can be
     * asserted.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
}
