package com.garlelia.android.crew.ui.schedule

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Presenter of the time off request form (TimeOffCreateActivity).
 */
interface TimeOffCreatePresenter {
    fun start()

    fun destroy()

    fun onStartTimeClicked()

    fun onEndTimeClicked()

    /** date is the picked day's start in zone. */
    fun onStartDateSet(date: DateTime, zone: DateTimeZone)

    fun onEndDateSet(date: DateTime, zone: DateTimeZone)

    fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone)

    fun onCommentChanged(comment: String)

    fun onSaveClicked()
}
