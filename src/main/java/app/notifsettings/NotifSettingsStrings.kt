/*
 * Builds the muted-until label for a mute end time. The label is the end time printed as hour,
 * minute and am/pm, with a tomorrow suffix when the end falls on the next day. When the end lies
 * further ahead, the until-I-cancel text is used instead.
 */
package app.notifsettings

import app.util3.DateTimeHelper
import app.util3.StringResolver
import com.garlelia.android.crew.R
import org.joda.time.DateTime

/**
 * # Notification SettingsStrings
 * Take in string resolver and formatter to get a layout label for the UI state
 */
    internal object NotifSettingsStrings {
        private const val TAG = "NotifSettingsActivity"

        private fun buildMuteUntilText(resolver: StringResolver, time: DateTime, nowMillis: Long): String {
            // The time is printed in the end time's own zone.
            var text: String = resolver.getStringWithArgs(
                R.string.muted_until_x,
                DateTimeHelper.hourMinuteAmPmFormat.print(time)
            )

            // Start of the day on which the mute ends, in its zone.
            val zonedStartOfToday: Long = time.withTimeAtStartOfDay().millis
            // Start of the day after the actual current time, read from the clock rather than
            // nowMillis, in the same zone.
            val zonedStartOfTomorrow: Long = DateTime(time.zone).plusDays(1).withTimeAtStartOfDay().millis

            if (zonedStartOfToday > zonedStartOfTomorrow) {
                text = resolver.getString(R.string.muted_until_i_cancel)
            } else if (zonedStartOfToday > nowMillis) {
                val tomorrowString: String = resolver.getString(R.string.tomorrow)
                text = "$text $tomorrowString"
            }
            return text
        }

    fun formatMuteUntil(resolver: StringResolver, time: DateTime, nowMillis: Long): String {
        return buildMuteUntilText(resolver, time, nowMillis)
    }

        fun getTag(): String {
            return TAG
        }
    }
