/*
 * Draws one cell of a day strip: a one-letter weekday, the day of the month and a dot showing that
 * the day has events. bind styles the cell as selected, today, dimmed or normal. It also sets a
 * click handler that posts a DaySelectedEvent for the cell's date on the event bus.
 */
package com.garlelia.android.crew.ui.daycalendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import app.events3.EventBusHolder
import org.joda.time.DateTime

class DayItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    private val abbrevView: TextView

    private val dateView: TextView

    private val eventJewelView: View


    init {

        LayoutInflater.from(context).inflate(R.layout.day_item_view, this, true)

        abbrevView = findViewById(R.id.day_abbrev)

        dateView = findViewById(R.id.day_date)

        eventJewelView = findViewById(R.id.has_event_jewel)

    }


    /**
     * day.first is the date and day.second says whether it has events. The selected state takes
     * precedence over today, which takes precedence over dimmed.
     */
    fun bind(day: Pair<DateTime, Boolean>, selected: Boolean, dimmed: Boolean) {

        val date = day.first

        val hasEvents = day.second

        // Keeps only the first character of the short weekday text. For example, "Tue" becomes
        // "T", and the result depends on the locale.
        abbrevView.text = date.dayOfWeek().asShortText.take(1)

        dateView.text = date.dayOfMonth().asShortText

        // INVISIBLE rather than GONE keeps the dot's space, so cells stay aligned. The dot is also
        // hidden on the selected day.
        eventJewelView.visibility = if (hasEvents && !selected) View.VISIBLE else View.INVISIBLE


        if (selected) {

            dateView.setBackgroundResource(R.drawable.crew_primary_circle)

            dateView.setTextColor(resources.getColor(R.color.light))

        }
        else {

            dateView.setBackgroundResource(R.color.transparent)

            // Both the day of the year and the year are compared.
            val now = DateTime.now()
            // The year is checked too, so the same day of the year in another year does not count
            // as today.
            val today = date.dayOfYear == now.dayOfYear && date.year == now.year


            if (today) {

                dateView.setTextColor(resources.getColor(R.color.crew_red))

            }
            else if (dimmed) {

                abbrevView.setTextColor(resources.getColor(R.color.crew_gray_4))

                dateView.setTextColor(resources.getColor(R.color.crew_gray_4))

            }
            else {

                abbrevView.setTextColor(resources.getColor(R.color.crew_gray_5))

                dateView.setTextColor(resources.getColor(R.color.crew_gray_5))

            }

        }

        // Rebinding replaces the listener, so a recycled cell posts its newest date.
        setOnClickListener {

            EventBusHolder.getBus().post(DaySelectedEvent(date))

        }

    }

}
