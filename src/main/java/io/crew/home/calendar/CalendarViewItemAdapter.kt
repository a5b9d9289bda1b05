/*
 * Feeds calendar rows into a RecyclerView and keeps them in a SortedList whose change callbacks
 * are built on this adapter. The ordinal of each row's itemType serves as the view type.
 * onCreateViewHolder turns that ordinal into a holder for one layout, and onBindViewHolder casts
 * the row to the matching class and wires the holder's callbacks to CalendarViewActions. setItems
 * swaps in a whole new list, and the lookup methods read positions from the same sorted storage.
 */
package io.crew.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.resources4.inflateBinding
import app.ui.transition.asIterable
import priverio.BaseViewHolder
import io.crew.home.calendar.CalendarViewItem2Type.DATE_ROW
import io.crew.home.calendar.CalendarViewItem2Type.MULTIASSIGN
import io.crew.home.calendar.CalendarViewItem2Type.PHOTO_SCHEDULE
import io.crew.home.calendar.CalendarViewItem2Type.SCHEDULE_REMINDER
import io.crew.home.calendar.CalendarViewItem2Type.WAGE_SUMMARY
import org.joda.time.DateTime
import com.garlelia.android.crew.R.layout.view_item_calendar_day
import com.garlelia.android.crew.R.layout.view_item_calendar_standard
import com.garlelia.android.crew.R.layout.view_item_photo_schedule
import com.garlelia.android.crew.R.layout.view_item_schedule_reminder
import com.garlelia.android.crew.R.layout.view_item_wage_summary
import app.addons.SortedItemCallback

class CalendarViewItemAdapter(
    val listener: CalendarViewActions
) : RecyclerView.Adapter<BaseViewHolder>() {
  /**
   * Every position and read in this class comes from this sorted list, not from the order in which
   * rows were passed in.
   */
  private val items: SortedList<CalendarViewItem2> = SortedList(CalendarViewItem2::class.java, SortedItemCallback(this))

  fun findDateRowPosition(dateTime: DateTime): Int? {
    // A linear scan finds the Date row whose sortOrder equals the given millis, and no match
    // returns null.
    val dateRow = items.asIterable().find { item -> item is CalendarViewItem2.Date && item.sortOrder == dateTime.millis }
    // indexOf then gives the row's sorted position, and INVALID_POSITION is also mapped to null.
    return dateRow?.let { items.indexOf(it).takeUnless { index -> index == SortedList.INVALID_POSITION } }
  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    val item = items[position]
    // Each cast holds because onCreateViewHolder makes each holder class for only one type, and
    // each row class carries a fixed type. For example, a DATE_ROW position always gets a
    // NewEventViewHolder bound to a Date row.
    when (holder) {
      is BaseViewHolder.NewEventViewHolder -> holder.bind(item as CalendarViewItem2.Date) { listener.setEndDate(it) }
      is BaseViewHolder.EventViewHolder -> holder.bind(item as CalendarViewItem2.Standard, { listener.setFilterText(it) }, { listener.setStartDate(it) })
      is BaseViewHolder.ScheduleViewHolder -> holder.bind(item as CalendarViewItem2.PhotoSchedule) { listener.showError(it) }
      is BaseViewHolder.DateViewHolder -> holder.bind(item as CalendarViewItem2.ScheduleReminder) { listener.setSelectedDate(it) }
      is BaseViewHolder.ActionViewHolder -> holder.bind(item as CalendarViewItem2.WageSummary) { listener.onRefresh() }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
    val inflater = LayoutInflater.from(parent.context)
    // viewType is the ordinal returned by getItemViewType, so indexing values() maps it back to
    // the same enum entry.
    return when (CalendarViewItem2Type.values()[viewType]) {
      DATE_ROW -> {
        BaseViewHolder.NewEventViewHolder(view_item_calendar_day.inflateBinding(inflater, parent))
      }
      MULTIASSIGN -> {
        BaseViewHolder.EventViewHolder(view_item_calendar_standard.inflateBinding(inflater, parent))
      }
      PHOTO_SCHEDULE -> {
        BaseViewHolder.ScheduleViewHolder(view_item_photo_schedule.inflateBinding(inflater, parent))
      }
      SCHEDULE_REMINDER -> {
        BaseViewHolder.DateViewHolder(view_item_schedule_reminder.inflateBinding(inflater, parent))
      }
      WAGE_SUMMARY -> {
        BaseViewHolder.ActionViewHolder(view_item_wage_summary.inflateBinding(inflater, parent))
      }
    }
  }

  /**
   * Replaces every row at once, and the sorted list reorders the input, so the order of the given
   * list does not matter.
   */
  fun setItems(viewItems: List<CalendarViewItem2>) = items.replaceAll(viewItems)

  override fun getItemCount(): Int = items.size()

  override fun getItemViewType(position: Int): Int = items[position].itemType.ordinal

  /**
   * An index outside the list, or any other failure in the lookup, yields null instead of
   * throwing.
   */
  fun getItemAt(it: Int): CalendarViewItem2? = try {
    items[it]
  } catch (e: Exception) {
    // no op
    null
  }
}
