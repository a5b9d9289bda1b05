package io.crew.tasks

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioButton
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources3.RecurrenceFragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import io.crew.constants.routing.RouteType
import io.crew.tasks.TaskScreens.open
import io.crew.tasks.TaskScreens.rows
import io.crew.tasks.TaskScreens.shown
import io.crew.tasks.TaskScreens.texts
import io.crew.tasks.TaskScreens.upsertRow
import io.crew.tasks.activity.TaskActivity
import io.crew.tasks.detail.TaskDetailFragment
import io.crew.tasks.list.TaskListFragment
import io.crew.tasks.recurrence.RecurrenceContainerFragment
import io.crew.tasks.upsert.UpsertFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A task made to repeat (the editor's repeats switch, Weekly on Tuesday on the recurrence screen, Done) reaches the server
 * with its recurrence schedule. The app makes no instances itself: the backend repeats the task from that schedule.
 * The server hands it back: the task's detail shows its repeat, also after a new start, and its Edit opens with the switch on
 * and Tuesday picked; turned off there and saved, the detail shows none. Made due on a date in its next Edit, and the due date
 * switched off in the one after, the server holds no due date and the detail shows none, also when opened afresh.
 * On the way, Monthly (on one day) offers its day spinner and no grid of days, which is for several days of the month.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class TaskRecurrenceTest {

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aWeeklyTaskReachesTheServerWithItsSchedule() {
        SignedIn.signIn()
        TaskScreens.seedTask("Seeded first")
        // the owner turns due dates on: the editor shows its due row
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true).put("dueDateEnabled", true))))
        val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.task_list_create, 0)
        ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).setText("Mop the floor")
        // laid out at 1080x1920: the due and repeats rows read their words before their switches (the time row waits for a date)
        tasks.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        for ((holder, word, switch) in listOf(Triple("DateTimeViewHolder", R.id.date_label, R.id.date_switch), Triple("RecurrenceViewHolder", R.id.header, R.id.repeats_switch))) {
            val row = upsertRow(tasks, holder); val label = row.findViewById<android.widget.TextView>(word); val toggle = row.findViewById<View>(switch)
            assertTrue("$holder: '${label.text}' ${label.left}-${label.right}x${label.top}-${label.bottom}, switch ${toggle.left}-${toggle.right}x${toggle.top}-${toggle.bottom}", label.text.isNotEmpty() && label.width > 0
                && label.right <= toggle.left && label.top < toggle.bottom && toggle.top < label.bottom && row.findViewById<View>(R.id.time_switch)?.isShown != true)
        }
        views(upsertRow(tasks, "RecurrenceViewHolder")).filterIsInstance<SwitchCompat>().single().performClick()
        SignedIn.waitFor { shown(tasks) is RecurrenceContainerFragment }

        var recurrence: RecurrenceFragment? = null
        SignedIn.waitFor { recurrence = shown(tasks)?.childFragmentManager?.fragments?.filterIsInstance<RecurrenceFragment>()?.firstOrNull(); recurrence?.view != null }
        val options = recurrence!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { rows(options).isNotEmpty() }
        // laid out at 1080x1920, the recurrence screen spans the phone's width
        tasks.window.decorView.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
        assertEquals(1080, recurrence!!.requireView().width)
        rows(options).first().performClick() // the frequency header opens the options
        SignedIn.waitFor { rows(options).size > 1 }
        // Monthly on one day: its row offers the day spinner, and no 31-day grid (that is for several days of the month)
        rows(options).flatMap { views(it) }.filterIsInstance<RadioButton>().first { "monthly" in it.text.toString().lowercase() }.run { isPressed = true; performClick() }
        SignedIn.waitFor { rows(options).flatMap { views(it) }.any { it.id == R.id.monthly_spinner && it.isShown } }
        assertEquals(false, rows(options).flatMap { views(it) }.first { it.id == R.id.grid_recycler }.isShown)
        // its label reads its words above the spinner
        rows(options).first { it.findViewById<View>(R.id.monthly_spinner) != null }.let { assertTrue(it.findViewById<android.widget.TextView>(R.id.label).let { l -> l.text.toString() == "Monthly on the" && l.width > 0 && l.bottom <= it.findViewById<View>(R.id.monthly_spinner).top }) }
        rows(options).first().performClick() // the options again
        SignedIn.waitFor { rows(options).flatMap { views(it) }.any { it is RadioButton } }
        val weekly = rows(options).flatMap { views(it) }.filterIsInstance<RadioButton>().first { "weekly" in it.text.toString().lowercase() }
        weekly.isPressed = true // the options take only a tap, not a programmatic check
        weekly.performClick()
        SignedIn.waitFor { rows(options).flatMap { views(it) }.any { it.id == R.id.recurrence_frequency_weekly_tuesday && it.isShown } }
        rows(options).flatMap { views(it) }.first { it.id == R.id.recurrence_frequency_weekly_tuesday }.performClick()
        recurrence!!.requireView().findViewById<View>(R.id.done_button).performClick()

        SignedIn.waitFor { shown(tasks) is UpsertFragment }
        // the rows shown again are the ones from before the recurrence screen until the task's rows are rebuilt with the typed title
        SignedIn.waitFor { ((upsertRow(tasks, "TextInputViewHolder") as ViewGroup).getChildAt(0) as EditText).text.toString() == "Mop the floor" }
        shown(tasks)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        var task: JSONObject? = null
        SignedIn.waitFor { task = TaskScreens.serverList("/tasks").firstOrNull { it.optString("title") == "Mop the floor" }; task != null }
        assertEquals("WEEKLY [\"TUESDAY\"]", task!!.getJSONObject("recurrenceSchedule").let { it.getString("frequency") + " " + it.getJSONArray("daysOfWeek") })
        // its detail shows its repeat, and so does the detail opened after a new start
        val link = RouteType.TASK_DETAIL.mFormattableFormat.format(SignedIn.organizationId, task!!.getString("id"))
        fun repeats(at: TaskActivity) = shown(at)?.view?.let { v -> views(v).filterIsInstance<RecyclerView>().firstOrNull() }
            ?.let { list -> rows(list).any { list.getChildViewHolder(it).javaClass.simpleName == "NoteViewHolder" && texts(it).any { t -> t.isNotEmpty() } } } == true
        open(SignedIn.openHome(), link).let { SignedIn.waitFor { repeats(it) } }
        val detail = open(SignedIn.openHome(), link)
        SignedIn.waitFor { repeats(detail) }
        // its Edit opens with the repeats switch on, and its recurrence screen with Tuesday picked
        val menu = detail.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu
        SignedIn.waitFor { menu.findItem(R.id.task_detail_edit)?.isVisible == true }
        menu.performIdentifierAction(R.id.task_detail_edit, 0)
        SignedIn.waitFor { upsertRow(detail, "RecurrenceViewHolder").findViewById<SwitchCompat>(R.id.repeats_switch).isChecked }
        upsertRow(detail, "RecurrenceViewHolder").findViewById<View>(R.id.edit).performClick()
        SignedIn.waitFor { shown(detail) is RecurrenceContainerFragment }
        var again: RecurrenceFragment? = null
        SignedIn.waitFor { again = shown(detail)?.childFragmentManager?.fragments?.filterIsInstance<RecurrenceFragment>()?.firstOrNull(); again?.view != null }
        val days = again!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { rows(days).flatMap { views(it) }.any { it.id == R.id.recurrence_frequency_weekly_tuesday } }
        assertEquals(listOf(R.id.recurrence_frequency_weekly_tuesday), rows(days).flatMap { views(it) }.filter { it is android.widget.CheckBox && it.isChecked }.map { it.id })
        again!!.requireView().findViewById<View>(R.id.done_button).performClick()
        // turned off and saved, the detail shows no repeat
        SignedIn.waitFor { shown(detail) is UpsertFragment && upsertRow(detail, "RecurrenceViewHolder").findViewById<SwitchCompat>(R.id.repeats_switch).isChecked }
        upsertRow(detail, "RecurrenceViewHolder").findViewById<SwitchCompat>(R.id.repeats_switch).performClick()
        SignedIn.waitFor { !upsertRow(detail, "RecurrenceViewHolder").findViewById<SwitchCompat>(R.id.repeats_switch).isChecked }
        shown(detail)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { shown(detail) is TaskDetailFragment && TaskScreens.serverList("/tasks").single { it.optString("title") == "Mop the floor" }.isNull("recurrenceSchedule") }
        // then made due today in its Edit (the due switch opens the date picker) and shown so, and switched off in the next Edit:
        // the server holds no due date
        fun due(at: TaskActivity) = views(at.window.decorView).any { it.id == R.id.due_date && it.isShown && (it as android.widget.TextView).text.isNotEmpty() }
        for (on in listOf(true, false)) {
            SignedIn.waitFor { shown(detail) is TaskDetailFragment && menu.findItem(R.id.task_detail_edit)?.isVisible == true }
            menu.performIdentifierAction(R.id.task_detail_edit, 0)
            SignedIn.waitFor { upsertRow(detail, "DateTimeViewHolder").findViewById<SwitchCompat>(R.id.date_switch).let { it.isEnabled && it.isChecked != on } }
            upsertRow(detail, "DateTimeViewHolder").findViewById<View>(R.id.date_switch).performClick()
            if (on) (ShadowDialog.getLatestDialog() as DatePickerDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            SignedIn.waitFor { upsertRow(detail, "DateTimeViewHolder").findViewById<SwitchCompat>(R.id.date_switch).isChecked == on }
            shown(detail)!!.requireView().findViewById<View>(R.id.header_primary_action_button).performClick()
            SignedIn.waitFor { shown(detail) is TaskDetailFragment && TaskScreens.serverList("/tasks").single { it.optString("title") == "Mop the floor" }.isNull("dueDate") != on }
            SignedIn.waitFor { due(detail) == on }
        }
        // the detail shows neither repeat nor due date, also opened afresh
        for (at in listOf(detail, open(SignedIn.openHome(), link))) {
            SignedIn.waitFor { texts(at.window.decorView).contains("Mop the floor") && !repeats(at) && !due(at) }
        }
    }

    @Test
    fun startAndEndTimesPickedAreKeptApart() {
        SignedIn.signIn()
        SignedIn.call("PATCH", "/organizations/${SignedIn.organizationId}", JSONObject().put("settings", JSONObject().put("tasks", JSONObject().put("enabled", true))))
        val tasks = open(SignedIn.openHome(), RouteType.TASK_LIST.mFormattableFormat.format(SignedIn.organizationId))
        SignedIn.waitFor { shown(tasks) is TaskListFragment }
        tasks.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.task_list_create, 0)
        views(upsertRow(tasks, "RecurrenceViewHolder")).filterIsInstance<SwitchCompat>().single().performClick()
        var recurrence: RecurrenceFragment? = null
        SignedIn.waitFor { recurrence = shown(tasks)?.childFragmentManager?.fragments?.filterIsInstance<RecurrenceFragment>()?.firstOrNull(); recurrence?.view != null }
        val options = recurrence!!.requireView().findViewById<RecyclerView>(R.id.recycler)
        SignedIn.waitFor { rows(options).isNotEmpty() }
        rows(options).first().performClick() // the frequency header opens the options; the time range is picked
        SignedIn.waitFor { rows(options).flatMap { views(it) }.any { it.id == R.id.recurrence_frequency_time_range } }
        rows(options).flatMap { views(it) }.first { it.id == R.id.recurrence_frequency_time_range }.run { isPressed = true; performClick() }
        fun time(id: Int) = rows(options).flatMap { views(it) }.firstOrNull { it.id == id }?.findViewById<android.widget.TextView>(R.id.time_detail)?.text?.toString()
        SignedIn.waitFor { time(R.id.end) != null }
        fun pick(id: Int, hour: Int) {
            rows(options).flatMap { views(it) }.first { it.id == id }.performClick()
            SignedIn.waitFor { ShadowDialog.getLatestDialog() is android.app.TimePickerDialog && ShadowDialog.getLatestDialog().isShowing }
            (ShadowDialog.getLatestDialog() as android.app.TimePickerDialog).run { updateTime(hour, 0); getButton(DialogInterface.BUTTON_POSITIVE).performClick() }
        }
        // 9:00 picked for the start, then 17:00 in the end time's picker: the start stays 9:00 and the end reads 17:00
        val midnight = time(R.id.start)
        pick(R.id.start, 9)
        SignedIn.waitFor { time(R.id.start) != midnight }
        val nine = time(R.id.start)
        pick(R.id.end, 17)
        SignedIn.waitFor { time(R.id.end)!!.startsWith("5:00") || time(R.id.start) != nine }
        assertEquals(nine, time(R.id.start))
        assertEquals("5:00 PM", time(R.id.end))
    }
}
