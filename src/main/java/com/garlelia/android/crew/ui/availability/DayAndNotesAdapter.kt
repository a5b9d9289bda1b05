/*
 * Renders a week of day-availability rows plus note rows in a RecyclerView. The items live in a
 * SortedList whose callback is given this adapter, so setItems replaces the contents and the list
 * reports the changes back through that callback. getItemViewType returns each item's type
 * ordinal. onCreateViewHolder maps that ordinal to a day or notes binding, and onBindViewHolder
 * casts the item to match the holder it gets. Day rows take their weekday label from the adapter
 * position, not from the item.
 */
package com.garlelia.android.crew.ui.availability

import androidx.databinding.ViewDataBinding
import app.resources4.inflateBinding
import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.AvailabilityDayEntryBinding
import app.databinding.AvailabilityNotesEntryBinding
import app.util3.DateTimeHelper
import availability.AvailabilityRange
import com.cloudinary.utils.StringUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.availability.DayAndNotesAdapter.DayAndNotesViewHolder.DayViewHolder
import com.garlelia.android.crew.ui.availability.DayAndNotesAdapter.DayAndNotesViewHolder.NotesViewHolder
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItem.DayAvailability
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItem.Notes
import org.joda.time.DateTime
import java.util.Calendar
import app.addons.SortedItemCallback

/**
 * RecyclerView.Adapter used to show a series of days and notes.
 */
class DayAndNotesAdapter : RecyclerView.Adapter<DayAndNotesAdapter.DayAndNotesViewHolder>() {


    /**
     * The annotation marks binding as requiring API level 26, so lint expects callers to check the
     * platform version.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: DayAndNotesViewHolder, position: Int) {
        val item = items[position]

        // The holder's class was chosen from this same item's type ordinal in onCreateViewHolder,
        // and that pairing is what makes the casts to DayAvailability and Notes hold.
        if (holder is DayViewHolder) {
            holder.bindDay(item as DayAvailability, position)
        } else if (holder is NotesViewHolder) {
            holder.bindNotes(item as Notes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayAndNotesViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // viewType is the ordinal that getItemViewType returned. Any other value, such as an enum
        // entry with no layout here, throws IllegalArgumentException.
        return if (viewType == DayAndNotesViewItemType.DAY.ordinal) {
            val binding = R.layout.availability_day_entry.inflateBinding<ViewDataBinding>(inflater, parent)
            DayViewHolder(binding as AvailabilityDayEntryBinding)
        } else if (viewType == DayAndNotesViewItemType.NOTES.ordinal) {
            val binding = R.layout.availability_notes_entry.inflateBinding<ViewDataBinding>(inflater, parent)
            NotesViewHolder(binding as AvailabilityNotesEntryBinding)
        } else {
            throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    /**
     * SortedList.replaceAll swaps the whole contents in one batch. Where each new item lands is
     * decided by the SortedItemCallback comparisons, not by the order of newItems.
     */
    fun setItems(newItems: List<DayAndNotesViewItem>) {
        this.items.replaceAll(newItems)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.type.ordinal
    }

    /**
     * This is declared after the methods but is initialised at construction, so it exists before
     * RecyclerView calls getItemCount.
     */
    private val items = SortedList(DayAndNotesViewItem::class.java, SortedItemCallback(this))

    sealed class DayAndNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class DayViewHolder(private val binding: AvailabilityDayEntryBinding) :
                DayAndNotesViewHolder(binding.root) {

            fun bindDay(item: DayAvailability, position: Int) {
                // The label depends on the position alone: 0 gives monday, 3 gives thursday, and 6
                // or any larger position falls through to sunday.
                val dayRes = when(position) {
                    0 -> R.string.monday
                    1 -> R.string.tuesday
                    2 -> R.string.wednesday
                    3 -> R.string.thursday
                    4 -> R.string.friday
                    5 -> R.string.saturday
                    else -> R.string.sunday
                }
                binding.firstText.setText(dayRes)

                // allDay is compared with true, so both false and null lead to the listed time
                // slots.
                val dayDescription: String = if (item.allDay == true) {
                    "All day"
                } else {
                    formatTimeRanges(item.timeSlots)
                }
                binding.secondText.text = dayDescription
            }

            /**
             * Builds one "start - end" line per usable range and joins the lines with newlines, so
             * ranges 9:00–12:00 and 13:30–17:00 give two lines. Null ranges, and ranges missing a
             * start or end time, are skipped. If no lines remain, the not_available string is
             * returned instead.
             */
            private fun formatTimeRanges(list: List<AvailabilityRange?>?): String {
                //check null
                val times = arrayListOf<String>()
                list?. let {
                    for (availabilityRange in it) {
                        if (availabilityRange == null) continue

                        val startTime = availabilityRange.startTime
                        val endTime = availabilityRange.endTime

                        if (startTime == null || endTime == null) continue

                        // Each Calendar starts at the current date and time, and only the hour and
                        // minute are overwritten. The clock part is what formatClockTime shows.
                        val startTimeCal = Calendar.getInstance().apply {
                            set(Calendar.HOUR_OF_DAY, startTime.hour)
                            set(Calendar.MINUTE, startTime.minute)
                        }

                        val endTimeCal = Calendar.getInstance().apply {
                            set(Calendar.HOUR_OF_DAY, endTime.hour)
                            set(Calendar.MINUTE, endTime.minute)
                        }

                        val startText = DateTimeHelper.formatClockTime(DateTime(startTimeCal))
                        val endText = DateTimeHelper.formatClockTime(DateTime(endTimeCal))
                        times.add("$startText - $endText")
                    }
                }
                val ctx = binding.root.context
                if (times.isEmpty()) {
                    return ctx.getString(R.string.not_available)
                }
                return times.joinToString("\n")
            }

        }

        class NotesViewHolder(private val binding: AvailabilityNotesEntryBinding) : DayAndNotesViewHolder(binding.root) {

            fun bindNotes(item: Notes) {
                // Both branches set isEnabled, so a recycled holder never keeps the enabled state
                // of the note it showed before.
                if (StringUtils.isEmpty(item.text)) {
                    binding.firstText.text = context.getString(R.string.no_notes_entered)
                    binding.firstText.isEnabled = false
                } else {
                    binding.firstText.text = item.text
                    binding.firstText.isEnabled = true
                }
            }

            /**
             * Taken from the root view when the holder is built, and used to look up the
             * placeholder string.
             */
            private val context: Context = binding.root.context
        }
    }

    companion object {
        private val DAYS_IN_WEEK = 7
    }
}
