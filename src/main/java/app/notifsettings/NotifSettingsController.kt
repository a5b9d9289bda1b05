/*
 * Drives the notification settings screen: it follows the live user record, mirrors the stored
 * notification settings into local flags and schedule fields, and tells the view which variant of
 * each row to show. The overridden view callbacks turn taps and picker results into repository
 * writes held in disposables. On error, each write hands the error to the view and changes nothing
 * locally; on success it updates the view, and the toggles also flip their flag and redraw their
 * row. Times are shown and new schedules saved in tz, the device zone until setTimeZone replaces
 * it. onDestroy stops listening and drops pending callbacks.
 */
package app.notifsettings

import androidx.annotation.IdRes
import api.CrewError
import app.data.UserRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.model.DaySchedule
import app.model.MuteSchedule
import app.model.User
import app.model.applyOption
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.util3.Clock
import app.util3.DateTimeHelper
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.HelpContentNetworkApi
import com.garlelia.android.crew.network.HelpContentNetworkApi.HelpContentCallback
import com.garlelia.android.crew.push.NotificationIconType
import helpcontent.HelpContentLoader
import helpcontent.HelpContentLoader.HelpContent
import io.crew.android.models.crew.DayOfWeek
import java.util.HashMap
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import io.reactivex.rxjava3.disposables.CompositeDisposable

