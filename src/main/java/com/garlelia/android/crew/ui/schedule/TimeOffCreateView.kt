/*
 * Receives from the time off presenter the start and end days, the date picker requests, the kept
 * comment, error notices and the request to close after a successful save.
 */
package com.garlelia.android.crew.ui.schedule

import androidx.annotation.StringRes
import com.garlelia.android.crew.push.NotificationIconType
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The time off request form, as TimeOffCreatePresenter drives it.
 */
interface TimeOffCreateView {
    /**
     * The day arrives at its start in the zone passed with it; the end day counts as a whole day
     * off.
     */
    fun setStartTime(start: DateTime, deviceDateTimeZone: DateTimeZone)

    fun setEndTime(end: DateTime, deviceDateTimeZone: DateTimeZone)

    fun showStartDatePicker(dateTime: DateTime)

    fun showEndDatePicker(dateTime: DateTime)

    fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone)

    fun showSaveAction()

    fun showComment(comment: String)

    fun showNotification(@StringRes textRes: Int, iconType: NotificationIconType)

    fun closeActivity()
}
