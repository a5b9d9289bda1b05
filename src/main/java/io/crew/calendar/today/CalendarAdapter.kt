/*
 * Shows a sorted list of calendar rows in a RecyclerView and sends row taps to a
 * CalendarTodayCallbacks listener. A row's itemType ordinal is its view type. onCreateViewHolder
 * turns that ordinal back into a constant to pick a layout and holder, and onBindViewHolder casts
 * the row to the subclass that holder expects.
 */
package io.crew.calendar.today

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding4.DualTextBinding
import app.databinding4.EventItemBinding
import app.databinding4.ItemRowBinding
import app.databinding4.SubtitleBaseBinding
import app.databinding4.WorkedProgressBinding
import app.resources4.inflateBinding
import io.crew.home.calendar.CalendarViewItem2
import io.crew.home.calendar.CalendarViewItem2Type
import com.garlelia.android.crew.R
import app.addons.SortedItemCallback
import priverio.BaseViewHolder

internal class CalendarAdapter(private val listener: CalendarTodayCallbacks) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Keeps rows in the order defined by SortedItemCallback, which receives this adapter. Every
     * position read here comes from this list.
     */
    private val items = SortedList(CalendarViewItem2::class.java, SortedItemCallback(this))

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        // Each holder accepts one item subclass, so an item whose itemType picks that holder must
        // be that subclass or the cast throws ClassCastException. For example, a DATE_ROW item
        // gets a NewEventViewHolder and must be a CalendarViewItem2.Date. Holders outside these
        // five branches stay unbound.
        when (holder) {
            is BaseViewHolder.NewEventViewHolder -> {
                holder.bind(item as CalendarViewItem2.Date) { dateTime ->
                    listener.setEndDate(dateTime)
                }
            }
            is BaseViewHolder.EventViewHolder -> {
                holder.bind(item as CalendarViewItem2.Standard,
                    { calendarItemId -> listener.showTitle(calendarItemId) },
                    { dateTime -> listener.setStartDate(dateTime) })
            }
            is BaseViewHolder.ScheduleViewHolder -> {
                holder.bind(item as CalendarViewItem2.PhotoSchedule) { scheduleId ->
                    listener.showMessage(scheduleId)
                }
            }
            is BaseViewHolder.DateViewHolder -> {
                holder.bind(item as CalendarViewItem2.ScheduleReminder) { dateTime ->
                    listener.setSelectedDate(dateTime)
                }
            }
            is BaseViewHolder.ActionViewHolder -> {
                // This click lambda takes no value from the row and only asks the listener to show
                // loading.
                holder.bind(item as CalendarViewItem2.WageSummary) {
                    listener.showLoading()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        // Reverses getItemViewType, so view type 0 selects the first declared constant. A number
        // outside the enum's range throws.
        val type = CalendarViewItem2Type.values()[viewType]
        return when (type) {
            // Each inflated binding is cast to the class its holder needs. This when must cover
            // every constant, so any new CalendarViewItem2Type constant needs a branch here.
            CalendarViewItem2Type.SCHEDULE_REMINDER -> BaseViewHolder.DateViewHolder(R.layout.view_item_schedule_reminder.inflateBinding(layoutInflater, parent) as SubtitleBaseBinding)
            CalendarViewItem2Type.MULTIASSIGN -> BaseViewHolder.EventViewHolder(R.layout.view_item_calendar_standard.inflateBinding(layoutInflater, parent) as EventItemBinding)
            CalendarViewItem2Type.PHOTO_SCHEDULE -> BaseViewHolder.ScheduleViewHolder(R.layout.view_item_photo_schedule.inflateBinding(layoutInflater, parent) as ItemRowBinding)
            CalendarViewItem2Type.WAGE_SUMMARY -> BaseViewHolder.ActionViewHolder(R.layout.view_item_wage_summary.inflateBinding(layoutInflater, parent) as WorkedProgressBinding)
            CalendarViewItem2Type.DATE_ROW -> BaseViewHolder.NewEventViewHolder(R.layout.view_item_calendar_day.inflateBinding(layoutInflater, parent) as DualTextBinding)
        }
    }

    override fun getItemCount() = items.size()
    override fun getItemViewType(position: Int) = items[position].itemType.ordinal

    /**
     * SortedList.replaceAll sorts the new rows with the callback's comparison and reports changes
     * from the old contents through that callback.
     */
    fun replaceItems(newItems: List<CalendarViewItem2>) {
        items.replaceAll(newItems)
    }
}
