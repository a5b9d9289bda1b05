/*
 * Builds the LiveData the calendar screen observes, all as extensions on CalendarViewModel.
 * Weekday labels and the day grid both start at the locale's first day of the week. The grid
 * combines the organization time zone with filteredEvents, spans from at least four weeks before
 * today to 104 weeks after, and marks shifts, meetings and today. The same events also become list
 * rows. The per-day action sheet is assembled from the organization's domains and the user's admin
 * status.
 */
package io.crew.home.calendar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.adapters.CalendarViewItem
import app.calendar.isMeeting
import app.calendar.isMultiAssigneeShift
import app.cache.groups.observeTimeZone
import app.rx3.toLiveData
import permission.isOrganizationAdmin
import app.bottomsheet2.ListItem
import app.org.Organization
import com.garlelia.android.crew.R
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.filterNonNull
import app.scope.isoToSundayFirstDay
import app.scope.sundayFirstToIsoDay
import com.garlelia.android.crew.ui.agenda.AgendaViewModelFactory
import com.google.common.base.Optional
import io.crew.android.models.organization.Domain
import io.crew.calendar.filter.CalendarTab
import io.crew.constants.routing.RouteType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import io.reactivex.rxjava3.functions.Function3
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Days
import java.text.DateFormatSymbols
import java.util.Calendar

fun CalendarViewModel.weekdayLabels(): MutableLiveData<List<String>> {
    // The list is computed once per call and does not follow a later locale change.
    return MutableLiveData<List<String>>().apply {
        // The locale's first day, in Calendar numbering (Sunday = 1), is converted for comparison
        // with ISO weekdays (Monday = 1 … Sunday = 7).
        val firstDayOfWeek = sundayFirstToIsoDay(Calendar.getInstance().firstDayOfWeek)

        // Rotates 1..7 to begin at that day. With Sunday first (7), the sequence is 7, 1, 2, 3, 4,
        // 5, 6; with Monday first (1), it is 1 through 7. Each value is mapped back to Calendar
        // numbering to index shortWeekdays, whose slot 0 is unused.
        value = (0 until 7).map { (firstDayOfWeek - 1 + it) % 7 + 1 }.map {
            DateFormatSymbols().shortWeekdays[isoToSundayFirstDay(it)]
        }
    }
}

fun CalendarViewModel.calendarDays(): LiveData<List<CalendarItem.Day>> {
    // Rebuilds the whole grid whenever the time zone or the filtered events emit, but only after
    // both have emitted once.
    return Observable.combineLatest(
        permissionFactory.observeTimeZone(orgId),
        filteredEvents,
        BiFunction<Optional<DateTimeZone>, List<CalendarViewItem>, List<CalendarItem.Day>> { timeZone, calendarItems ->
            val resultList = mutableListOf<CalendarItem.Day>()
            // Without an organization zone, the device default is used. Joda applies that same
            // zone to the null zone used for event dates below, so grid days and event keys stay
            // comparable.
            val timeZoneSafe = timeZone.orNull() ?: DateTimeZone.getDefault()
            val today = DateTime(timeZoneSafe).withTimeAtStartOfDay()
            val weekStart = findWeekStart(today, sundayFirstToIsoDay(Calendar.getInstance().firstDayOfWeek))
            val rangeEnd = twoYearsAhead(today)

            // Events are grouped under the start of their day, so each grid cell finds its events
            // by DateTime equality.
            val scheduleToday = mutableMapOf<DateTime, MutableList<CalendarViewItem>>()
            calendarItems.forEach { calendarItem ->
                val itemDate = DateTime(calendarItem.startMillis, timeZone.orNull()).withTimeAtStartOfDay()

                val itemList: MutableList<CalendarViewItem>
                if (scheduleToday.containsKey(itemDate)) {
                    itemList = scheduleToday[itemDate]!!
                } else {
                    itemList = mutableListOf<CalendarViewItem>()
                    scheduleToday[itemDate] = itemList
                }
                itemList.add(calendarItem)
            }

            // Example: if today is a Wednesday and weeks start on Sunday, weekStart is 31 days
            // back and rangeEnd is 728 days ahead. totalDays is then 759, and the inclusive range
            // yields 760 cells. Events outside this span never mark a cell.
            val totalDays = Days.daysBetween(weekStart, rangeEnd).getDays()
            (0..totalDays).forEach { dayOffset ->
                val day = weekStart.plusDays(dayOffset)
                // Only the first day of each month carries a short month label; all other days
                // carry null.
                val monthString = if (day.dayOfMonth == 1) {
                    day.toString("MMM")
                } else {
                    null
                }
                val dayOfMonth = day.dayOfMonth().get().toString()
                // A day with no events looks up null, which orEmpty turns into an empty list, so
                // both flags are false.
                val hasShift = scheduleToday[day].orEmpty().any { calendarItem ->
                    calendarItem.calendarItem.isMultiAssigneeShift
                }
                val hasMeeting = scheduleToday[day].orEmpty().any { calendarItem ->
                    calendarItem.calendarItem.isMeeting
                }
                val isToday = day == today

                resultList.add(
                    CalendarItem.Day(
                        dateTime = day,
                        label = dayOfMonth,
                        month = monthString,
                        hasShift = hasShift,
                        hasMeeting = hasMeeting,
                        isToday = isToday
                    )
                )
            }

            resultList
        }
    ).toLiveData()
}

