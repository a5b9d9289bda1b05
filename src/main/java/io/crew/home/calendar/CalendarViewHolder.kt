/*
 * Binds calendar day items to grid cells for a RecyclerView. The sealed base wraps a view binding,
 * and DayViewHolder fills the month and label text, shows or hides the shift and meeting
 * indicators from the item's flags, colours today's label with the accent colour and forwards taps
 * as the day's DateTime.
 */
package io.crew.home.calendar

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.databinding2.AbstractCalendarGridDayBinding
import com.garlelia.android.crew.R
import app.resources4.toVisible
import org.joda.time.DateTime

sealed class CalendarViewHolder(
    binding: ViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    @Suppress("UNUSED_PARAMETER")
    class DayViewHolder(
            private val bindings: AbstractCalendarGridDayBinding
    ) : CalendarViewHolder(bindings) {

        fun bind(
            item: CalendarItem.Day,
            onClick: (DateTime) -> Unit
        ) {
            bindings.run {
                monthText.text = item.month
                titleText.text = item.label
                shiftIndicator.visibility = item.hasShift.toVisible()
                meetingIndicator.visibility = item.hasMeeting.toVisible()

                // The colour is set on every bind, in both cases, so a recycled cell that once
                // showed today does not keep the accent colour for another day.
                val textColor = if (item.isToday) R.color.crew_accent else R.color.crew_gray_5
                titleText.setTextColor(
                        ContextCompat.getColor(bindings.root.context, textColor)
                )

                // setOnClickListener replaces any earlier listener, so a recycled holder only ever
                // reports the item it was last bound to.
                root.setOnClickListener { view ->
                    notifyClick(onClick, item, view)
                }
            }
        }

        private fun notifyClick(
            onClick: (DateTime) -> Unit,
            item: CalendarItem.Day,
            view: View?
        ) {
            onClick.invoke(item.dateTime)
        }
    }

    private val context = binding.root.context
}
