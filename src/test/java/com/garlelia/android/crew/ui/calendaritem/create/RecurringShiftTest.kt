package com.garlelia.android.crew.ui.calendaritem.create

import com.garlelia.android.crew.ui.availability.Wizard
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources3.RecurrenceFragment
import assignmenttype.AssignmentTypeFragment
import com.garlelia.android.crew.InstalledApplication
import com.garlelia.android.crew.R
import com.garlelia.android.crew.SignedIn
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.calendaritem.edit.EditCalendarItemActivity
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import io.crew.constants.routing.RouteType
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * An admin of an organization whose shift settings support recurrence picks a weekly repeat on
 * Tuesday and Friday for a new shift on the recurrence screen (CreateCalendarItemActivity turns the form's always-on
 * repeat off for every mode; the form then shows the repeat row for assigned shifts only where
 * settings.schedule.shiftSettings.supportsRecurrence), assigns it to two coworkers through
 * multi-assign; the server holds the active weekly shift with both, and the calendar tab shows it on
 * each of its days; editing all its occurrences lists its members, and one added there joins the schedule and its coming shifts.
 *
 * The tests run by name, the shift's creation first: it waits on the server's updates, which the app's network singletons bring only to the
 * first test's app.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner::class)
@Config(application = InstalledApplication::class)
class RecurringShiftTest {