internal class NotifSettingsController(
    private val view: PersonalSettingsView,
    private val helpApi: HelpContentNetworkApi,
    private val userId: String,
    private val clock: Clock
) : ProfileDateTimeView {
    /**
     * Holds every live subscription so onDestroy can drop them together.
     */
    private val disposables = CompositeDisposable()

    /**
     * Set by the component injection at the start of init; any use before that throws because the
     * property is lateinit.
     */
    @Inject
    lateinit var userRepository: UserRepository

    // sync with saved state
    private var user: User? = null
    /**
     * Each of these four flags is true when its stored setting is false; a toggle sends the flag's
     * opposite and stores it only after the write succeeds.
     */
    private var isMuted = false
    private var isScheduleOn = false
    private var isNotifyOn = false
    private var isSoundOff = false

    /**
     * True only when a saved schedule is enabled; showDateError and setTimeZone branch on it.
     */
    private var isScheduled = false
    /**
     * Muted range start in milliseconds after midnight and its length in milliseconds, both taken
     * from the saved Monday entry; null until a schedule with days is loaded.
     */
    private var scheduleDayStart: Int? = null
    private var scheduleDayDuration: Int? = null
    /**
     * Zone the saved schedule is formatted in; null until a schedule is loaded, in which case tz
     * is used.
     */
    private var scheduleSelectedTimeZone: DateTimeZone? = null

    // seconds until the next 9:00
    private fun millisUntilMorning(): Long {
        // Uses the device's default zone, not tz. At 10:30, today's 9:00 has passed, so tomorrow's
        // is used and the result is 81,000 seconds; at 8:00 it is 3,600.
        val now = DateTime()
        val hourOfDay = now.hourOfDay
        val morning = now.withTimeAtStartOfDay()
            .withHourOfDay(9)
        val morningMillis = (if (hourOfDay >= 9) morning.plusDays(1) else morning).millis
        val deltaMillis = morningMillis - now.millis
        return TimeUnit.MILLISECONDS.toSeconds(deltaMillis)
    }

    private fun isMuteActive(): Boolean {
        // Callers must check that a user is loaded first, since this throws otherwise;
        // showTimePicker does.
        val user = (this.user ?: throw IllegalStateException("should not have allowed toggle until data loaded"))
        // Missing settings, a missing end time, an end time of 0 or an end already past all count
        // as not muted.
        val settings = user.settings ?: return false
        val notificationSettings = settings.notificationSettings ?: return false
        val muteEndTimeEpochMs = notificationSettings.muteAllEndTime ?: return false
        // never muted
        if (muteEndTimeEpochMs == 0L) {
            return false
        }
        // in the future
        return muteEndTimeEpochMs > System.currentTimeMillis()
    }

    /**
     * Zone for mute end times, new schedules and range formatting; it starts as the device zone
     * and is replaced by setTimeZone.
     */
    private var tz: DateTimeZone = DateTimeZone.getDefault()

    private fun muteForSeconds(duration: Long) {
        disposables.add(userRepository.setSnoozeDuration(userId, duration).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            // The shown end is computed locally from the current time plus the requested seconds,
            // for example 3,600 at 14:00 in tz gives 15:00.
            val muteFor = DateTime(tz).plus(TimeUnit.SECONDS.toMillis(duration))
            view.showSelectedDate( muteFor, clock.currentTimeMillis())
        })
    }

    init {
        // Injection has to come first because userRepository is lateinit and is used on the next
        // line.
        Application.getInstance().component.inject(this)
        // Each emission of the live user reloads the whole screen state through onUserLoaded.
        disposables.add(userRepository.getUserLive(userId).filterNonNull().toFlowable().toObservable().subscribeFlowable { user ->
            onUserLoaded(user)
        })
    }

    private fun onUserLoaded(user: User) {
        this.user = user
        val notificationSettings = user.settings?.notificationSettings
        // With no notification settings the screen falls back to defaults, and the schedule fields
        // keep their previous values.
        if (notificationSettings == null) {
            showDefaults()
            return
        }
        val muteEndTimeEpochMs = notificationSettings.muteAllEndTime
        // A missing or past end time shows the unmuted state; an end of 0 lands here too.
        if (muteEndTimeEpochMs == null || muteEndTimeEpochMs < System.currentTimeMillis()) {
            view.showProfileImage()
        } else {
            view.showSelectedDate(DateTime(muteEndTimeEpochMs, tz), clock.currentTimeMillis())
        }
        val muteSchedule = notificationSettings.muteSchedule
        if (muteSchedule == null) {
            isScheduled = false
            view.showSettingsSaved()
        } else {
            // tz is passed as the fallback zone for the schedule's zone name.
            scheduleSelectedTimeZone = DateTimeHelper.parseZoneOrDefault(muteSchedule.timeZoneName, tz)
            // A saved schedule must carry enabled, or the assertion throws. A disabled schedule
            // still has its times loaded, so showDateError can re-enable it with them.
            if (!muteSchedule.enabled!!) {
                loadSchedule(muteSchedule)
                view.showSettingsSaved()
                isScheduled = false
            } else {
                isScheduled = true
                loadSchedule(muteSchedule)
                showTimeRange()
            }
        }
        // A missing flag renders as on (nothing turned off).
        isSoundOff = notificationSettings.scheduleNotificationsEnabled?.not() ?: false
        renderSoundRow()
        isScheduleOn = notificationSettings.taskNotificationsEnabled?.not() ?: false
        renderScheduleRow()
        isNotifyOn = notificationSettings.newUserNotificationsEnabled?.not() ?: false
        renderNotifyRow()
        isMuted = notificationSettings.soundEnabled?.not() ?: false
        renderMuteRow()
    }

    private fun saveCustomSchedule() {
        // Starts from the saved schedule, or, when none is saved, a disabled one in tz with no day
        // entries, and writes it after applyOption(false).
        val user = this.user
        val muteSchedule = user?.settings?.notificationSettings?.muteSchedule
            ?: MuteSchedule(false, tz.id, null)

        val newSchedule = muteSchedule.applyOption(false)
        disposables.add(userRepository.setMuteSchedule(userId, newSchedule).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            view.showNotification(
                R.string.settings_updated,
                NotificationIconType.SUCCESS
            )
        })
    }

    private fun saveSchedule(start:Int, duration: Int) {
        // One DaySchedule instance is shared by every day, which is why loadSchedule can read
        // Monday alone.
        val daySchedules = HashMap<DayOfWeek, DaySchedule>()
        // Always written enabled and in tz, and built from a new map, so it replaces any earlier
        // day entries.
        val muteSchedule = MuteSchedule(true, tz.id, daySchedules)
        val daySchedule = DaySchedule(start, duration)
        for (day in DayOfWeek.values()) {
            daySchedules[day] = daySchedule
        }
        disposables.add(userRepository.setMuteSchedule(userId, muteSchedule).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            view.showNotification(
                R.string.settings_updated,
                NotificationIconType.SUCCESS
            )
        })
    }

    private fun updateNotifyToggle(isOn: Boolean) {
        disposables.add(userRepository.setDoNotDisturbFlag(userId, isOn).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            // The flag changes only after the write is accepted, so a failed toggle leaves the row
            // as it was; the other three toggles follow the same rule.
            isNotifyOn = isOn
            renderNotifyRow()
        })
    }

    private fun updateSoundToggle(isOn: Boolean) {
        disposables.add(userRepository.setShowStatusFlag(userId, isOn).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            isSoundOff = isOn
            renderSoundRow()
        })
    }

    private fun updateMuteToggle(isOn: Boolean) {
        disposables.add(userRepository.setHideFromDirectoryFlag(userId, isOn).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            isMuted = isOn
            renderMuteRow()
        })
    }

    private fun updateScheduleToggle(isOn: Boolean) {
        disposables.add(userRepository.setMutedFlag(userId, isOn).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            isScheduleOn = isOn
            renderScheduleRow()
        })
    }

    private fun unmute() {
        disposables.add(userRepository.clearSnoozeDuration(userId).subscribeSingle { result ->
            val error = result.getError()
            if (error != null) {
                view.onResult(error)
                return@subscribeSingle
            }
            // The unmuted state is shown straight away on success.
            view.showProfileImage()
        })
    }

    private fun loadSchedule(muteSchedule: MuteSchedule) {
        // Only Monday is read, because saveSchedule writes the same range for every day. A
        // schedule without a Monday entry leaves both fields null.
        val time = muteSchedule.daySchedules?.get(DayOfWeek.MONDAY)
        scheduleDayStart = time?.start
        scheduleDayDuration = time?.duration
    }

    private fun showTimeRange() {
        val start = scheduleDayStart
        val duration = scheduleDayDuration
        if (start != null && duration != null) {
            // The range is formatted in the schedule's own zone, with tz passed alongside. Without
            // a loaded start and length, the unscheduled row is shown instead.
            val zone = (scheduleSelectedTimeZone ?: tz)
            val time = DateTimeHelper.formatTimeRangeWithZone(start, duration, zone, tz)
            view.showEmail(time)
            return
        }
        view.showSettingsSaved()
    }

    private fun showDefaults() {
        // Only the mute flag is reset; the other three flags keep whatever they held, which is
        // false before any load.
        isMuted = false
        view.showProfileImage()
        showTimeRange()
        renderMuteRow()
        renderScheduleRow()
        renderNotifyRow()
        renderSoundRow()
    }

    /**
     * Each render method picks between two view calls from one flag and is re-run after every load
     * and every successful toggle.
     */
    private fun renderNotifyRow() {
        if (!isNotifyOn) {
            view.showTimeZone()
        } else {
            view.showPhoneNumber()
        }
    }

    private fun renderSoundRow() {
        if (!isSoundOff) {
            view.showBirthday()
        } else {
            view.showPrivacySettings()
        }
    }

    private fun renderMuteRow() {
        if (isMuted) {
            view.showDeleteAccount()
        } else {
            view.showLanguagePicker()
        }
    }

    private fun renderScheduleRow() {
        if (!isScheduleOn) {
            view.showNotifications()
        } else {
            view.showLogoutConfirm()
        }
    }

    override fun showYear(@IdRes menuItemId: Int) {
        // Every branch yields seconds, for example 8 hours gives 28,800; an id outside this menu
        // throws.
        val duration: Long = when (menuItemId) {
            R.id.group_mute_times_menu_one_hour -> TimeUnit.HOURS.toSeconds(1)
            // Sends 2,147,483,647 seconds, roughly 68 years, so the computed end lies far in the
            // future.
            R.id.group_mute_times_menu_until_i_cancel -> untilCancelMillis().toLong()
            R.id.group_mute_times_menu_until_morning -> millisUntilMorning()
            R.id.mute_times_menu_eight_hours -> TimeUnit.HOURS.toSeconds(8)
            R.id.mute_times_menu_fifteen_minutes -> TimeUnit.MINUTES.toSeconds(15)
            R.id.mute_times_menu_twelve_hours -> TimeUnit.HOURS.toSeconds(12)
            R.id.mute_times_menu_twenty_four_hours -> TimeUnit.HOURS.toSeconds(24)
            else -> throw IllegalArgumentException("unknown menu item id: $menuItemId")
        }
        muteForSeconds(duration)
    }

    // mute duration sent for "until I cancel"
    private fun untilCancelMillis(): Int = Int.MAX_VALUE

    override fun showDatePicker() {
        val start = scheduleDayStart
        val duration = scheduleDayDuration
        // Nothing is shown until a schedule with times has been loaded.
        if (start != null && duration != null) {
            // Converts milliseconds back to picker values: a start of 81,000,000 gives 22:30. With
            // a duration of 27,900,000, the end is 108,900,000, which is hour 30, minute 15.
            val rangeStartHours = TimeUnit.MILLISECONDS.toHours(start.toLong()).toInt()
            val rangeStartMinutes = TimeUnit.MILLISECONDS.toMinutes(
                start - TimeUnit.HOURS.toMillis(rangeStartHours.toLong())
            ).toInt()
            val endTimeMillis = (start + duration).toLong()
            val endHourOfDay = TimeUnit.MILLISECONDS.toHours(endTimeMillis).toInt()
            val rangeEndMinute = TimeUnit.MILLISECONDS.toMinutes(
                endTimeMillis - TimeUnit.HOURS.toMillis(endHourOfDay.toLong())
            ).toInt()
            // An end past midnight wraps back into 0 to 23, so hour 30 becomes 6.
            val rangeEndHour = if (endHourOfDay >= 24) (endHourOfDay - 24) else endHourOfDay
            view.setBirthday(rangeStartHours, rangeStartMinutes, rangeEndHour, rangeEndMinute)
        }
    }

    override fun hideDatePicker() {
        // Toggles by requesting the opposite of the current flag; clearDate, showSaving and
        // showProgressDate do the same for their rows.
        updateSoundToggle(!isSoundOff)
    }

    override fun showTimePicker() {
        // isMuteActive throws without a user, so taps before the first load are answered with a
        // message instead.
        if (user == null) {
            view.showMessage(R.string.profile_settings_not_loaded)
            LOGGER.warning(
                "should not have allowed toggle until data loaded",
                TAG
            )
            return
        }
        // Tapping while unmuted mutes for one hour; tapping while muted clears the mute.
        if (!isMuteActive()) {
            muteForSeconds(TimeUnit.HOURS.toSeconds(1))
            return
        }
        unmute()
    }

    /**
     * An end time before the start time means the range crosses midnight, so 24 is added. Example:
     * 22:30 to 6:15 gives start 81,000,000 and duration 8 hours minus 15 minutes, 27,900,000 ms.
     */
    override fun setDate(startHour: Int, startMinute: Int, endHour: Int, endMinute: Int) {
        val intervalMillis = TimeUnit.HOURS.toMillis(startHour.toLong()).toInt() +
                TimeUnit.MINUTES.toMillis(startMinute.toLong()).toInt()
        // An identical start and end give a zero length, not a full day.
        val hours = if (endHour < startHour || (endHour == startHour && endMinute < startMinute)) (endHour + 24) else endHour
        val deltaMillis = TimeUnit.HOURS.toMillis((hours - startHour).toLong()).toInt() +
                TimeUnit.MINUTES.toMillis((endMinute - startMinute).toLong()).toInt()
        saveSchedule(intervalMillis, deltaMillis)
    }

    override fun clearDate() {
        updateNotifyToggle(!isNotifyOn)
    }

    override fun showDateError() {
        // An enabled schedule is written back through saveCustomSchedule. Otherwise a new enabled
        // schedule is saved with the loaded times, or from 17:00 for 16 hours when none were
        // loaded.
        if (isScheduled) {
            saveCustomSchedule()
            return
        }
        val start = scheduleDayStart
        val duration = scheduleDayDuration
        if (start != null && duration != null) {
            saveSchedule(start, duration)
        } else {
            saveSchedule(DEFAULT_SCHEDULE_START, DEFAULT_SCHEDULE_DURATION)
        }
    }

    override fun showSaving() {
        updateMuteToggle(!isMuted)
    }

    override fun setTimeZone(timeZone: DateTimeZone) {
        // Later saves and formatting use the new zone, and the range is redrawn right away.
        tz = timeZone
        if (isScheduled) showTimeRange() else view.showSettingsSaved()
    }

    override fun onCreate() {
        view.showWorkSettings()
        view.inflateMenu(R.menu.user_mute_times_menu)
        view.hideBirthday()
        view.showPersonalSettings()
    }

    override fun onDestroy() {
        // Clearing after stopListening disposes pending writes, so none of their callbacks reach
        // the view after destruction.
        userRepository.stopListening()
        disposables.clear()
    }

    override fun showProgressDate() {
        updateScheduleToggle(!isScheduleOn)
    }

    override fun showSaved() {
        // The view gets the inbox help section on success, or an error notification when the fetch
        // fails or that section is missing.
        helpApi.fetchHelpContent(object : HelpContentCallback {
            /**
             * Failed to fetch help content
             *
             * @param crewError an error object explaining the failure.
             */
            override fun onError(crewError: CrewError) {
                val error = crewError.toString()
                val tag = TAG
                LOGGER.error("$tag: $error")
                view.showNotification(R.string.help_content_load_error,
                    NotificationIconType.ERROR)
            }

            override fun onSuccess(
                helpContent: HelpContentLoader
            ) {
                val inboxHelp: HelpContent? = helpContent.inboxHelp
                if (inboxHelp == null) {
                    LOGGER.warning(
                        "Help content primary can't be parsed: $TAG", TAG
                    )
                    view.showNotification(R.string.help_content_load_error, NotificationIconType.ERROR)
                    return
                }
                view.showPlanInfo(inboxHelp)
            }
        })
    }

    override fun goBack() {
    }

    companion object {
        private const val TAG = "NotifSettingsActCtrl"

        // The schedule first switched on runs from 17:00 to the next morning's 9:00, the same
        // morning that "until morning" mutes to; both are in milliseconds as DaySchedule keeps them.
        private val DEFAULT_SCHEDULE_START = TimeUnit.HOURS.toMillis(17).toInt()
        private val DEFAULT_SCHEDULE_DURATION = TimeUnit.HOURS.toMillis(16).toInt()

        private val LOGGER: Logger = LoggerProvider.LOGGER.get()
    }
}
