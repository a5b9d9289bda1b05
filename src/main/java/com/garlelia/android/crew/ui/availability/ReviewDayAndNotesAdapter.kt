/*
 * Shows a read-only review of availability as RecyclerView rows: one per day with its time ranges,
 * plus a notes row. Items enter through setItems into a SortedList, whose callback reports changes
 * back to this adapter. Each item's type ordinal becomes the view type, onCreateViewHolder turns
 * that ordinal back into a day or notes holder, and onBindViewHolder hands the item to that
 * holder. Day labels come from the row position, not from the item's dayOfWeek.
 */
package com.garlelia.android.crew.ui.availability

import app.resources4.inflateBinding
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.addons.SortedItemCallback
import app.databinding.AvailabilityDayEntryBinding
import app.databinding.AvailabilityNotesEntryBinding
import app.util3.DateTimeHelper
import availability.AvailabilityRange
import com.cloudinary.utils.StringUtils
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItemType.DAY
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItemType.NOTES
import java.util.Calendar
import org.joda.time.DateTime

class ReviewDayAndNotesAdapter : RecyclerView.Adapter<ReviewDayAndNotesAdapter.DayAndNotesViewHolder>() {

    /**
     * Kept sorted by DayAndNotesViewItem.compareTo, which ranks only by type, so items of the same
     * type compare equal.
     */
    private val items: SortedList<DayAndNotesViewItem> =
        SortedList(DayAndNotesViewItem::class.java, SortedItemCallback(this))

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onBindViewHolder(holder: DayAndNotesViewHolder, position: Int) {
        val item = items[position]
        if (holder is DayAndNotesViewHolder.DayViewHolder) {
            // These casts rely on the view type coming from the same item's type, so a day holder
            // is only ever created for DAY items.
            holder.bind(item as DayAndNotesViewItem.DayAvailability, position)
        } else if (holder is DayAndNotesViewHolder.NotesViewHolder) {
            holder.bind(item as DayAndNotesViewItem.Notes)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayAndNotesViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any ordinal other than DAY or NOTES throws, so adding a row type means adding a branch
        // here.
        return when (viewType) {
            DAY.ordinal -> DayAndNotesViewHolder.DayViewHolder(
                R.layout.availability_day_entry.inflateBinding<AvailabilityDayEntryBinding>(inflater, parent)
            )
            NOTES.ordinal -> DayAndNotesViewHolder.NotesViewHolder(
                R.layout.availability_notes_entry.inflateBinding<AvailabilityNotesEntryBinding>(inflater, parent)
            )
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }

    fun setItems(newItems: List<DayAndNotesViewItem>) {
        // replaceAll swaps the whole contents and lets the SortedList callback work out which rows
        // changed.
        items.replaceAll(newItems)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        // The enum ordinal doubles as the view type that onCreateViewHolder switches on.
        return items[position].type.ordinal
    }

    sealed class DayAndNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        class DayViewHolder(private val binding: AvailabilityDayEntryBinding) : DayAndNotesViewHolder(binding.root) {

            /**
             * Builds one "start-end" line for each range that has both a start and an end, and
             * skips null or partial ranges. For example, two full ranges give two lines joined by
             * a newline, while an empty or null list gives an empty string. A present start or end
             * whose hour or minute is null throws at the !! below.
             */
            private fun formatTimeRanges(list: List<AvailabilityRange?>?): String {
                var text = ""
                list?.forEach {
                    val startTime = it?.startTime
                    val endTime = it?.endTime
                    if (startTime != null && endTime != null) {
                        // Only hour and minute are set, so the date and seconds come from the
                        // current time; only the clock part is formatted.
                        val startClockTime = Calendar.getInstance()
                        startClockTime[Calendar.HOUR_OF_DAY] = startTime.hour!!
                        startClockTime[Calendar.MINUTE] = startTime.minute!!
                        val endClockTime = Calendar.getInstance()
                        endClockTime[Calendar.HOUR_OF_DAY] = endTime.hour!!
                        endClockTime[Calendar.MINUTE] = endTime.minute!!
                        val dateText =
                            "${DateTimeHelper.formatClockTime(DateTime(startClockTime))}-${DateTimeHelper.formatClockTime(
                                DateTime(endClockTime)
                            )}\n"
                        text += dateText
                    }
                }
                if (text.isNotEmpty()) {
                    text = text.substring(0, text.length - 1) // remove the last newline character
                }
                return text
            }

            fun bind(item: DayAndNotesViewItem.DayAvailability, position: Int) {
                // The label depends on position: rows 0 to 6 map to Monday through Sunday, and any
                // later row also reads Sunday. Day rows must therefore fill the first seven
                // positions in Monday-first order.
                val dayOfWeekText = when (position) {
                    0 -> R.string.monday
                    1 -> R.string.tuesday
                    2 -> R.string.wednesday
                    3 -> R.string.thursday
                    4 -> R.string.friday
                    5 -> R.string.saturday
                    6 -> R.string.sunday
                    else -> R.string.sunday
                }
                binding.firstText.setText(dayOfWeekText)
                val formattedTimeRanges =
                    if (item.allDay == true) "All day" else formatTimeRanges(item.timeSlots)
                binding.secondText.text = formattedTimeRanges
            }
        }

        class NotesViewHolder(private val binding: AvailabilityNotesEntryBinding) : DayAndNotesViewHolder(binding.root) {

            fun bind(item: DayAndNotesViewItem.Notes) {
                // A null or empty note hides the whole row. The else branch restores visibility
                // because holders are recycled between binds.
                if (StringUtils.isEmpty(item.text)) {
                    binding.root.visibility = View.GONE
                } else {
                    binding.root.visibility = View.VISIBLE
                    binding.firstText.text = item.text
                }
            }
        }
    }

    companion object {
        private const val DAYS_IN_WEEK = 7
    }
}
