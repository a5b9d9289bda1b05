/*
 * Drives a RecyclerView form made of day rows and a notes row. Items sit in a SortedList, the
 * ordinal of each item's type is its view type, and onCreateViewHolder inflates the matching
 * binding. Day rows turn their position into a weekday name and a DayOfWeek, show a checkbox and
 * the day's times, and report taps to the DayOfWeekListener. The notes row binds its text field to
 * the shared TextWatcher, and setItems replaces the whole list in one step.
 */
package com.garlelia.android.crew.ui.availability

import app.resources4.inflateBinding
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SortedList
import app.databinding.CheckBoxRowBinding
import app.databinding.NotesFormBinding
import app.util3.DateTimeHelper
import availability.AvailabilityRange
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.availability.DayAndNotesFormAdapter.DayAndNotesViewHolder.DayViewHolder
import com.garlelia.android.crew.ui.availability.DayAndNotesFormAdapter.DayAndNotesViewHolder.NotesViewHolder
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItem.DayAvailability
import com.garlelia.android.crew.ui.availability.DayAndNotesViewItem.Notes
import io.crew.android.models.crew.DayOfWeek
import java.util.ArrayList
import java.util.Calendar
import org.joda.time.DateTime
import app.addons.SortedItemCallback

class DayAndNotesFormAdapter(
    private val itemClickListener: DayOfWeekListener,
    private val notesListener: TextWatcher
) : RecyclerView.Adapter<DayAndNotesFormAdapter.DayAndNotesViewHolder>() {

    /**
     * Ordering and change notices come from SortedItemCallback, which is handed this adapter.
     */
    private val items: SortedList<DayAndNotesViewItem>

    companion object {
        val daysInWeek = 7
    }

    init {
        items = SortedList<DayAndNotesViewItem>(DayAndNotesViewItem::class.java, SortedItemCallback<DayAndNotesViewItem>(this))
    }

    override fun onBindViewHolder(holder: DayAndNotesViewHolder, position: Int) {
        // The casts below assume each holder was made for this item's own type, which
        // getItemViewType and onCreateViewHolder keep in step; a mismatch throws
        // ClassCastException.
        val type = items[position]

        when (holder) {
            is DayViewHolder -> {
                holder.bind(type as DayAvailability, position, itemClickListener)
            }

            is NotesViewHolder -> {
                holder.bind(type as Notes, notesListener)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayAndNotesViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return when (viewType) {
            // viewType is the DayAndNotesViewItemType ordinal returned by getItemViewType, and any
            // other value throws.
            DayAndNotesViewItemType.DAY.ordinal -> DayViewHolder(
                R.layout.day_of_week_entry.inflateBinding<CheckBoxRowBinding>(inflater, parent)
            )
            DayAndNotesViewItemType.NOTES.ordinal -> NotesViewHolder(
                R.layout.availability_notes_form_entry.inflateBinding<NotesFormBinding>(inflater, parent)
            )
            else -> {
                throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }
    }

    fun setItems(newItems: List<DayAndNotesViewItem>) {
        // replaceAll swaps in the new items as one batch, so row order follows the sorted callback
        // and not the order of newItems.
        this.items.replaceAll(newItems)
    }

    override fun getItemCount(): Int {
        return items.size()
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type.ordinal
    }

    sealed abstract class DayAndNotesViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        class DayViewHolder(private val binding: CheckBoxRowBinding) : DayAndNotesViewHolder(binding.root) {
            fun bind(item: DayAvailability, position: Int, itemClickListener: DayOfWeekListener) {

                // Adapter position doubles as the weekday: positions 0 to 5 map to Monday through
                // Saturday and every later position to Sunday, so day rows must come first and in
                // that order.
                val nameResource = when (position) {
                    0 -> R.string.monday
                    1 -> R.string.tuesday
                    2 -> R.string.wednesday
                    3 -> R.string.thursday
                    4 -> R.string.friday
                    5 -> R.string.saturday
                    else -> R.string.sunday
                }

                // A day counts as chosen when it has any time slot or allDay is true, and a null
                // allDay counts as false.
                val hasTimeSlots = !item.timeSlots.isNullOrEmpty() || item.allDay == true

                // Position is also the DayOfWeek index, so the enum order must match the names
                // above, and a position past its last constant throws.
                val day = DayOfWeek.values()[position]
                binding.titleText.setText(nameResource)
                binding.checkBox.isChecked = hasTimeSlots
                // A CheckBox toggles before calling click listeners, so isChecked already holds
                // the new state here. DaysOfWeekAvailabilityFragment's listener opens the day's
                // times on onDayRemoved and clears the day on onDayAdded.
                binding.checkBox.setOnClickListener { view ->
                    if (binding.checkBox.isChecked) {
                        itemClickListener.onDayRemoved(day)
                    } else {
                        itemClickListener.onDayAdded(day)
                    }
                }

                /*
                 *    Show "All day" when allDay is true, otherwise the formatted time slots
                 */
                binding.subtitleText.setText(if (item.allDay == true) "All day" else formatTimeRanges(item.timeSlots))
                // Tapping the times only opens the day when it already has slots or is all day;
                // for an empty day the tap does nothing.
                binding.subtitleText.setOnClickListener { view ->
                    val timeSlots = item.timeSlots
                    val hasTimeSlots = timeSlots != null && !timeSlots.isEmpty() || item.allDay == true

                    if (hasTimeSlots) {
                        itemClickListener.onDayRemoved(day)
                    }
                }
            }

            /**
             * Each range with both ends is shown as start-end through
             * DateTimeHelper.formatClockTime, one per line. Ranges missing an end are skipped, and
             * if none remain the result is an empty string.
             */
            private fun formatTimeRanges(time: List<AvailabilityRange?>?): String {
                val timeAsStrings: MutableList<String> = ArrayList()
                if (time != null) {
                    for (range in time) {
                        if (range != null && range.startTime != null && range.endTime != null) {
                            val start = Calendar.getInstance()
                            start.set(Calendar.HOUR_OF_DAY, range.startTime!!.hour)
                            start.set(Calendar.MINUTE, range.startTime!!.minute)
                            val end = Calendar.getInstance()
                            end.set(Calendar.HOUR_OF_DAY, range.endTime!!.hour)
                            end.set(Calendar.MINUTE, range.endTime!!.minute)

                            timeAsStrings.add(
                                "${DateTimeHelper.formatClockTime(DateTime(start))}-" +
                                    DateTimeHelper.formatClockTime(DateTime(end))
                            )
                        }
                    }
                }

                return if (timeAsStrings.isEmpty()) "" else timeAsStrings.joinToString(separator = "\n")
            }
        }

        class NotesViewHolder(private val binding: NotesFormBinding) : DayAndNotesViewHolder(binding.getRoot()) {
            fun bind(item: Notes, notesListener: TextWatcher) {
                // Removing the watcher before adding it keeps a rebound holder from carrying it
                // twice. setText runs after adding, so the watcher also receives the bound text.
                binding.notesForm.removeTextChangedListener(notesListener)
                binding.notesForm.addTextChangedListener(notesListener)
                binding.notesForm.setText(item.text)
            }
        }
    }
}
