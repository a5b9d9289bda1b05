/*
 * Shows editable time slots taken from a LiveData of staged entries, each row showing a start and
 * an end time. Once the adapter is attached, every emitted list replaces the local copy and
 * triggers a full refresh, so the local list only mirrors the LiveData. A selected row is
 * clickable, styled as active, and reports start, end and clear taps with its position to the
 * ShiftActionListener; an unselected row is grayed out. disableAll and enableAll flip selection in
 * place.
 */
package com.garlelia.android.crew.ui.availability

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import app.databinding.TimeSlotEntryBinding
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import java.util.Calendar
import org.joda.time.DateTime

class TimeSlotAdapter(
    private val stagedTimeSlots: LiveData<List<SortableAvailabilityEntry>>,
    private val lifecycleOwner: LifecycleOwner,
    private val timeSlotClickListener: ShiftActionListener
) : RecyclerView.Adapter<TimeSlotAdapter.TimeSlotViewHolder>() {

    /**
     * Holds the latest LiveData value. It is cleared and refilled on each emission, and binding
     * and the click handlers read it by position.
     */
    private val timeSlots = mutableListOf<SortableAvailabilityEntry>()

    class TimeSlotViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = TimeSlotEntryBinding.bind(itemView)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Observation is tied to lifecycleOwner, so updates stop once that owner is destroyed.
        stagedTimeSlots.observe(lifecycleOwner) {
            onStagedTimeSlotsChanged(this, it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeSlotViewHolder {
        val timeSlotView = LayoutInflater.from(parent.context).inflate(R.layout.time_slot_entry, parent, false)

        return TimeSlotViewHolder(timeSlotView)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: TimeSlotViewHolder, position: Int) {
        val binding = holder.binding
        val rootView = binding.root
        val context = rootView.context
        val data = timeSlots[position]
        // Falls back to a placeholder when the start hour or minute is missing. For example, a
        // start of 9:30 formats a Calendar set to 9:30 today, so only the clock time shows.
        binding.durationText.text = data.getEntry()?.startTime?.hour?.let { hour ->
            data.getEntry()?.startTime?.minute?.let { minute ->
                DateTimeHelper.formatClockTime(
                    DateTime(Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    })
                )
            } ?: "Start Time"
        } ?: "Start Time"
        // Works the same way for the end time, with its own placeholder.
        binding.titleText.text = data.getEntry()?.endTime?.hour?.let { hour ->
            data.getEntry()?.endTime?.minute?.let { minute ->
                DateTimeHelper.formatClockTime(
                    DateTime(Calendar.getInstance().apply {
                        set(Calendar.HOUR_OF_DAY, hour)
                        set(Calendar.MINUTE, minute)
                    })
                )
            } ?: "End Time"
        } ?: "End Time"

        // Clickability follows selection, and only the selected branch below attaches listeners.
        holder.binding.durationText.isClickable = data.isSelected()
        holder.binding.titleText.isClickable = data.isSelected()
        holder.binding.timeText.isClickable = data.isSelected()
        holder.binding.slotContainer.isClickable = data.isSelected()

        if (data.isSelected()) {
            holder.binding.durationText.setOnClickListener { onStartTimeClick(this, position, it) }
            holder.binding.titleText.setOnClickListener { onEndTimeClick(this, position, it) }
            // The clear text starts hidden on the first row and shown on every later row.
            if (position == 0) {
                holder.binding.timeText.visibility = View.GONE
            } else {
                holder.binding.timeText.visibility = View.VISIBLE
            }
            // Tapping the slot toggles the cancel text. This also applies to the first row.
            holder.binding.slotContainer.setOnClickListener { onToggleCancel(binding, it) }
            // The position is captured at bind time, so a click reports the position the row had
            // when it was last bound.
            holder.binding.timeText.setOnClickListener { onClearClick(this, position, it) }

            holder.binding.durationText.setTextColor(context.resources.getColor(R.color.crew_dark_red))
            holder.binding.titleText.setTextColor(context.resources.getColor(R.color.crew_dark_red))
            holder.binding.statusText.setTextColor(context.resources.getColor(R.color.crew_gray_6))
            holder.binding.dateText.setTextColor(context.resources.getColor(R.color.crew_gray_6))
            holder.binding.timeText.setTextColor(context.resources.getColor(R.color.crew_gray_4))
            holder.binding.slotContainer.background =
                context.resources.getDrawable(R.drawable.outline_background)
        } else {
            // Unselected rows draw every text in the same gray and get the disabled outline; no
            // listeners are set in this branch.
            holder.binding.durationText.setTextColor(context.resources.getColor(R.color.crew_gray_3))
            holder.binding.titleText.setTextColor(context.resources.getColor(R.color.crew_gray_3))
            holder.binding.statusText.setTextColor(context.resources.getColor(R.color.crew_gray_3))
            holder.binding.dateText.setTextColor(context.resources.getColor(R.color.crew_gray_3))
            holder.binding.timeText.setTextColor(context.resources.getColor(R.color.crew_gray_3))
            holder.binding.slotContainer.background =
                context.resources.getDrawable(R.drawable.disable_outline_background)
        }
    }

    override fun getItemCount(): Int {
        return timeSlots.size
    }

    fun disableAll() {
        // Only the selected flags change. Rows restyle on their next bind, so callers need to
        // trigger a refresh to see the change.
        timeSlots.forEach { it.setSelected(false) }
    }

    fun enableAll() {
        timeSlots.forEach { it.setSelected(true) }
    }

    private fun onStagedTimeSlotsChanged(
        adapter: TimeSlotAdapter,
        newItems: List<SortableAvailabilityEntry>
    ) {
        adapter.timeSlots.clear()
        adapter.timeSlots.addAll(newItems)
        // A full refresh, since the new list is not diffed against the old one.
        adapter.notifyDataSetChanged()
    }

    private fun onStartTimeClick(adapter: TimeSlotAdapter, position: Int, view: View) {
        val clickedTimeSlot = adapter.timeSlots[position]
        // Reports the row position, together with the slot's end time (null when absent), to
        // onSlotAdded.
        adapter.timeSlotClickListener.onSlotAdded(position, clickedTimeSlot.getEntry()?.endTime)
    }

    private fun onEndTimeClick(adapter: TimeSlotAdapter, position: Int, view: View) {
        val clickedTimeSlot = adapter.timeSlots[position]
        // Reports the row position, together with the slot's start time, to onSlotChanged.
        adapter.timeSlotClickListener.onSlotChanged(position, clickedTimeSlot.getEntry()?.startTime)
    }

    private fun onToggleCancel(binding: TimeSlotEntryBinding, view: View) {
        val currentVisibility = binding.timeText.visibility
        // Toggles only this row's clear text; GONE and INVISIBLE both become VISIBLE.
        binding.timeText.visibility = if (currentVisibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    private fun onClearClick(adapter: TimeSlotAdapter, position: Int, view: View) {
        // Removal is left to the listener; the list here changes only when the LiveData emits
        // again.
        adapter.timeSlotClickListener.onSlotRemoved(position)
    }
}