fun CalendarViewModel.calendarItems(): LiveData<List<CalendarViewItem2>> {
    // Unlike calendarDays, this ignores the time zone and re-emits on every filteredEvents change.
    return filteredEvents.map { calendarItems ->
        calendarItems.toViewItems(context)
    }.toLiveData()
}

// Goes back four weeks, then further back to the nearest given first day of the week.
private fun findWeekStart(dateTime: DateTime, firstDayOfWeek: Int): DateTime {
    var result = dateTime.minusWeeks(4)
    // dayOfWeek cycles through seven values, so this loop steps back at most six days.
    while (result.dayOfWeek != firstDayOfWeek) {
        result = result.minusDays(1)
    }

    return result
}

private fun twoYearsAhead(dateTime: DateTime): DateTime {
    // 104 weeks is 728 days, one or two days short of two calendar years.
    return dateTime.plusWeeks(52 * 2)
}

fun CalendarViewModel.createMenuOptions(dateTime: DateTime): LiveData<List<ListItem>> {
    // Null organization emissions are dropped, so no menu is produced until an organization is
    // available.
    val organizationObservable = organizationRepository.getOrganization(orgId).filterNonNull().toObservable()

    // The list is rebuilt whenever the organization or the admin status emits; the third source
    // emits true once.
    return Observable.combineLatest(
        organizationObservable,
        permissionFactory.isOrganizationAdmin(currentUserId, orgId),
        Observable.just(true),
        Function3<Organization, Boolean, Boolean, List<ListItem>> { organization, isAdmin, isSupervisor ->

            // Each entry is a sheet row: its title, its order in the sheet, an id naming the
            // action, and the CalendarAction posted to the results when it is picked.
            var result: List<ListItem> = emptyList()

            // Computed once per emission, so every entry built below carries the same timestamp.
            val targetTimestamp = dateTime.normalizeToLocal().millis

            // A null domains list counts as having no domains. The order values 1 to 5 keep
            // entries in a fixed sequence however many are present.
            if (organization.domains?.contains(Domain.PHOTO_SCHEDULES) == true) {
                result = result.plus(
                    ListItem.Text(
                        title = context.getString(R.string.upload_photo_schedule),
                        order = 1,
                        id = "upload_photo",
                        result = CalendarAction.UploadPhotoImage(targetTimestamp)
                    )
                )
            }

            if (organization.domains?.contains(Domain.SHIFT_COVERS) == true) {
                // Create routes take the org id, a kind of item and the timestamp. This entry and
                // the later route entries differ only in that kind.
                val route = String.format(
                    RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat,
                    orgId,
                    "cover",
                    targetTimestamp
                )
                result = result.plus(
                    ListItem.Text(
                        title = context.getString(R.string.get_shift_coverage),
                        order = 2,
                        id = "get_cover",
                        result = CalendarAction.OpenRoute(route = route)
                    )
                )
            }

            // Adding a shift depends only on admin status, not on any organization domain.
            if (isAdmin) {
                val route = String.format(
                    RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat,
                    orgId,
                    "assigned_shift",
                    targetTimestamp
                )
                result = result.plus(
                    ListItem.Text(
                        title = context.getString(R.string.add_a_shift),
                        order = 3,
                        id = "new_shift",
                        result = CalendarAction.OpenRoute(route = route)
                    )
                )
            }

            if (organization.domains?.contains(Domain.MEETINGS) == true) {
                val route = String.format(
                    RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat,
                    orgId,
                    "meeting",
                    targetTimestamp
                )
                result = result.plus(
                    ListItem.Text(
                        title = context.getString(R.string.new_meeting),
                        order = 4,
                        id = "new_meeting",
                        result = CalendarAction.OpenRoute(route = route)
                    )
                )
            }

            if (organization.domains?.contains(Domain.TIME_OFFS) == true) {
                val route = String.format(
                    RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat,
                    orgId,
                    "time_off",
                    targetTimestamp
                )
                result = result.plus(
                    ListItem.Text(
                        title = context.getString(R.string.request_time_off),
                        order = 5,
                        id = "req_time_off",
                        result = CalendarAction.OpenRoute(route = route)
                    )
                )
            }

            // A non-admin user in an organization with none of these domains gets an empty list.
            result
        }
    ).toLiveData()
}

internal fun mapTabToViewState(filterTab: CalendarTab): AgendaViewModelFactory.FilterViewState {
    // The when has no else branch, so a new CalendarTab value fails compilation until it is mapped
    // here.
    return when (filterTab) {
        CalendarTab.TEAM -> AgendaViewModelFactory.FilterViewState.SHOW_ALL
        CalendarTab.PERSONAL -> AgendaViewModelFactory.FilterViewState.SHOW_PERSONAL
    }
}