    @Test
    fun adminCreatesARecurringShiftForTwo() {
        val org = signInWithRecurringShifts()
        val coworkers = listOf("Grace Hopper", "Alan Turing", "Katherine Johnson").map { name ->
            Wizard.member(org, name)
        }
        val home = SignedIn.openHome()
        // next Tuesday, 9:00
        val start = LocalDate.now().plusDays(1).let { it.plusDays((DateTimeConstants.TUESDAY - it.dayOfWeek + 7) % 7) }
            .toDateTime(LocalTime(9, 0)).millis
        // in a first form, a repeat picked monthly on the 19th reads so on its repeat row (the server's preview of it)
        repeatScreen(home, org, start, R.string.recurrence_frequency_option_monthly).let { (form, screen, list) ->
            SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); list.findViewById<View>(R.id.monthly_spinner) != null }
            list.findViewById<android.widget.Spinner>(R.id.monthly_spinner).setSelection(18)
            SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); shadowOf(android.os.Looper.getMainLooper()).idle(); true }
            screen.findViewById<View>(R.id.done_button).performClick()
            SignedIn.waitFor { form.findViewById<TextView>(R.id.repeat)?.text?.toString() == "Repeats monthly on the 19th" }
            form.finish()
        }
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", start))
        val create = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // The repeat row shows once the organization's shift settings are read; it opens the recurrence screen.
        SignedIn.waitFor { create.findViewById<View>(R.id.repeat_container)?.visibility == View.VISIBLE }
        // laid out at 1080x1920, before a repeat is picked the row reads Repeat
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        create.findViewById<TextView>(R.id.repeat).let { assertEquals(true, it.width > 0 && it.text.isEmpty() && it.hint.toString() == create.getString(R.string.repeat)) }
        create.findViewById<View>(R.id.repeat).performClick()
        var recurrence: RecurrenceFragment? = null
        SignedIn.waitFor { recurrence = create.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<RecurrenceFragment>().firstOrNull(); recurrence?.view != null }
        val options = recurrence!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        // The frequency row opens the choices; the weekly choice is picked, on Tuesday and Friday.
        val weekly = create.getString(R.string.recurrence_frequency_option_weekly)
        tapRow(options, create.getString(R.string.recurrence_frequency_option_no_repeats))
        tapRow(options, weekly)
        for (day in listOf(R.id.recurrence_frequency_weekly_tuesday, R.id.recurrence_frequency_weekly_friday)) {
            SignedIn.waitFor { options.measure(0, 0); options.layout(0, 0, 1080, 1920); options.findViewById<View>(day) != null }
            options.findViewById<View>(day).performClick()
        }
        // laid out at 1080x1920, the seven day boxes read their days side by side
        create.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val days = listOf(R.id.recurrence_frequency_weekly_sunday, R.id.recurrence_frequency_weekly_monday, R.id.recurrence_frequency_weekly_tuesday, R.id.recurrence_frequency_weekly_wednesday,
            R.id.recurrence_frequency_weekly_thursday, R.id.recurrence_frequency_weekly_friday, R.id.recurrence_frequency_weekly_saturday).map { options.findViewById<TextView>(it) }
        assertEquals(listOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"), days.map { it.text.toString() })
        assertEquals(true, days.zipWithNext().all { (a, b) -> b.left >= a.right } && days.last().right <= 1080)
        recurrence!!.requireView().findViewById<View>(R.id.done_button).performClick()
        SignedIn.waitFor { create.supportFragmentManager.fragments.none { it is io.crew.calendar.recurrence.RecurrenceContainerFragment } }
        // the form's repeat row then tells the repeat picked (the server's preview of it)
        SignedIn.waitFor { create.findViewById<TextView>(R.id.repeat).text.startsWith("Repeats weekly") }
        shadowOf(create).clickMenuItem(R.id.submit)
        var type: AssignmentTypeFragment? = null
        SignedIn.waitFor { type = create.supportFragmentManager.fragments.filterIsInstance<AssignmentTypeFragment>().firstOrNull(); type?.view != null }
        // A shift with a repeat is offered assigned or unassigned, not requestable.
        assertEquals(false, texts(type!!.requireView()).contains(create.getString(R.string.label_assignment_type_requestable)))
        rowWith(type!!.requireView(), create.getString(R.string.label_assignment_type_assigned)).performClick()
        val next = shadowOf(create).nextStartedActivity
        assertEquals(MultiAssignActivity::class.java.name, next.component!!.className)
        val assign = Robolectric.buildActivity(MultiAssignActivity::class.java, next).setup().get()
        val list = assign.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.multi_assign_layout_coworkers)
        SignedIn.waitFor(30) { list.measure(0, 0); list.layout(0, 0, 1080, 1920); texts(list).containsAll(listOf("Grace Hopper", "Alan Turing")) }
        for (name in listOf("Grace Hopper", "Alan Turing")) {
            (0 until list.childCount).map { list.getChildAt(it) }.first { name in texts(it) }.performClick()
            SignedIn.waitFor { true }
        }
        // Laid out on a phone's screen, the coworker list lies under the header's search field, not over it.
        assign.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
        val search = assign.findViewById<View>(R.id.search_header_edit_text)
        // (the loading spinner, which nothing of this screen shows, stays hidden rather than over the header)
        assertEquals(false, assign.findViewById<View>(R.id.multi_assign_layout_loading).isShown)
        assertEquals(true, y(list) >= y(search) + search.height)
        assign.findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { assign.isFinishing }
        shadowOf(create).receiveResult(next, shadowOf(assign).resultCode, shadowOf(assign).resultIntent)
        var items = JSONArray()
        SignedIn.waitFor { items = SignedIn.call("GET", "/organizations/$org/all-calendar-data").getJSONArray("calendarItems"); items.length() > 0 }
        val shift = items.getJSONObject(0)
        assertEquals("ACTIVE", shift.getString("status"))
        assertEquals("WEEKLY", shift.getJSONObject("recurrenceSchedule").getString("frequency"))
        val members = shift.getJSONArray("members")
        assertEquals(coworkers.take(2).toSet(), (0 until members.length()).map { members.getJSONObject(it).getString("userId") }.toSet())

        // The calendar tab shows the shift on its Tuesday and on its Friday.
        home.bindings.tabLayout.getTabAt(2)!!.select()
        var calendar: io.crew.home.calendar.CalendarFragment? = null
        SignedIn.waitFor { calendar = home.supportFragmentManager.fragments.filterIsInstance<io.crew.home.calendar.CalendarFragment>().firstOrNull(); calendar?.view != null }
        val rows = calendar!!.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        SignedIn.waitFor(30) {
            val adapter = rows.adapter as io.crew.home.calendar.CalendarViewItemAdapter
            val days = (0 until adapter.itemCount).mapNotNull { adapter.getItemAt(it) as? io.crew.home.calendar.CalendarViewItem2.Standard }
                .filter { it.startDateTime.millis >= start && it.startDateTime.millis < start + 7 * 86_400_000L }.map { it.startDateTime.dayOfWeek }
            days.containsAll(listOf(DateTimeConstants.TUESDAY, DateTimeConstants.FRIDAY))
        }

        // Editing all its occurrences lists the shift's members; Katherine added there joins the schedule and its coming shifts.
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_EDIT_CALENDAR_ITEM.mFormattableFormat, org, shift.getString("id"), "SHIFT", "ALL"))
        val edit = Robolectric.buildActivity(EditCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { edit.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            edit.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.members)?.let { texts(it).containsAll(listOf("Grace Hopper", "Alan Turing")) } == true }
        // each member's row reads their hours scheduled that week as a number
        SignedIn.waitFor { edit.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920) }
            texts(edit.findViewById(R.id.members)).count { Regex("Hours scheduled: \\d+").matches(it) } == 2 }
        edit.findViewById<View>(R.id.members_action).performClick()
        val pick = shadowOf(edit).nextStartedActivity
        val more = Robolectric.buildActivity(MultiAssignActivity::class.java, pick).setup().get()
        val people = more.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.multi_assign_layout_coworkers)
        SignedIn.waitFor(30) { people.measure(0, 0); people.layout(0, 0, 1080, 1920); "Katherine Johnson" in texts(people) }
        (0 until people.childCount).map { people.getChildAt(it) }.first { "Katherine Johnson" in texts(it) }.performClick()
        more.findViewById<View>(R.id.header_primary_action_button).performClick()
        SignedIn.waitFor { more.isFinishing }
        shadowOf(edit).receiveResult(pick, shadowOf(more).resultCode, shadowOf(more).resultIntent)
        shadowOf(edit).clickMenuItem(R.id.submit)
        fun users(e: JSONObject) = e.getJSONArray("memberships").let { m -> (0 until m.length()).map { m.getJSONObject(it).getJSONObject("userId").getString("id") }.toSet() }
        SignedIn.waitFor { SignedIn.call("GET", "/organizations/$org/all-calendar-data").let { data ->
            users(data.getJSONArray("recurrenceSchedules").getJSONObject(0)) == coworkers.toSet()
                && (0 until data.getJSONArray("calendarItems").length()).all { users(data.getJSONArray("calendarItems").getJSONObject(it)) == coworkers.toSet() } } }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun customRepeatTakesTheUnitPickedAcrossThePhone() {
        val org = signInWithRecurringShifts()
        val home = SignedIn.openHome()
        val start = LocalDate.now().plusDays(1).toDateTime(LocalTime(9, 0)).millis
        // on Custom, "3" weeks with Wednesday tapped, then "2" months on the 5th: the form's row reads each (the server's preview of it)
        for ((value, unit, words) in listOf(Triple("3", "weeks", "Repeats every 3 weeks on Wednesday"), Triple("2", "months", "Repeats every 2 months on the 5th"))) {
            val (form, screen, list) = repeatScreen(home, org, start, R.string.recurrence_frequency_option_custom)
            fun lay() = form.window.decorView.let { it.measure(exactly(1080), exactly(1920)); it.layout(0, 0, 1080, 1920); shadowOf(android.os.Looper.getMainLooper()).idle() }
            // the list rebinds its rows from each change a while later, reusing a row once its change animation ends: a pick counts once it holds after that
            fun settle() = repeat(10) { Thread.sleep(50); shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); lay() }
            fun pick(spinner: Int, label: String) = SignedIn.waitFor { lay(); list.findViewById<android.widget.Spinner>(spinner)?.let { s ->
                s.setSelection((0 until s.adapter.count).first { s.adapter.getItem(it).toString() == label }); settle()
                list.findViewById<android.widget.Spinner>(spinner).selectedItem.toString() == label } == true }
            pick(R.id.value_spinner, value)
            pick(R.id.time_spinner, unit)
            if (unit == "weeks") {
                // the repeat screen spans the phone, and Wednesday has room and is ticked by a tap
                SignedIn.waitFor { lay(); list.findViewById<View>(R.id.weekly_options)?.isShown == true }
                assertEquals(1080, screen.width)
                val wednesday = list.findViewById<android.widget.RadioButton>(R.id.custom_weekly_wednesday)
                assertEquals(true, wednesday.width > 0 && IntArray(2).also { wednesday.getLocationInWindow(it) }[0] + wednesday.width <= 1080)
                touch(form, wednesday)
                SignedIn.waitFor { settle(); list.findViewById<android.widget.RadioButton>(R.id.custom_weekly_wednesday).isChecked }
            } else {
                // months offer the day-of-month choice
                SignedIn.waitFor { lay(); list.findViewById<View>(R.id.monthly_options)?.isShown == true && list.findViewById<View>(R.id.weekly_options)?.isShown == false }
                pick(R.id.day_of_month_spinner, "5th")
            }
            screen.findViewById<View>(R.id.done_button).performClick()
            SignedIn.waitFor { form.findViewById<TextView>(R.id.repeat)?.text?.startsWith("Repeats every") == true }
            assertEquals(words, form.findViewById<TextView>(R.id.repeat).text.toString())
            form.finish()
        }
    }

    @Test
    fun repeatScreenOutlivesARotation() {
        val org = signInWithRecurringShifts()
        val home = SignedIn.openHome()
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", System.currentTimeMillis() + 86_400_000L))
        val controller = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        fun repeatShown() = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is RecurrenceFragment && it.view != null }
        SignedIn.waitFor { controller.get().findViewById<View>(R.id.repeat_container)?.visibility == View.VISIBLE }
        controller.get().findViewById<View>(R.id.repeat).performClick()
        SignedIn.waitFor { repeatShown() }
        // the phone turns: the screen is rebuilt with the repeat screen still on it
        controller.recreate()
        SignedIn.waitFor { repeatShown() }
    }

    /** Signs in to an organization with shifts whose settings allow repeating ones; its id. */
    private fun signInWithRecurringShifts(): String {
        SignedIn.signIn()
        val org = SignedIn.organizationId
        SignedIn.call("PATCH", "/organizations/$org", JSONObject().put("domains", JSONArray(listOf("SHIFTS", "TIME_OFFS")))
            .put("settings", JSONObject().put("schedule", JSONObject().put("shiftSettings", JSONObject().put("supportsRecurrence", true)))))
        return org
    }

    /** Opens a new shift's form at [start] and on it the repeat screen with [frequency] picked: the form, the screen and its list. */
    private fun repeatScreen(home: android.app.Activity, org: String, start: Long, frequency: Int): Triple<CreateCalendarItemActivity, View, androidx.recyclerview.widget.RecyclerView> {
        CrewLinkRouter2(home).open(String.format(RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat, org, "assigned_shift", start))
        val form = Robolectric.buildActivity(CreateCalendarItemActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        SignedIn.waitFor { form.findViewById<View>(R.id.repeat_container)?.visibility == View.VISIBLE }
        form.findViewById<View>(R.id.repeat).performClick()
        var screen: View? = null
        SignedIn.waitFor { screen = form.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<RecurrenceFragment>().firstOrNull()?.view; screen != null }
        val list = screen!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler)
        tapRow(list, form.getString(R.string.recurrence_frequency_option_no_repeats))
        tapRow(list, form.getString(frequency))
        return Triple(form, screen!!, list)
    }

    /** A finger's tap on the middle of [view], as the window receives it. */
    private fun touch(activity: android.app.Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            activity.window.decorView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun y(view: View) = IntArray(2).also { view.getLocationInWindow(it) }[1]

    /** Taps the view of [list] that shows [text], once it shows. */
    private fun tapRow(list: androidx.recyclerview.widget.RecyclerView, text: String) {
        SignedIn.waitFor { list.measure(0, 0); list.layout(0, 0, 1080, 1920); text in texts(list) }
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(list)
        // A choice is a radio button the person presses (the group takes pressed checks only).
        if (v is android.widget.RadioButton) { v.isPressed = true; v.performClick(); return }
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /** The clickable row that shows [text]. */
    private fun rowWith(root: View, text: String): View {
        fun find(v: View): View? = when {
            v is ViewGroup && v.isClickable && texts(v).contains(text) -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        return find(root)!!
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
