/*
 * Shows a picker row whose title reads start or end, chosen by the type attribute from XML, and
 * whose detail text shows a time of day. Callers pass seconds to setTimeFromSeconds, or minutes to
 * setTime, which converts them and delegates. The value is kept in timeValue and formatted by
 * DateTimeHelper with two time zones. Without an attribute set the type stays UNKNOWN and the
 * title keeps the layout's own text.
 */
package com.garlelia.android.crew.ui.common.pickitems

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.garlelia.android.crew.R
import logging.LoggerProvider
import org.joda.time.DateTimeZone
import app.util3.DateTimeHelper

/**
 * View used to give a clickable, pick-able chunk of UI.
 */
class TimePickItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val detailText: TextView

    var timeValue = 0
        private set

    private var timeType: TaskTimeType

    init {
        LayoutInflater.from(context).inflate(R.layout.time_pick_layout, this)
        val titleText = findViewById<TextView>(R.id.time_title)
        detailText = findViewById(R.id.time_detail)
        // Views created in code with no attribute set skip reading styled attributes altogether.
        if (null == attrs) {
            timeType = TaskTimeType.UNKNOWN
        } else {
            val array = context.obtainStyledAttributes(attrs, R.styleable.PickItem)
            // A missing type attribute defaults to 0, which fromValue maps to START.
            val type = array.getInt(R.styleable.PickItem_type, 0)
            timeType = TaskTimeType.fromValue(type)
            val resources = resources
            when (timeType) {
                TaskTimeType.START -> titleText.text = resources.getString(R.string.start_at)
                TaskTimeType.END -> titleText.text = resources.getString(R.string.ends_at)
                else -> logger.debug("unknown type", "TimePickItem")
            }
            // The TypedArray must be recycled once reading is done; it comes after the title is
            // set, so every path through the when reaches it.
            array.recycle()
        }
    }

    fun setTimeFromSeconds(
        time: Int,
        orgOrItemOrDeviceDateTimeZone: DateTimeZone,
        deviceDateTimeZone: DateTimeZone
    ) {
        // Stored before formatting, so timeValue always holds the raw seconds last passed in,
        // whatever text is shown.
        timeValue = time
        val timeText = DateTimeHelper.formatTimeWithZone(time, orgOrItemOrDeviceDateTimeZone, deviceDateTimeZone)
        detailText.text = timeText
    }

    /**
     * Shows [minuteOfDay] minutes after midnight; timeValue then holds its seconds, as
     * setTimeFromSeconds keeps them.
     */
    fun setTime(
        minuteOfDay: Int,
        orgOrItemOrDeviceDateTimeZone: DateTimeZone,
        deviceDateTimeZone: DateTimeZone
    ) {
        // For example, 540 minutes becomes 32400 seconds.
        setTimeFromSeconds(minuteOfDay * 60, orgOrItemOrDeviceDateTimeZone, deviceDateTimeZone)
    }

    enum class TaskTimeType private constructor(private val value: Int) {
        UNKNOWN(-1),
        START(0),
        END(1);

        companion object {

            /**
             * Linear search over the three codes; any code other than -1, 0 or 1 returns UNKNOWN.
             */
            fun fromValue(value: Int): TaskTimeType {
                val types =
                    TaskTimeType.values()
                for (type in types) {
                    if (type.value == value) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }

    companion object {
        /**
         * Used only for the debug line logged when the type attribute is neither START nor END.
         */
        private val logger = LoggerProvider.LOGGER.get()
    }
}
