/*
 * Shows a sorted list of calendar items in a RecyclerView, using one holder layout for each item
 * type. getItemViewType passes the type's ordinal to onCreateViewHolder, which turns it back into
 * the enum to pick a layout. onBindViewHolder then casts the item to the subclass that matches the
 * holder's kind. Only standard event rows report taps, passing a string to the listener; every
 * other row gets a handler that does nothing. Callers swap the whole list through replaceItems.
 */
package io.crew.calendar.coverage

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import io.crew.home.calendar.CalendarViewItem2
import io.crew.home.calendar.CalendarViewItem2Type
import app.addons.SortedItemCallback
import app.resources4.inflateBinding
import com.garlelia.android.crew.R
import app.resources4.inflateBinding
import priverio.BaseViewHolder

internal class CoverageAdapter(private val listener: CoverageStringReceiver) : RecyclerView.Adapter<BaseViewHolder>() {
    /**
     * SortedList orders and matches items through the callback, which is given this adapter;
     * replaceAll merges the new list into the old one instead of clearing it first.
     */
    private val items = SortedList(CalendarViewItem2::class.java, SortedItemCallback(this))

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder {
        val from = LayoutInflater.from(viewGroup.context)
        // The when has no else branch, so it must cover every constant, and any ordinal from
        // getItemViewType maps back to the same type here.
        return when(CalendarViewItem2Type.values()[viewType]) {
            CalendarViewItem2Type.DATE_ROW -> BaseViewHolder.NewEventViewHolder(R.layout.view_item_calendar_day.inflateBinding(from, viewGroup))
            CalendarViewItem2Type.MULTIASSIGN -> BaseViewHolder.EventViewHolder(R.layout.view_item_calendar_standard.inflateBinding(from, viewGroup))
            CalendarViewItem2Type.PHOTO_SCHEDULE -> BaseViewHolder.ScheduleViewHolder(R.layout.view_item_photo_schedule.inflateBinding(from, viewGroup))
            CalendarViewItem2Type.SCHEDULE_REMINDER -> BaseViewHolder.DateViewHolder(R.layout.view_item_schedule_reminder.inflateBinding(from, viewGroup))
            CalendarViewItem2Type.WAGE_SUMMARY -> BaseViewHolder.ActionViewHolder(R.layout.view_item_wage_summary.inflateBinding(from, viewGroup))
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        val item = items[position]
        if(holder is BaseViewHolder.NewEventViewHolder) {
            // Each cast relies on the holder having been created from this item's itemType.
            holder.bind(item as CalendarViewItem2.Date, NoOpDateHandler)
        } else if(holder is BaseViewHolder.EventViewHolder) {
            holder.bind(item as CalendarViewItem2.Standard,
                { listener.receive(it) },
                NoOpDateChangeHandler
            )
        } else if(holder is BaseViewHolder.ScheduleViewHolder) {
            holder.bind(
                item as CalendarViewItem2.PhotoSchedule,
                NoOpStringHandler
            )
        } else if(holder is BaseViewHolder.DateViewHolder) {
            holder.bind(
                item as CalendarViewItem2.ScheduleReminder,
                NoOpDateReminderHandler
            )
        } else if(holder is BaseViewHolder.ActionViewHolder) {
            holder.bind(
                item as CalendarViewItem2.WageSummary,
                NoOpAction
            )
        }

    }

    fun replaceItems(items: List<CalendarViewItem2>) {
        this.items.replaceAll(items)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].itemType.ordinal
    }
}
