/*
 * Lets the user edit a task's recurrence: a start time, an end time, a repeat interval and the
 * days of the week. onCreate checks the org id, the user id and the TASK_ID extra, wires the views
 * to this activity, then builds a TaskRecurrencePresenter and calls load. The presenter then
 * drives the screen through the TaskRecurrenceView methods, such as applyRecurrence and the show*
 * methods. Clicks and edits go back to it as onStartClick, onRepeatClick, onEndClick,
 * onTimeChanged and onSaveClick. Times are ints held on TimePickItems and shown against an org,
 * item or device zone plus the device zone. Each TimePickCallback keeps its own copy of both
 * zones, which the update methods refresh.
 */
package com.garlelia.android.crew.ui.tasks

import android.app.Activity
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import com.garlelia.android.crew.R
import app.events3.EventBusHolder
import app.adminstatus.AdminStatusMonitor
import com.garlelia.android.crew.push.NotificationIconType
import app.base.OrganizationActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity.HeaderActionButtonType
import com.garlelia.android.crew.ui.common.DayOfWeekPickerLayout
import app.base.TimePickHelper
import app.notification.NotificationDisplay
import app.notification.NotificationInfo
import com.garlelia.android.crew.ui.common.pickitems.RepeatPickItem
import com.garlelia.android.crew.ui.common.pickitems.TimePickItem
import com.garlelia.android.crew.ui.tasks.components.TaskRecurrencePresenter
import com.garlelia.android.crew.ui.tasks.components.TimeSetListener
import app.util3.DateTimeHelper
import app.config2.AppConfig2
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.task.TaskRecurrenceSchedule
import org.joda.time.DateTimeZone
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TaskRecurrenceActivity : OrganizationActivity(), TaskRecurrenceView, View.OnClickListener {

    /**
     * The view fields stay null until onCreate finds them after its checks pass, so any `!!`
     * access before then, or after an early finish, throws.
     */
    private var repeatPickItem: RepeatPickItem? = null
    private var dayOfWeekPicker: DayOfWeekPickerLayout? = null
    private var summaryView: TextView? = null
    private var startTimePick: TimePickItem? = null
    private var endTimePick: TimePickItem? = null
    private var presenter: TaskRecurrencePresenter? = null
    private var startTimeCallback: TimePickCallback? = null
    private var endTimeCallback: TimePickCallback? = null

    /**
     * These getters read back the values last stored on the pick items, so the presenter sees the
     * current edits.
     */
    override val startTime: Int get() = startTimePick!!.timeValue
    override val endTime: Int get() = endTimePick!!.timeValue
    override val repeatTime: Long get() = repeatPickItem!!.timeValue

    /**
     * Stores the current start value again under the new zone, which changes how it is shown but
     * not what is stored. The callback is refreshed too, so a later pick uses the new zone; it
     * stays null until the start picker has been opened once.
     */
    override fun updateStartTimeZone(
            orgOrItemOrDeviceTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        val time = startTimePick!!.timeValue
        startTimePick!!.setTime(time, orgOrItemOrDeviceTimeZone, deviceDateTimeZone)
        startTimeCallback?.updateOrgTimeZone(orgOrItemOrDeviceTimeZone)
    }

    override fun updateEndTimeZone(
            orgOrItemOrDeviceTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        val time = endTimePick!!.timeValue
        endTimePick!!.setTime(time, orgOrItemOrDeviceTimeZone, deviceDateTimeZone)
        endTimeCallback?.updateOrgTimeZone(orgOrItemOrDeviceTimeZone)
    }

    override fun showEndTimePicker(
            orgOrItemOrDeviceTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        // A new callback is made each time the picker opens, replacing the previous one, with the
        // zones the presenter passes now.
        endTimeCallback = TimePickCallback(
                endTimePick!!,
                presenter!!,
                orgOrItemOrDeviceTimeZone,
                deviceDateTimeZone
        )
        TimePickHelper.showTimePicker(endTimePick!!, endTimeCallback!!, supportFragmentManager, orgOrItemOrDeviceTimeZone)
    }

    override fun showStartTimePicker(
            orgOrItemOrDeviceTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        startTimeCallback = TimePickCallback(
                startTimePick!!,
                presenter!!,
                orgOrItemOrDeviceTimeZone,
                deviceDateTimeZone
        )
        TimePickHelper.showTimePicker(startTimePick!!, startTimeCallback!!, supportFragmentManager, orgOrItemOrDeviceTimeZone)
    }

    override fun showRepeatDialog() {
        val themeWrapper = ContextThemeWrapper(this, R.style.DialogTheme)
        val builder = AlertDialog.Builder(themeWrapper)
        builder.setTitle(R.string.task_repeat)
        val options = resources.getStringArray(R.array.task_repeat_time_intervals)
        // The tapped row index is used directly as an index into repeatTimes, so the
        // task_repeat_time_intervals strings must match it in order and count.
        builder.setItems(options) { _: DialogInterface?, index: Int ->
            val timeValue = RepeatPickItem.repeatTimes[index]
            // The value is set before the presenter is told, so repeatTime already returns the new
            // choice when onTimeChanged reads it.
            repeatPickItem!!.timeValue = timeValue
            presenter!!.onTimeChanged()
        }
        builder.show()
    }

    override fun getCheckedDays(): Array<Int> {
        return dayOfWeekPicker!!.getCheckedDays()
    }

    override fun hasSelectedDays(): Boolean {
        return dayOfWeekPicker!!.hasSelectedDays()
    }

    override fun showRemoteUpdateNotification(notificationClickListener: NotificationDisplay.NotificationClickListener) {
        val title = getString(R.string.recurrence_remotely_updated)
        val body = getString(R.string.click_to_reload)
        val framework = NotificationInfo(
                title = title,
                message = body,
                iconType = NotificationIconType.INFO
        )
        val banner = NotificationDisplay(this, R.layout.notification_view)
        banner.showWithListener(framework, notificationClickListener)
    }

    override fun showRecurrenceSummary(
            schedule: TaskRecurrenceSchedule?,
            orgOrItemTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        // With no schedule the summary line is hidden rather than left showing stale text.
        if (schedule == null) {
            summaryView!!.visibility = View.GONE
            return
        }
        val repeatLabel = getString(R.string.daily)
        val dayRepeatLabel = getString(R.string.on_every)
        // getSummary gets the localized labels, a day formatter, and a lambda that turns each
        // minute value into time text in the org or item zone.
        val summary = schedule.getSummary(repeatLabel, dayRepeatLabel, orgOrItemTimeZone, deviceDateTimeZone, DateTimeHelper.EEE_DATETIMEFORMATTER, { time ->
            DateTimeHelper.getTimeFromMinutes(time, orgOrItemTimeZone)
        })
        val text = getString(R.string.this_task_will_repeat_at, summary)
        summaryView!!.text = text
        summaryView!!.visibility = View.VISIBLE
    }

    override fun showError(message: String?) {
        showErrorMessage(message)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.task_start -> presenter!!.onStartClick()
            R.id.task_repeat -> presenter!!.onRepeatClick()
            R.id.task_end -> presenter!!.onEndClick()
        }
    }

    /**
     * The layout and header are set up before the checks, so an early finish still happens on a
     * built screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.task_recurrence)
        initViews()
        val appConfig = AppConfig2.getInstance()
        val organization = appConfig.scopeTracker.getOrganizationId()
        val userId = appConfig.scopeTracker.getUser()?.id
        // The explicit null test on organization lets it be used as a non-null String later;
        // isEmpty also covers a null userId, which makes the userId!! below safe to reach.
        if (organization == null || TextUtils.isEmpty(organization) || TextUtils.isEmpty(userId)) {
            logger.error("couldn't get user id and/or org id")
            finishWithError()
            return
        }
        val taskId = intent.getStringExtra("TASK_ID")
        val orgId = organization
        if (TextUtils.isEmpty(taskId)) {
            logger.error("requires task id")
            finishWithError()
            return
        }
        // Views are looked up only after both checks pass, so an early return leaves every field
        // null.
        repeatPickItem = findViewById(R.id.task_repeat)
        startTimePick = findViewById(R.id.task_start)
        endTimePick = findViewById(R.id.task_end)
        dayOfWeekPicker = findViewById<View>(R.id.pick_weekday_layout) as DayOfWeekPickerLayout
        summaryView = findViewById(R.id.task_recurrence_summary)
        repeatPickItem?.setOnClickListener(this)
        startTimePick?.setOnClickListener(this)
        endTimePick?.setOnClickListener(this)
        // The save button only forwards to the presenter, which decides what to save.
        setHeaderActionButton(HeaderActionButtonType.PRIMARY, this, R.string.save) {
            presenter!!.onSaveClick()
        }
        val bus = EventBusHolder.getBus()
        val loader = AdminStatusMonitor(
                applicationContext,
                supportLoaderManager,
                userId!!,
                orgId
        )
        // The presenter is built after the views are wired and before the day picker gets it as
        // its listener. load comes last, so callbacks from it find every field set.
        presenter = TaskRecurrencePresenter(loader, bus, taskId!!, orgId, this)
        dayOfWeekPicker!!.setDaysOfWeekSelectionListener(presenter!!)
        presenter!!.load()
    }

    override fun applyRecurrence(
            schedule: TaskRecurrenceSchedule?,
            orgOrItemTimeZone: DateTimeZone,
            deviceDateTimeZone: DateTimeZone
    ) {
        // Fills in a starting state that the user can edit before saving.
        if (schedule == null) {
            logger.debug("no recurrence schedule present")
            // No schedule yet: fill in default start, end and repeat values.
            dayOfWeekPicker!!.setSelectedDays(null)
            // Start comes from the next interval given by DateTimeHelper in the org or item zone,
            // stored as its minute of the day.
            val fifteenMinuteInterval = DateTimeHelper.getNextDateTimeInterval(orgOrItemTimeZone)
            val startTime = DateTimeHelper.getMinuteOfDay(fifteenMinuteInterval)
            startTimePick!!.setTime(startTime, orgOrItemTimeZone, deviceDateTimeZone)
            // End is six hours after start and can fall on the next day: a 21:00 start gives a
            // 03:00 end.
            val endDateTime = fifteenMinuteInterval.plusHours(6)
            val endTime = DateTimeHelper.getMinuteOfDay(endDateTime)
            endTimePick!!.setTime(endTime, orgOrItemTimeZone, deviceDateTimeZone)
            // The default repeat is found by its position in repeatTimesList and then read from
            // repeatTimes at that index, so the two lists must stay in the same order. If 10800L
            // is not in the list, indexOf returns -1 and the lookup throws.
            val index = RepeatPickItem.repeatTimesList.indexOf(10800L)
            val defaultRepeatValue = RepeatPickItem.repeatTimes[index]
            repeatPickItem!!.timeValue = defaultRepeatValue
            return
        }
        // Start and end become Int for setTime, while the repeat value goes back to Long because
        // that is the type of timeValue.
        val repeatTime = schedule.getRepeatTime().toInt()
        val startTime = schedule.getStartTime().toInt()
        val endTime = schedule.getEndTime().toInt()
        repeatPickItem!!.timeValue = repeatTime.toLong()
        startTimePick!!.setTime(startTime, orgOrItemTimeZone, deviceDateTimeZone)
        endTimePick!!.setTime(endTime, orgOrItemTimeZone, deviceDateTimeZone)
        val selectedDays = schedule.getDays()
        // The stored days are restored last; the empty-schedule branch passes null instead.
        dayOfWeekPicker!!.setSelectedDays(selectedDays)
    }

    /**
     * Shows and enables the save button; the secondary action below does the reverse.
     */
    override fun onHeaderPrimaryAction() {
        showHeaderButton(HeaderActionButtonType.PRIMARY)
        enableHeaderButton(HeaderActionButtonType.PRIMARY)
    }

    override fun onHeaderSecondaryAction() {
        hideHeaderButton(HeaderActionButtonType.PRIMARY)
        disableHeaderButton(HeaderActionButtonType.PRIMARY)
    }

    /**
     * A device zone change reaches the presenter and any callback already created, so an open or
     * later pick uses the new device zone.
     */
    override fun onTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        presenter!!.updateDeviceZone(deviceDateTimeZone)
        startTimeCallback?.updateDeviceTimeZone(deviceDateTimeZone)
        endTimeCallback?.updateDeviceTimeZone(deviceDateTimeZone)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The presenter is released before super. It can be null when onCreate finished early, hence
     * the safe call.
     */
    override fun onDestroy() {
        presenter?.destroy()
        super.onDestroy()
    }

    private fun initViews() {
        showBackButtonDefault()
        setHeaderTitleRes(R.string.task_repeat)
        // Shown once the edits differ from the saved schedule.
        hideHeaderButton(HeaderActionButtonType.PRIMARY)
    }

    private fun showErrorMessage(message: String?) {
        NotificationDisplay(this, R.layout.notification_view)
                .show(NotificationInfo(getString(R.string.task_repeat), message, NotificationIconType.ERROR))
    }

    /**
     * Reports the failed start before finishing, so the caller is told why the screen closed.
     */
    private fun finishWithError() {
        reportActivityInitFailure()
        finishActivity()
    }

    /**
     * Stores the picked time on its TimePickItem in the current time zones
     * and notifies the listener.
     */
    private class TimePickCallback(
            private val mTimePickItem: TimePickItem,
            private val mTimeSetListener: TimeSetListener,
            private var mOrgOrItemOrDeviceTimeZone: DateTimeZone,
            private var mDeviceDateTimeZone: DateTimeZone
    ) : TimePickerDialog.OnTimeSetListener {

        /**
         * Only replaces the zone when it differs. The zones are mutable so that one callback can
         * follow zone changes while its picker is in use.
         */
        fun updateOrgTimeZone(orgOrItemOrDeviceTimeZone: DateTimeZone) {
            if (mOrgOrItemOrDeviceTimeZone == orgOrItemOrDeviceTimeZone) {
                return
            }
            mOrgOrItemOrDeviceTimeZone = orgOrItemOrDeviceTimeZone
        }

        fun updateDeviceTimeZone(deviceDateTimeZone: DateTimeZone) {
            if (mDeviceDateTimeZone == deviceDateTimeZone) {
                return
            }
            mDeviceDateTimeZone = deviceDateTimeZone
        }

        /**
         * Converts the picked hour and minute into one int through toMinuteOfDay and stores it
         * with the latest zones. It then calls onTimeChanged so the presenter can react.
         */
        override fun onTimeSet(timePicker: TimePicker, hour: Int, minute: Int) {
            val time = DateTimeHelper.toMinuteOfDay(hour, minute)
            mTimePickItem.setTime(time, mOrgOrItemOrDeviceTimeZone, mDeviceDateTimeZone)
            mTimeSetListener.onTimeChanged()
        }
    }

    companion object {
        /**
         * Logs under a fixed name, with no class reference.
         */
        private val logger: Logger = LoggerFactory.getLogger("TaskRecurrenceActivity")

        /**
         * Puts the task id under the same TASK_ID key that onCreate reads. A missing or empty id
         * makes the activity finish with an error.
         */
        @JvmStatic
        fun launch(hostActivity: Activity, taskId: String) {
            val intent = Intent(hostActivity, TaskRecurrenceActivity::class.java).also {
                it.putExtra("TASK_ID", taskId)
            }
            hostActivity.startActivity(intent)
        }
    }
}
