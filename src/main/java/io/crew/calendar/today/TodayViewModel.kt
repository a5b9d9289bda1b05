/*
 * Backs a week-strip calendar screen for one organization, whose id comes from the
 * "organizationId" entry of the Bundle saved under "bundle_args". The selected day is kept in a
 * relay that starts at the current time: selectDay writes it, and getTitle and getViewState both
 * read it. getViewState rebuilds on each organization emission, joining the selected day with
 * agenda items grouped by day into seven weekday columns. getMenuItems turns the organization's
 * enabled domains into create-menu entries. The request and open methods do not navigate; they
 * post typed keys to navigationEvents for an observer to act on.
 */
package io.crew.calendar.today

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.CrewError
import app.cache.groups.toOrganizationDateTimeZone
import app.di4.RepositoryContainer
import app.data.OrganizationRepository
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn
import app.bottomsheet2.ListItem
import app.resources.StringIds
import app.rx3.debounce
import app.rx3.toLiveData
import app.scope.sundayFirstToIsoDay
import app.scope.isoToSundayFirstDay
import app.util3.DateTimeHelper
import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory
import dagger.hilt.android.lifecycle.HiltViewModel
import io.crew.android.models.organization.Domain
import io.crew.calendar.today.CalendarKey.ItemKey
import io.crew.calendar.today.CalendarKey.TypedItemKey
import io.crew.home.calendar.toViewItems
import io.crew.home.calendar.CalendarViewItem2
import java.text.DateFormatSymbols
import java.util.Calendar
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable

