package com.garlelia.android.crew.ui.schedule

import app.adminstatus.AdminStatusMonitor
import app.data.CalendarItemRepository
import app.rx3.subscribeSingle
import calendar2.ScheduleCache
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.push.NotificationIconType
import io.crew.android.models.calendaritems.CalendarItemType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import javax.inject.Inject

/**
 * Drives the time off request form: whole days from the start day to the end day (the end defaults
 * to the start day), shown in the device zone, or the organization's zone once the organization is
 * loaded. Saving creates a TIME_OFF calendar item for the organization and closes the form.
 */
class TimeOffCreatePresenterImpl(
    private val view: TimeOffCreateView,
    private val loader: AdminStatusMonitor,
    private val organizationId: String,
    start: DateTime,
    end: DateTime?
) : TimeOffCreatePresenter, AdminStatusMonitor.TimeZoneListener {

    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    private var zone: DateTimeZone = DateTimeZone.getDefault()
    private var startDay: DateTime = start.withZone(zone).withTimeAtStartOfDay()
    private var endDay: DateTime = (end ?: start).withZone(zone).withTimeAtStartOfDay()
    private var comment: String = ""
    private var saving = false
    private val disposables = CompositeDisposable()

    init {
        Application.getInstance().component.inject(this)
    }

    override fun start() {
        loader.setTimeZoneListener(this)
        loader.start()
        showDays()
        if (comment.isNotEmpty()) {
            view.showComment(comment)
        }
        view.showSaveAction()
    }

    override fun destroy() {
        loader.stop()
        disposables.clear()
    }

    override fun setTimeZone(timeZone: DateTimeZone?) {
        onDeviceTimeZoneChanged(timeZone ?: DateTimeZone.getDefault())
    }

    override fun onStartTimeClicked() {
        view.showStartDatePicker(startDay)
    }

    override fun onEndTimeClicked() {
        view.showEndDatePicker(endDay)
    }

    /** A start after the end moves the end to the same day. */
    override fun onStartDateSet(date: DateTime, zone: DateTimeZone) {
        startDay = date.withZone(this.zone).withTimeAtStartOfDay()
        if (endDay.isBefore(startDay)) {
            endDay = startDay
        }
        showDays()
    }

    /** An end before the start moves the start to the same day. */
    override fun onEndDateSet(date: DateTime, zone: DateTimeZone) {
        endDay = date.withZone(this.zone).withTimeAtStartOfDay()
        if (startDay.isAfter(endDay)) {
            startDay = endDay
        }
        showDays()
    }

    /** The same calendar days are kept in the new zone. */
    override fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        if (deviceDateTimeZone == zone) return
        startDay = startDay.withZoneRetainFields(deviceDateTimeZone).withTimeAtStartOfDay()
        endDay = endDay.withZoneRetainFields(deviceDateTimeZone).withTimeAtStartOfDay()
        zone = deviceDateTimeZone
        showDays()
    }

    override fun onCommentChanged(comment: String) {
        this.comment = comment
    }

    /**
     * The item runs from the start day's start to the end of the end day. A second tap while the
     * request runs does nothing; a failure leaves the form open.
     */
    override fun onSaveClicked() {
        if (saving) return
        saving = true
        calendarItemRepository.createCalendarItem(
            organizationId = organizationId,
            type = CalendarItemType.TIME_OFF,
            start = startDay.millis,
            end = endDay.plusDays(1).withTimeAtStartOfDay().millis,
            timeZoneName = zone.id,
            notes = comment.trim().takeIf { it.isNotEmpty() },
            memberships = emptyList()
        ).subscribeSingle { result ->
            saving = false
            if (result.getErrorDetails() != null) {
                view.showNotification(R.string.were_sorry_but_unknown_error_has_occurred, NotificationIconType.ERROR)
                return@subscribeSingle
            }
            // Cached schedule data for the organization is dropped before the form closes.
            ScheduleCache.get().invalidate(organizationId, false)
            view.closeActivity()
        }.addTo(disposables)
    }

    private fun showDays() {
        view.setStartTime(startDay, zone)
        view.setEndTime(endDay, zone)
    }
}
