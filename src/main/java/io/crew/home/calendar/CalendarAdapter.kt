/*
 * Shows calendar days in a RecyclerView. setItems replaces the contents of a SortedList whose
 * order comes from SortedItemCallback. Each cell is bound as a day holder, and tapping it passes
 * its DateTime to the listener.
 */
package io.crew.home.calendar

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList

import app.databinding2.AbstractCalendarGridDayBinding

import org.joda.time.DateTime

import app.addons.SortedItemCallback

class CalendarAdapter(val listener: DateSelectionListener) :
    RecyclerView.Adapter<CalendarViewHolder>() {

  /**
   * Positions in onBindViewHolder index into this sorted list, not into the list given to
   * setItems.
   */
  private val days = SortedList<CalendarItem>(CalendarItem::class.java, SortedItemCallback(this))

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
    val binding = AbstractCalendarGridDayBinding.inflate(LayoutInflater.from(parent.context))
    return CalendarViewHolder.DayViewHolder(binding)
  }

  override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
    val item = days[position]
    when (holder) {
      is CalendarViewHolder.DayViewHolder -> holder.bind(item as CalendarItem.Day) { date: DateTime ->
        listener.onDateSelected(date)
      }
    }
  }

  override fun getItemCount(): Int {
    return days.size()
  }

  fun setItems(viewItems: List<CalendarItem>) {
    days.replaceAll(viewItems)
  }
}
