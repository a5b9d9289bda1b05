/*
 * Shows a picker row titled with the repeats string, whose detail text names the repeat interval
 * held in timeValue, in seconds. The initializer value 1 is stored without running the setter, and
 * the layout is inflated in init, so detailText exists before any later assignment. Each
 * assignment finds the value's index in repeatTimesList and reads the label at that same index in
 * the repeat_time_intervals string array. That array must therefore list its labels in the same
 * order as repeatTimes.
 */
package com.garlelia.android.crew.ui.common.pickitems

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import com.google.common.collect.ImmutableList
import java.util.concurrent.TimeUnit

/**
 * View used to give a clickable, pick-able chunk of UI.
 */
class RepeatPickItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val detailText: TextView

    var timeValue: Long = 1
        set(value) {
            field = value

            val resources = resources
            val durations = resources.getStringArray(R.array.repeat_time_intervals)
            // indexOf compares Long values, so 3600 gives index 1 and the second label; a value
            // not listed, such as the initial 1, gives -1.
            val index = repeatTimesList.indexOf(value)
            val durationText = if (index == -1) {
                "Unknown interval"
            } else {
                durations[index]
            }
            detailText.text = durationText
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.time_pick_layout, this)
        val titleText = findViewById<TextView>(R.id.time_title)
        detailText = findViewById(R.id.time_detail)

        titleText.setText(R.string.repeats)
    }

    companion object {
        @JvmField
        val repeatTimes = arrayOf(
            TimeUnit.MINUTES.toSeconds(30),
            TimeUnit.HOURS.toSeconds(1),
            TimeUnit.HOURS.toSeconds(2),
            TimeUnit.HOURS.toSeconds(3),
            TimeUnit.HOURS.toSeconds(4),
            TimeUnit.HOURS.toSeconds(5),
            TimeUnit.HOURS.toSeconds(6),
            TimeUnit.HOURS.toSeconds(8),
            TimeUnit.HOURS.toSeconds(12),
            TimeUnit.HOURS.toSeconds(24)
        )
        /**
         * Immutable copy that the timeValue setter searches to find a label index.
         */
        @JvmField
        val repeatTimesList: List<Long> = ImmutableList.copyOf(repeatTimes)
    }
}