@HiltViewModel
class TodayViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val permissionFactory: RepositoryContainer,
    private val agendaViewModelFactory: AgendaViewModelFactory,
    private val organizationRepository: OrganizationRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * The application context resolves strings for the menu, the title and toViewItems.
     */
    private val context = application.applicationContext
    private val state = createVersioned<CrewError>()
    /**
     * Gets every key posted by the request and open methods, so observers choose a destination
     * from the key's type.
     */
    val navigationEvents = createVersioned<Any>()
    private val loading = MutableLiveData<Boolean>()

    init {
        // This runs at construction, so the agenda source already has the my-day filter before
        // getViewState subscribes.
        agendaViewModelFactory.setFilter(AgendaViewModelFactory.FilterViewState.SHOW_MY_DAY)
    }

    /**
     * Starting with the current time lets getTitle and getViewState emit before selectDay is ever
     * called.
     */
    private val selectedDay = BehaviorRelay.create<DateTime>().apply {
        accept(DateTime())
    }

    /**
     * Throws IllegalArgumentException when the bundle or its "organizationId" is missing. Every
     * request, open and stream method calls this, so they all fail the same way.
     */
    fun getOrganizationId(): String {
        return savedStateHandle.get<Bundle>("bundle_args")?.getString(
            "organizationId"
        ) ?: throw IllegalArgumentException("No org id")
    }

    /**
     * The header comes first with order 0, then one entry per enabled domain with fixed orders
     * 1–4. A missing domain leaves a gap in the orders. Null domains give only the header.
     */
    fun getMenuItems(): LiveData<List<ListItem>> {
        return organizationRepository.getOrganization(getOrganizationId())
            .filterNonNull()
            .map { org ->
                val domains = org.domains ?: emptyList()
                // This is the start of today in the device's default zone, not the organization's,
                // and every menu key shares it.
                val currentDay = DateTime().withTimeAtStartOfDay()
                    .millis
                ArrayList<ListItem>().apply {
                    add(
                        ListItem.Header(
                            title = context.getString(StringIds.new_new),
                            order = 0,
                            id = "header"
                        )
                    )
                    if (domains.contains(Domain.MEETINGS)) {
                        add(
                            ListItem.Text(
                                title = context.getString(StringIds.meeting),
                                id = "meetings",
                                order = 1,
                                result = TypedItemKey.MeetingKey(
                                    organizationId = getOrganizationId(),
                                    timestamp = currentDay
                                )
                            )
                        )
                    }
                    if (domains.contains(Domain.SHIFT_COVERS)) {
                        add(
                            ListItem.Text(
                                title = context.getString(StringIds.shift_cover),
                                id = "shift_cover",
                                order = 2,
                                result = TypedItemKey.ShiftAssignmentKey(
                                    getOrganizationId(),
                                    currentDay
                                )
                            )
                        )
                    }
                    if (domains.contains(Domain.TIME_OFFS)) {
                        add(
                            ListItem.Text(
                                title = context.getString(StringIds.time_off),
                                id = "time_off",
                                order = 3,
                                result = TypedItemKey.TimeOffKey(getOrganizationId(), currentDay)
                            )
                        )
                    }
                    if (domains.contains(Domain.PHOTO_SCHEDULES)) {
                        add(
                            ListItem.Text(
                                title = context.getString(StringIds.photo_schedule),
                                id = "photo_schedule",
                                order = 4,
                                result = TypedItemKey.PhotoScheduleKey(
                                    getOrganizationId(),
                                    currentDay
                                )
                            )
                        )
                    }
                }
            }
    }

    /**
     * toLocalDateTime().toDateTime() keeps the clock fields but reads them in the default zone.
     * For example, 09:00 at UTC+2 on a UTC device gives the millis for 09:00 UTC, two hours after
     * the instant that was passed in. The other request methods work the same way.
     */
    fun requestMeeting(dateTime: DateTime) {
        val meetingKey = TypedItemKey.MeetingKey(
            organizationId = getOrganizationId(),
            timestamp = dateTime.toLocalDateTime().toDateTime().millis
        )
        navigationEvents.postValue(meetingKey)
    }

    fun requestPhotoSchedule(dateTime: DateTime) {
        val photoKey = TypedItemKey.PhotoScheduleKey(
            organizationId = getOrganizationId(),
            timestamp = dateTime.toLocalDateTime().toDateTime().millis
        )
        navigationEvents.postValue(photoKey)
    }

    /**
     * This posts AssignedShiftKey. requestShiftCover and the "shift_cover" menu entry use
     * ShiftAssignmentKey instead.
     */
    fun requestShiftCreate(dateTime: DateTime) {
        val assignedShiftKey = TypedItemKey.AssignedShiftKey(
            organizationId = getOrganizationId(),
            timestamp = dateTime.toLocalDateTime().toDateTime().millis
        )
        navigationEvents.postValue(assignedShiftKey)
    }

    fun requestShiftCover(dateTime: DateTime) {
        val shiftCoverKey = TypedItemKey.ShiftAssignmentKey(
            organizationId = getOrganizationId(),
            timestamp = dateTime.toLocalDateTime().toDateTime().millis
        )
        navigationEvents.postValue(shiftCoverKey)
    }

    fun requestTimeOff(dateTime: DateTime) {
        val timeOffKey = TypedItemKey.TimeOffKey(
            organizationId = getOrganizationId(),
            timestamp = dateTime.toLocalDateTime().toDateTime().millis
        )
        navigationEvents.postValue(timeOffKey)
    }

    /**
     * Unlike the request keys, this key carries only ids and no timestamp.
     */
    fun openCalendarItem(calendarItemId: String) {
        val itemKey = ItemKey(getOrganizationId(), calendarItemId)
        navigationEvents.postValue(itemKey)
    }

    /**
     * Releases the repository listener and the agenda factory that getMenuItems and getViewState
     * read from.
     */
    override fun onCleared() {
        organizationRepository.stopListening()
        agendaViewModelFactory.dispose()
        super.onCleared()
    }

    fun openSchedule(scheduleId: String) {
        val scheduleKey = CalendarKey.ScheduleKey(getOrganizationId(), scheduleId)
        navigationEvents.postValue(scheduleKey)
    }

    /**
     * The selected value is read in the default zone by its clock fields and compared with the
     * start of today there. When they match, the title is the localized "today" string. Otherwise
     * it is a short weekday and date, formatted in the selected value's own zone.
     */
    fun getTitle(): LiveData<String> {
        return selectedDay.map { dateTime ->
            if (dateTime.toLocalDateTime().toDateTime().withTimeAtStartOfDay() ==
                (DateTime()).withTimeAtStartOfDay()
            ) {
                context.getString(StringIds.today)
            } else {
                DateTimeHelper.formatShortWeekdayMonthDay(dateTime, dateTime.zone)
            }
        }.toLiveData()
    }

    /**
     * switchMap drops the previous inner stream whenever the organization emits again, so a zone
     * change rebuilds everything. combineLatest waits for the first debounced agenda list, because
     * the selected-day relay already holds a value.
     */
    fun getViewState(): LiveData<TodayViewItem> {
        return organizationRepository.getOrganization(getOrganizationId())
            .filterNonNull()
            .toObservableOn()
            .switchMap { organization ->
                val dateTimeZone = organization.toOrganizationDateTimeZone()
                    ?: DateTimeZone.getDefault()
                // This is captured once per organization emission. The strip keeps its position
                // even after midnight until the organization emits again.
                val todayBegin = DateTime(dateTimeZone).withTimeAtStartOfDay()
                val selectedDayObservable =
                    selectedDay.map { it.withZone(dateTimeZone).withTimeAtStartOfDay() }
                val weekObservable = agendaViewModelFactory.agendaItemsObservable().debounce()
                    .map { calendarItems ->
                        calendarItems.toViewItems(context)
                    }
                    .map {
                        // The lookup below uses Joda DateTime equality, which compares the instant
                        // and the chronology, including the zone.
                        it.groupByStartOfDay(dateTimeZone)
                    }
                return@switchMap Observable.combineLatest(
                    selectedDayObservable,
                    weekObservable,
                    { selectedDay, daysToItems ->
                        val calendar = Calendar.getInstance()
                        // Calendar reports the locale's first weekday with Sunday counted as 1.
                        val firstDayOfWeek = sundayFirstToIsoDay(calendar.firstDayOfWeek)

                        val startDay = firstDayOfWeek
                        // ISO weekdays (1..7) starting from the locale's first day of the week
                        val daysOfWeek = (0 until 7)
                            .map { (it + startDay - 1) % 7 + 1 }
                        val daysToText = daysOfWeek.map {
                            // shortWeekdays is indexed by Calendar.SUNDAY through SATURDAY in the
                            // default locale, so each ISO day is converted back before the lookup.
                            it to DateFormatSymbols().shortWeekdays[isoToSundayFirstDay(it)]
                        }

                        val days = daysToText.mapIndexed { index, (_, header) ->
                            val todayIndex = daysOfWeek.indexOf(todayBegin.dayOfWeek().get())
                            // With today in column 3, index 0 gives -3 and index 6 gives +3 days
                            // from todayBegin. The date therefore comes from the column index, not
                            // from the header's weekday.
                            val correctIndex = index - todayIndex
                            val day = todayBegin.plusDays(correctIndex)
                            // Only the day of the month is shown, such as "14".
                            val dateText = day.dayOfMonth().get().toString()
                            // Days without items get an empty list, and the null-key group is
                            // never looked up.
                            val calendarItems = daysToItems[day] ?: emptyList()
                            Day(day, header, dateText, calendarItems)
                        }
                        // When organization domains is null, every flag is false.
                        TodayViewItem(
                            days,
                            selectedDay = selectedDay,
                            hasTimeOffs = organization.domains?.contains(Domain.TIME_OFFS) == true,
                            hasShiftCovers = organization.domains?.contains(Domain.SHIFT_COVERS) == true,
                            hasMeetings = organization.domains?.contains(Domain.MEETINGS) == true,
                            hasShifts = organization.domains?.contains(Domain.SHIFTS) == true,
                            hasPhotoSchedules = organization.domains?.contains(Domain.PHOTO_SCHEDULES) == true
                        )
                    }
                )
            }
            .toLiveData()
    }

    /**
     * Any DateTime is accepted. getViewState moves it to the organization zone's day start, and
     * getTitle uses its clock fields.
     */
    fun selectDay(dateTime: DateTime) {
        selectedDay.accept(dateTime)
    }

    private companion object {
        /**
         * Each item is keyed by the start of its day. PhotoSchedule uses its sortOrder as epoch
         * milliseconds in the organization zone. Standard uses the zone of its own startDateTime.
         */
        fun List<CalendarViewItem2>.groupByStartOfDay(dateTimeZone: DateTimeZone):
                Map<DateTime?, List<CalendarViewItem2>> {
            // Date rows, ScheduleReminder and WageSummary share the null key, so the per-day lookup
            // never returns them.
            return groupBy {
                // Because this when is used as a value with no else branch, a new
                // CalendarViewItem2 subtype will not compile until it gets a key here.
                val dayDateTime = when (it) {
                    is CalendarViewItem2.Date -> null
                    is CalendarViewItem2.ScheduleReminder -> null
                    is CalendarViewItem2.WageSummary -> null
                    is CalendarViewItem2.PhotoSchedule -> {
                        DateTime(it.sortOrder, dateTimeZone).withTimeAtStartOfDay()
                    }
                    is CalendarViewItem2.Standard -> {
                        it.startDateTime.withTimeAtStartOfDay()
                    }
                }
                dayDateTime
            }
        }
    }
}
