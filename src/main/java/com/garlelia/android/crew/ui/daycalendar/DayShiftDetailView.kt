/*
 * Shows one shift through a shared model that setupDetailView stores and every later call reads or
 * writes. bindCalendarItem copies the item and its flags into the model and clears the assignees.
 * updateAssignees then fills them in, and each call redraws through render. Because model is
 * lateinit, binding before setup throws instead of drawing. A tap posts CalendarItemSelectedEvent
 * only when the model holds an item and reports it selectable.
 */
package com.garlelia.android.crew.ui.daycalendar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar.CalendarItem
import app.calendar.CalendarItemMembership
import app.events3.EventBusHolder
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The day calendar's view of a lone shift: its name, time range, notes and how many work it.
 * setupDetailView must run before the first bind.
 */
class DayShiftDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var model: ShiftDetailsModel

    /**
     * These getters search the view tree on every access instead of caching the child views.
     */
    private val titleView: TextView get() = findViewById(R.id.day_shift_detail_title)
    private val timeView: TextView get() = findViewById(R.id.day_shift_detail_time)
    private val notesView: TextView get() = findViewById(R.id.day_shift_detail_notes)
    private val assigneesView: TextView get() = findViewById(R.id.day_shift_detail_assignees)

    fun setupDetailView(shiftDetailsModel: ShiftDetailsModel) {
        model = shiftDetailsModel
        // A tap posts the same selection event as a tap in the events list.
        setOnClickListener {
            // The model is read at tap time, so the listener always uses the item bound most
            // recently.
            val item = model.calendarItem
            if (item != null && model.isSelectable) {
                EventBusHolder.getBus().post(CalendarItemSelectedEvent(item))
            }
        }
    }

    fun bindCalendarItem(
        calendarItem: CalendarItem,
        userId: String,
        organizationId: String,
        canManage: Boolean,
        isEditable: Boolean,
        showActions: Boolean,
        offset: Int
    ) {
        model.calendarItem = calendarItem
        model.userId = userId
        model.organizationId = organizationId
        model.canManage = canManage
        model.isEditable = isEditable
        model.showActions = showActions
        model.offset = offset
        // Assignees come with updateAssignees; until then none are shown.
        model.assignees = emptyList()
        render()
    }

    fun updateAssignees(assignees: List<CalendarItemMembership>) {
        model.assignees = assignees
        render()
    }

    private fun render() {
        // Nothing is redrawn until an item has been bound.
        val item = model.calendarItem ?: return
        // The title falls back from name to defaultName to position, and finally to an empty
        // string.
        titleView.text = item.name ?: item.defaultName ?: item.position ?: ""
        val start = item.start
        val end = item.end
        if (start != null && end != null) {
            // Both ends are turned into DateTimes in the device's default zone before formatting.
            // A missing start or end hides the time row instead.
            val deviceZone = DateTimeZone.getDefault()
            timeView.text = DateTimeHelper.formatTimeRange(context, DateTime(start, deviceZone), DateTime(end, deviceZone), deviceZone)
            timeView.visibility = View.VISIBLE
        } else {
            timeView.visibility = View.GONE
        }
        val notes = item.notes
        notesView.text = notes ?: ""
        // Missing or empty notes hide the row rather than leaving a blank line.
        notesView.visibility = if (notes.isNullOrEmpty()) View.GONE else View.VISIBLE
        val working = model.workingAssignees.size
        assigneesView.text = resources.getString(R.string.day_shift_detail_assignees, working)
        // A count of zero hides the assignees row.
        assigneesView.visibility = if (working > 0) View.VISIBLE else View.GONE
        // setOnClickListener makes the view clickable, so this resets it from the model on every
        // render.
        isClickable = model.isSelectable
    }
}
