/*
 * Keeps one staged recurrence in a replaying relay and rebuilds a list of view items for the
 * screen whenever it changes. The relay is seeded from the saved-state "bundle_args" bundle, and
 * public setters change it. Each setter acts only when the staged value is the matching Recurrence
 * subtype and is otherwise a no-op. The staged value is combined with whether the frequency
 * options are visible and with a time zone. That zone is the organization's when an organization
 * id is passed, and the device's otherwise. Bundle flags are read again on each rebuild, and the
 * result is exposed as LiveData.
 */
package io.crew.recurrence

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import app.cache.groups.observeTimeZone
import app.calendar.emptyRecurrenceSchedule
import app.data.RecurrenceScheduleCache
import app.di4.RepositoryContainer
import app.lifecycle.rx.createVersioned
import app.resources3.Recurrence
import app.resources3.RecurrenceParams
import app.resources3.RecurrenceViewItem
import app.rx3.toLiveData
import app.resources3.buildRecurrenceItems
import app.resources3.default
import app.resources3.fromSchedule
import app.resources3.isWeeklyDaySelected
import app.resources3.setWeeklyDay
import app.resources3.withCustomDay
import app.util3.DateTimeHelper

import com.google.common.base.Optional

import com.jakewharton.rxrelay3.BehaviorRelay

import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.crew.DayOfWeek

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import org.joda.time.DateTimeZone

import api.CrewError

class RecurrenceViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val permissionFactory: RepositoryContainer,
    private val recurrenceScheduleRepository: RecurrenceScheduleCache,
    application: Application
) : AndroidViewModel(application) {

    val timeZoneState: MediatorLiveData<CrewError?> = createVersioned()

    val eventState: MediatorLiveData<Any> = createVersioned()

    val frequencyOptionVisible = MutableLiveData<Boolean>()

    val organizationIdState = MutableLiveData<String>()

    val context: Context
        get() = getApplication<Application>().applicationContext

    /**
     * Seeded with false so that combineLatest in recurrenceSummaries does not wait on this relay;
     * BehaviorRelay replays its latest value to each new subscriber.
     */
    private val isFrequencyOptionVisibleRelay: BehaviorRelay<Boolean> = BehaviorRelay.create<Boolean>().apply {
        accept(false)
    }

    /**
     * Seeded so the relay always holds a value. It must be declared above the init block, which
     * reads it, because property initializers and init blocks run in declaration order.
     */
    val stagedRecurrenceRelay: BehaviorRelay<Recurrence> = BehaviorRelay.create<Recurrence>().apply {
        accept(Recurrence.NoRepeats)
    }

    /**
     * Replaces the NoRepeats seed with the recurrence passed in the arguments, or with the one
     * built from emptyRecurrenceSchedule() when none was passed.
     */
    init {
        val initialRecurrence = loadInitialRecurrence()
        stagedRecurrenceRelay.accept(
            fromSchedule(initialRecurrence ?: emptyRecurrenceSchedule())
        )
    }

    /**
     * distinctUntilChanged stops the summaries from being rebuilt when the repository emits the
     * same resolved zone again.
     */
    private fun timezonesObservable(): Observable<DateTimeZone> {
        return organizationTimeZoneObservable()
            .map { organizationZone -> resolveZone(organizationZone) }
            .distinctUntilChanged()
    }

    /**
     * Returns null when the bundle is absent or has no "initialRecurrence" entry. From API 33 the
     * typed getSerializable overload is used, and before that the untyped one with a cast.
     */
    private fun loadInitialRecurrence(): RecurrenceSchedule? {
        return savedStateHandle.get<Bundle>("bundle_args")?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable(
                    "initialRecurrence",
                    RecurrenceSchedule::class.java
                )
            } else {
                @Suppress("DEPRECATION")
                getSerializable("initialRecurrence") as RecurrenceSchedule?
            }
        }
    }

    /**
     * Only a Custom recurrence takes a new count and unit; any other staged type ignores the call.
     */
    fun updateCustomDuration(i: Int, timeValue: CustomOptionDuration) {
        (stagedRecurrenceRelay.value as? Recurrence.Custom)?.let { old ->
            old.copy(value = i, timeValue = timeValue)?.let { new ->
                stagedRecurrenceRelay.accept(new)
            }
        }
    }

    /**
     * Flips includesWeekends for Daily only.
     */
    fun toggleRepeatsOption() {
        (stagedRecurrenceRelay.value as? Recurrence.Daily)?.let { old ->
            old.copy(
                includesWeekends = !old.includesWeekends
            )?.let { new ->
                stagedRecurrenceRelay.accept(new)
            }
        }
    }

    /**
     * combineLatest emits only after every source has emitted once. Both relays are seeded, so the
     * first list waits on the time zone stream. The device zone and the two bundle flags are read
     * again on every emission.
     */
    val recurrenceSummaries: LiveData<MutableList<RecurrenceViewItem>> =
        Observable.combineLatest(
            stagedRecurrenceRelay,
            isFrequencyOptionVisibleRelay,
            timezonesObservable(),
            { recurrence, isFrequencyOptionVisible, timeZone ->
                RecurrenceParams(
                    recurrence = recurrence,
                    isFrequencyOptionVisible = isFrequencyOptionVisible,
                    deviceTimeZone = DateTimeZone.getDefault(),
                    orgOrItemTimeZone = timeZone,
                    showTimeRange = readShowTimeRange(),
                    showMonthlyMultiSelectOption = readShowMonthlyOption()
                ).buildRecurrenceItems(context.resources)
            }
        ).toLiveData()

    fun toggleDayOfWeek(dayOfTheWeek: DayOfWeek) {
        (stagedRecurrenceRelay.value as? Recurrence.Weekly)?.let { current ->
            val newValue = !current.isWeeklyDaySelected(dayOfTheWeek)
            // The Weekly branch flips the tapped day from its current selected state.
            current.setWeeklyDay(
                day = dayOfTheWeek,
                selected = newValue
            ).let { updated ->
                stagedRecurrenceRelay.accept(
                    updated
                )
            }
        }

        (stagedRecurrenceRelay.value as? Recurrence.Custom)?.let { current ->
            current.withCustomDay(dayOfTheWeek)?.let { newRecurrence ->
                stagedRecurrenceRelay.accept(newRecurrence)
            }
        }
    }

    /**
     * Replaces the whole staged recurrence with the option's default, discarding earlier edits,
     * and then collapses the option list.
     */
    fun selectFrequency(frequencyOption: FrequencyOption) {
        val updatedRecurrence = frequencyOption.default()
        stagedRecurrenceRelay.accept(updatedRecurrence)
        isFrequencyOptionVisibleRelay.accept(false)
    }

    // In multi-select mode a selected day is removed (unless it is the only one) and any other day is added;
    // otherwise the selection is replaced by the tapped day.
    fun toggleMonthDay(i: Int) {
        // When the staged value is not Monthly, days are empty and multi-select is off, so the
        // else branch runs, but its cast fails and nothing changes.
        val currentDays: Set<Int> = (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.days
            ?: emptySet()

        val isMultiDay = (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.multiDayEnabled
            ?: false

        // With days {3,10} and multi-select on, tapping 10 gives {3} and tapping 5 gives {3,5,10}.
        // With days {3}, tapping 3 falls into the second branch, and {3}+3 keeps {3}. With
        // multi-select off, tapping 7 gives {7}.
        when {
            currentDays.size > 1 && i in currentDays && isMultiDay -> {
                (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.let { current ->
                    val updated = current.copy(
                        days = currentDays - i
                    )
                    if (updated != null) {
                        stagedRecurrenceRelay.accept(updated)
                    }
                }
            }
            isMultiDay -> {
                (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.let { current ->
                    val updated = current.copy(
                        days = currentDays + i
                    )
                    if (updated != null) {
                        stagedRecurrenceRelay.accept(updated)
                    }
                }
            }
            else -> {
                (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.let { current ->
                    val updated = current.copy(
                        days = setOf(i)
                    )
                    if (updated != null) {
                        stagedRecurrenceRelay.accept(updated)
                    }
                }
            }
        }

        (stagedRecurrenceRelay.value as? Recurrence.Custom)?.let { current ->
            val datesSet = setOf(i)
            // A Custom recurrence always switches its unit to MONTHS and keeps only the tapped
            // day.
            val updated = current.copy(
                timeValue = CustomOptionDuration.MONTHS,
                dayOfMonth = datesSet
            )
            if (updated != null) {
                stagedRecurrenceRelay.accept(updated)
            }
        }
    }

    /**
     * Only the flag changes; already selected days are kept even when multi-select is turned off.
     */
    fun toggleMultiSelect() {
        (stagedRecurrenceRelay.value as? Recurrence.Monthly)?.let { current ->
            current.copy(
                multiDayEnabled = !current.multiDayEnabled
            )?.let { update ->
                stagedRecurrenceRelay.accept(update)
            }
        }
    }

    /**
     * Converting to a set collapses repeated days, and the given set replaces the old days instead
     * of merging with them.
     */
    fun setDaysOfWeek(value: Array<DayOfWeek>) {
        (stagedRecurrenceRelay.value as? Recurrence.TimeRange)?.let { current ->
            current.copy(daysOfWeek = value.toSet())?.let { updated ->
                stagedRecurrenceRelay.accept(updated)
            }
        }
    }

    /**
     * Hours and minutes are converted to seconds and summed, then the current startTime is
     * subtracted. For example, 2 h 30 min gives 7200 + 1800 = 9000 before that subtraction.
     */
    fun setIntervalDuration(endTime: Long, hours: Int, minutes: Int) {
        (stagedRecurrenceRelay.value as? Recurrence.TimeRange)?.let { current ->
            current.copy(
                endTime = endTime,
                duration = TimeUnit.SECONDS.convert(hours.toLong(), TimeUnit.HOURS) + TimeUnit.SECONDS.convert(minutes.toLong(), TimeUnit.MINUTES) - current.startTime
            )?.let { updated ->
                stagedRecurrenceRelay.accept(updated)
            }
        }
    }

    /**
     * The until date is stored in the TimeRange interval field.
     */
    fun setUntilDate(untilDate: Long) {
        (stagedRecurrenceRelay.value as? Recurrence.TimeRange)?.let { current ->
            current.copy(
                interval = untilDate
            )?.let { updated ->
                stagedRecurrenceRelay.accept(updated)
            }
        }
    }

    /**
     * Sets the start date and the hour and minute together in a single emission.
     */
    fun setStartDateTime(startDate: Long, hour: Int, minute: Int) {
        (stagedRecurrenceRelay.value as? Recurrence.TimeRange)?.let { current ->
            current.copy(
                startTime = startDate,
                startHour = hour,
                startMinute = minute
            )?.let {
                stagedRecurrenceRelay.accept(it)
            }
        }
    }

    private fun readOrganizationId(): String? {
        // Returns null when either the bundle or the key is missing, which selects the device-zone
        // path in organizationTimeZoneObservable.
        return savedStateHandle.get<Bundle>("bundle_args")?.getString(
            "organizationId"
        )
    }

    private fun readShowMonthlyOption(): Boolean {
        // Bundle.getBoolean already yields false for a missing key; the elvis operator covers a
        // missing bundle.
        return savedStateHandle.get<Bundle>("bundle_args")?.getBoolean(
            "showMonthlyMultiSelectOption"
        ) ?: false
    }

    private fun readShowTimeRange(): Boolean {
        return savedStateHandle.get<Bundle>("bundle_args")?.getBoolean(
            "showTimeRange"
        ) ?: false
    }

    private fun organizationTimeZoneObservable(): Observable<Optional<DateTimeZone>> {
        // The id is read twice, and the non-null assertion relies on the second read matching the
        // first. With no id, a single absent Optional is emitted, which resolveZone turns into the
        // device zone.
        return if (readOrganizationId() == null) {
            Observable.just(Optional.absent())
        } else {
            permissionFactory.observeTimeZone(readOrganizationId()!!)
        }
    }

    /**
     * A missing relay value counts as false, so the first toggle shows the options.
     */
    fun toggleFrequencyOptionVisible() {
        isFrequencyOptionVisibleRelay.accept(!(isFrequencyOptionVisibleRelay.value ?: false))
    }

    companion object {
        /**
         * An organization zone, when present, is returned unchanged.
         */
        private fun resolveZone(
            organizationZone: Optional<DateTimeZone>
        ): DateTimeZone {
            var organizationTimeZone: DateTimeZone? = organizationZone.orNull()
            val deviceDefaultTimeZone = DateTimeZone.getDefault()

            // Without an organization zone, resolve the device's default zone instead.
            if (organizationTimeZone == null) {
                // The device zone's own id is parsed, with that same device zone as the fallback.
                organizationTimeZone = DateTimeHelper.parseZoneOrDefault(
                    DateTimeZone.getDefault().id,
                    deviceDefaultTimeZone
                )
            }

            return organizationTimeZone
        }
    }
}
