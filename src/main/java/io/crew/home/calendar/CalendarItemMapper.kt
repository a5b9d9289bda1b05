/*
 * Turns calendar list rows into display models for a line-item list, one builder per row kind.
 * toViewItems reads each row's kind and hands it to its builder. Each builder pulls what it needs
 * from the row (calendar item, schedule, user map, organization time zone, wage data) and formats
 * strings, colors and avatars through the Context. The private helpers below supply day counts,
 * subtitles, assignee avatars, status text, date-range text and wage amounts. Missing required
 * data (schedule, image id, schedule id, item type) makes a builder throw, and the exception
 * leaves the whole list mapping.
 */
package io.crew.home.calendar

import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import app.adapters.CalendarViewItem
import app.calendar.CalendarItem
import app.calendar.displayName
import app.calendar.endMillis
import app.calendar.firstMemberId
import app.calendar.headcount
import app.calendar.startMillis
import app.calendar.hasSingleMembership
import app.calendar.isAccepted
import app.calendar.isAssignedOrReplacementRequested
import app.calendar.isDateOnly
import app.calendar.isOpenAndMultiAssignee
import app.calendar.isOpenShift
import app.calendar.isPendingResponse
import app.model.Avatar
import app.model.fullNameOrEmpty
import app.model.toSummaries
import app.model.toSummary
import com.garlelia.android.crew.R
import app.resources.StringIds
import app.util3.DateTimeHelper
import app.util3.StringResolver
import app.util3.capitalize
import com.garlelia.android.crew.ui.schedule.CalendarViewItemType
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.calendar.detail.CalendarRequestTabs
import io.crew.calendar.detail.CalendarTabSupport
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.Days
import org.joda.time.DateTimeZone

/**
 * Prepare all of the information from the CalendarViewItem to be
 * used in line items list.
 */
fun List<CalendarViewItem>.toViewItems(
    context: Context,
): List<CalendarViewItem2> {
    // Output keeps input order, but kinds mapped to null are left out, so [EMPTY_ITEM,
    // SHIFT_REQUEST_COVERAGE, CALENDAR_ITEM] yields two items.
    return mapNotNull { viewItem ->
        when (viewItem.calendarItemType) {
            CalendarViewItemType.EMPTY_ITEM -> viewItem.emptyItem()
            CalendarViewItemType.MULTI_DAY_TIME_OFF -> viewItem.timeOffItem(context)
            CalendarViewItemType.PHOTO_SCHEDULE -> viewItem.scheduleItem(context)
            CalendarViewItemType.SHIFT_REQUEST_COVERAGE -> null
            CalendarViewItemType.SHIFT_REQUEST_ADDITION -> null
            CalendarViewItemType.CALENDAR_ITEM -> viewItem.calendarItem(context)
            CalendarViewItemType.SCHEDULE_REMINDER -> viewItem.reminderItem(context)
            CalendarViewItemType.AVAILABILITY_REMINDER -> null
            CalendarViewItemType.POST_OPEN_SHIFT -> null
            CalendarViewItemType.WEEKEND_UPDATE -> viewItem.weekendUpdateItem(context)
        }
    }
}

/**
 * Builds a date header row and rejects any other row kind with IllegalStateException.
 */
fun CalendarViewItem.emptyItem(): CalendarViewItem2 {
    if (calendarItemType != CalendarViewItemType.EMPTY_ITEM) {
        throw IllegalStateException()
    }

    val adjustedDate = getAdjustedDate(this)
    val adjustedDateStart = adjustedDate.withTimeAtStartOfDay()
    // The current time is taken in the row's own zone, so the today test compares calendar days in
    // one zone; the text itself is formatted in the device's default zone.
    val deviceNow = DateTime(System.currentTimeMillis(), adjustedDate.zone)
    val isToday = adjustedDateStart == deviceNow.withTimeAtStartOfDay()
    val deviceTimeZone = DateTimeZone.getDefault()

    // The year appears in the header only when the row's year differs from the current year.
    val dateString = if (deviceNow.year == adjustedDate.year) {
        DateTimeHelper.formatWeekdayMonthDay(adjustedDate, deviceTimeZone)
    } else {
        DateTimeHelper.formatWeekdayMonthDayYearAlt(
            adjustedDate, deviceTimeZone
        )
    }

    return CalendarViewItem2.Date(
        title = dateString,
        isToday = isToday,
        hasCreateOption = showCreateOption,
        dateTime = adjustedDate,
        sortOrder = startMillis,
    )
}

/**
 * A time-off summary row; the counter text and the three trailing detail fields stay null.
 */
fun CalendarViewItem.timeOffItem(
    context: Context,
): CalendarViewItem2 {
    val title = context.getString(StringIds.calendar_time_off)
    val timeOrDate = context.getString(StringIds.all_day)
    val counterText: String? = null
    // The count includes every approved id, even those missing from userMap. So 3 ids with 2 known
    // users give plural quantity 3 but only two avatars.
    val approvedCount = approvedTimeOffs?.size ?: 0
    // Ids without a user in userMap are dropped, and null summaries are filtered out afterwards.
    val avatars = approvedTimeOffs?.mapNotNull {
        val user = userMap?.get(it)
        user
    }?.toSummaries()
        ?.filterNotNull()
        ?.toMutableList() ?: emptyList<Avatar>()

    val allDayDescription: String = context.resources.getQuantityString(
        R.plurals.x_employees_off, approvedCount,
        approvedCount
    )
    val color = ContextCompat.getColor(context, R.color.timeoff)
    // Arguments are positional, so their order must match Standard's constructor. The id is the
    // start millis as text, and the sort order prefers startOverride when it is set.
    return CalendarViewItem2.Standard(
        startMillis.toString(),
        title,
        timeOrDate,
        counterText,
        null,
        allDayDescription,
        null,
        null,
        null,
        CalendarItemType.TIME_OFF,
        color,
        avatars,
        DateTime(startMillis, orgTimeZone),
        true,
        calenderItemIds,
        startOverride ?: startMillis
    )
}

/**
 * Needs a schedule, a first image with a public id and a schedule id; if any is missing, error()
 * throws.
 */
fun CalendarViewItem.scheduleItem(
    context: Context,
): CalendarViewItem2 {
    val schedule = this.schedule ?: error("no schedule")
    val title = context.getString(StringIds.team_schedule)
    val startDate = DateTime(schedule.start, orgTimeZone)
    val endDate = DateTime(schedule.end, orgTimeZone)
    val startStr = DateTimeHelper.formatMonthDay(startDate, orgTimeZone)
    // When the end falls in the same month as the start, only its day number is shown. A range
    // from the 3rd to the 9th of one month gives the start's month-day text, then "9", joined by
    // hyphenated_string.
    val endStr =
        if (endDate.monthOfYear == startDate.monthOfYear) {
            endDate.dayOfMonth.toString()
        } else {
            DateTimeHelper.formatMonthDay(endDate, orgTimeZone)
        }
    val timeOrDate = context.getString(StringIds.hyphenated_string, startStr, endStr)
    val imageUrl = schedule.images?.firstOrNull()?.publicId ?: error("No public id")
    return CalendarViewItem2.PhotoSchedule(
        schedule.id ?: error("No schedule id"), title, timeOrDate, imageUrl,
        startOverride ?: startMillis
    )
}

/**
 * Date-only items swap the two slots: the day-span text becomes the title and the display name
 * moves into the time/date slot.
 */
fun CalendarViewItem.calendarItem(
    context: Context,
): CalendarViewItem2 {
    val calendarItem = this.calendarItem
    val (title, timeOrDate) =
        if (calendarItem.isDateOnly) {
            Pair(
                allDayDetailText(calendarItem, context),
                calendarItem.displayName(job).orEmpty()
            )
        } else {
            Pair(
                calendarItem.displayName(job).orEmpty(),
                buildDateRangeText(
                    calendarItem, context, orgTimeZone, deviceTimeZone
                )
            )
        }

    // The day number is 1-based: the item's first day gives 1, so a row on the third day of a
    // five-day event asks for "day 3 of 5".
    val allDayCountText = allDayCounterText(
        calendarItem = calendarItem,
        context = context,
        dayNumber = getDaysFromStart(this).toInt() + 1
    )
    val itemSubtitle = getItemSubtitle(viewItem = this)
    val statusText = buildStatusText(calendarItem, context)

    val avatars = getAssignees(this)
    val userMap = this.userMap ?: emptyMap()
    val resources = context.resources
    // Only actions that are CalendarTabSupport supply button text, action text and an avatar. For
    // any other action those fields stay null.
    val tabAction = CalendarRequestTabs.createRequestAction(
        calendarItem, currentUserId, isAdmin, true, userMap, resources
    )

    val tabSupport = tabAction as? CalendarTabSupport
    // Only time off, meetings and multi-assignee shifts have a color; any other type throws here.
    val color: Int = when (calendarItem.type) {
        CalendarItemType.TIME_OFF -> ContextCompat.getColor(context, R.color.timeoff)
        CalendarItemType.MEETING -> ContextCompat.getColor(context, R.color.meeting)
        CalendarItemType.MULTI_ASSIGNEE_SHIFT -> ContextCompat.getColor(context, R.color.shift)
        else -> error("No calendar item type")
    }

    val standardItem = CalendarViewItem2.Standard(
        calendarItemId = calendarItem.id,
        title = title,
        timeOrDate = timeOrDate,
        allDayDescription = allDayCountText,
        location = itemSubtitle,
        status = statusText,
        buttonText = tabSupport?.let { CalendarRequestTabs.buttonTextOf(it) },
        actionText = tabSupport?.let { CalendarRequestTabs.actionTextOf(it) },
        actionAvatar = tabSupport?.avatar,
        calendarItemType = calendarItem.type ?: error("No calendar item type"),
        color = color,
        avatars = avatars,
        startDateTime = DateTime(startMillis, orgTimeZone),
        isMultiDayTimeOff = false,
        sortOrder = startMillis
    )
    // Throws IllegalStateException when the row is not of the CALENDAR_ITEM kind.
    if (calendarItemType != CalendarViewItemType.CALENDAR_ITEM) {
        throw IllegalStateException()
    }
    return standardItem
}

/**
 * Builds the weekly wage summary: worked time, scheduled time and their wage amounts.
 */
fun CalendarViewItem.weekendUpdateItem(
    context: Context,
): CalendarViewItem2 {
    val adjustedDate = getAdjustedDate(this)
    val week = DateTimeHelper.formatWeekRangeStart(adjustedDate)
    val end = DateTimeHelper.formatSlashDay(adjustedDate)

    val title = context.getString(StringIds.week_of, week, end)

    // The card shows only when the hourly wage parses to a number above zero. A null, unparsable
    // or zero wage gives false, and both wage strings below stay null.
    val showCard =
        organizationMembership?.profile?.hourlyWage?.toDoubleOrNull()
            ?.let { it > 0 } ?: false

    val weeklyWage = if (showCard && timeWorkedSoFarThisWeek != null) {
        val profile = organizationMembership?.profile
        val wage = profile?.hourlyWage ?: "0"
        val wageCurrency = profile?.hourlyWageCurrency
        val wageCurrencyLocale = Locale.getDefault()
        // The currency is the profile's code when it is non-empty. Otherwise it is the default
        // locale's currency, or Currency.getInstance("XXX") when that lookup fails. A non-empty
        // code that Currency does not know makes getInstance throw.
        val wageCurrencyFormat =
            if (TextUtils.isEmpty(wageCurrency)) runCatching { Currency.getInstance(wageCurrencyLocale)!! }.getOrElse { Currency.getInstance("XXX") }
            else Currency.getInstance(wageCurrency)
        // The weekly amount is based on time worked so far this week.
        formatWage(
            wageCurrencyLocale, wageCurrencyFormat, wage,
            timeWorkedSoFarThisWeek.mTimeWorkedSoFarThisWeek
        )
    } else {
        null
    }
    val totalWage = if (showCard && weeklyShiftSummary != null) {
        val profile = organizationMembership?.profile
        val wage = profile?.hourlyWage ?: "0"
        val wageCurrency = profile?.hourlyWageCurrency
        val wageCurrencyLocale = Locale.getDefault()
        val wageCurrencyFormat =
            if (TextUtils.isEmpty(wageCurrency)) runCatching { Currency.getInstance(wageCurrencyLocale)!! }.getOrElse { Currency.getInstance("XXX") }
            else Currency.getInstance(wageCurrency)
        // The total is based on the week's total scheduled time, not on worked time.
        formatWage(
            wageCurrencyLocale, wageCurrencyFormat, wage,
            weeklyShiftSummary.totalTimeScheduled
        )
    } else {
        null
    }

    return CalendarViewItem2.WageSummary(
        title,
        timeWorkedSoFarThisWeek?.mTimeWorkedSoFarThisWeek,
        weeklyShiftSummary?.totalTimeScheduled,
        showCard,
        weeklyWage,
        totalWage,
        startOverride ?: startMillis
    )
}

/**
 * Multiplies hours by the hourly wage and formats the result with the currency's default fraction
 * digits.
 */
private fun formatWage(
    locale: Locale,
    format: Currency,
    hourlyWage: String,
    milliseconds: Long,
): String {
    var wage = 0.0
    try {
        // An unparsable wage string leaves the wage at 0.0, so the result is the symbol plus a
        // zero amount.
        wage = java.lang.Double.valueOf(hourlyWage).toDouble()
    } catch (e: NumberFormatException) {
        // not a real wage, ignore
    }
    // Milliseconds become hours through 3,600,000 ms per hour. So 27,000,000 ms is 7.5 h, and at a
    // wage of "12.5" that gives 93.75.
    val hours = milliseconds.toDouble() / TimeUnit.HOURS.toMillis(1).toDouble()
    val producedWage = hours * wage
    val numFormat = NumberFormat.getInstance(locale)
    // Pinning both minimum and maximum to the currency's default digits gives a fixed scale. A
    // two-digit currency prints 93.75 as 93.75 and 0 as 0.00, with the locale's grouping and
    // decimal marks.
    numFormat.minimumFractionDigits = format.defaultFractionDigits
    numFormat.maximumFractionDigits = format.defaultFractionDigits
    numFormat.currency = format
    val formattedWage = numFormat.format(producedWage)
    // The symbol is always put in front, whatever the locale's usual placement.
    return format.symbol + formattedWage
}

/**
 * The context is unused; the row carries only the start time in the organization's zone.
 */
fun CalendarViewItem.reminderItem(
    context: Context,
): CalendarViewItem2 {
    return CalendarViewItem2.ScheduleReminder(
        DateTime(startMillis, orgTimeZone),
        startMillis,
    )
}

/**
 * Counts days between the event's start and end, using the ISO date strings when present and raw
 * millis otherwise.
 */
private fun totalDayCount(calendarItem: CalendarItem): Long {
    val isDateOnly = calendarItem.isDateOnly
    val startTime = calendarItem.startTime(isDateOnly)
    val endTime = calendarItem.endTime(isDateOnly)
    return DateTimeHelper.countDays(startTime, endTime).toLong()
}

/**
 * Returns null for timed items and for date-only items spanning one day or less, so single-day
 * all-day events show no counter.
 */
private fun allDayCounterText(
    calendarItem: CalendarItem,
    context: Context,
    dayNumber: Int,
): String? {
    if (!calendarItem.isDateOnly) {
        return null
    }
    val totalDayCount = totalDayCount(calendarItem)

    // With dayNumber 2 and a total of 3, the counter string receives 2 and 3.
    return if (totalDayCount > 1) {
        context.getString(
            StringIds.all_day_event_day_counter, dayNumber, totalDayCount.toInt()
        )
    } else {
        null
    }
}

/**
 * Joins the formatted date span with a pluralized count of the item's days.
 */
private fun allDayDetailText(calendarItem: CalendarItem, context: Context): String {
    val startTime = calendarItem.startTime(true)
    val endTime = calendarItem.endTime(true)
    val totalDayCount = totalDayCount(calendarItem)

    val dayRangeText = context.resources.getQuantityString(
        R.plurals.all_day_detail_day_count, totalDayCount.toInt(), totalDayCount.toInt()
    )
    // Both instants are built in UTC rather than the organization's or device's zone.
    val zone = DateTimeZone.UTC
    val start = DateTime(startTime, zone)
    val end = DateTime(endTime, zone)
    val startText = DateTimeHelper.formatDateSpan(start, end)
    return "$startText $dayRangeText"
}

/**
 * Returns avatars for meetings and multi-assignee shifts (qualifying members), the creator for
 * time off, and an empty list otherwise.
 */
private fun getAssignees(viewItem: CalendarViewItem): List<Avatar> {
    val calendarItem = viewItem.calendarItem
    return when (calendarItem.type) {
        CalendarItemType.MEETING,
        CalendarItemType.MULTI_ASSIGNEE_SHIFT,
        -> {
            // Members count only when assigned or replacement-requested, accepted, or pending a
            // response, and only when their user is in userMap. The inner return exits the
            // function with this list.
            return calendarItem.memberships?.mapNotNull {
                if (it.isAssignedOrReplacementRequested() ||
                    it.isAccepted() || it.isPendingResponse()
                ) {
                    viewItem.userMap?.get(it.userId?.id)?.toSummary()
                } else {
                    null
                }
            } ?: emptyList()
        }
        // Time off shows just its creator, found through createdById in userMap.
        CalendarItemType.TIME_OFF ->
            viewItem.userMap?.get(calendarItem.createdById?.id)?.toSummary()
                ?.let { listOf(it) } ?: emptyList()
        else -> emptyList()
    }
}

/**
 * Meetings and multi-assignee shifts prefer the source organization's name over the location name.
 * Time off shows the creator's full name, or null without a user map.
 */
private fun getItemSubtitle(viewItem: CalendarViewItem): String? {
    return when (viewItem.calendarItem.type) {
        CalendarItemType.MEETING,
        CalendarItemType.MULTI_ASSIGNEE_SHIFT,
        ->
            viewItem.calendarItem.sourceOrganizationName
                ?: viewItem.location?.name
        CalendarItemType.TIME_OFF -> viewItem.userMap?.let { userMap ->
            val orgMembershipId = viewItem.calendarItem.createdById?.id
            userMap[orgMembershipId]?.fullNameOrEmpty
        }
        else -> null
    }
}

/**
 * Builds the status text, with an optional "requestable" suffix added after the main part.
 */
private fun buildStatusText(calendarItem: CalendarItem, context: Context): String {
    val statusBuilder = StringBuilder()
    // Open multi-assignee items are excluded here, so they fall through to the membership or
    // headcount branches.
    val isUnassigned = calendarItem.isOpenShift && !calendarItem.isOpenAndMultiAssignee
    when {
        isUnassigned -> statusBuilder.append(context.getString(StringIds.unassigned))
        // The first member id is appended as it is, not resolved to a name.
        calendarItem.hasSingleMembership -> {
            statusBuilder.append(calendarItem.firstMemberId)
        }
        else -> {
            val headcount = calendarItem.headcount
            // A headcount of zero leaves the builder empty at this point.
            if (headcount > 0) {
                statusBuilder.append(context.getString(StringIds.x_working, headcount))
            }
        }
    }

    if (calendarItem.isOpenAndMultiAssignee) {
        // The separator goes in only when something precedes it. An open multi-assignee item with
        // headcount 0 gives just the capitalized requestable text, while headcount 2 gives the
        // working text, the separator, then the requestable text.
        if (statusBuilder.isNotEmpty()) {
            val dotSeparator = context.getString(StringIds.dot_separator)
            statusBuilder.append(dotSeparator)
        }

        val requestable = context.getString(StringIds.requestable)
        statusBuilder.append(requestable.capitalize())
    }
    return statusBuilder.toString()
}

/**
 * Starts with the time range across the organization and device zones, then may append a duration.
 */
private fun buildDateRangeText(
    calendarItem: CalendarItem,
    context: Context,
    orgZone: DateTimeZone,
    deviceZone: DateTimeZone,
): String {
    val dateTimeBuilder = StringBuilder()
    val resolver = StringResolver(context)
    val timeRange = DateTimeHelper.formatMultiAssignTimeRange(
        resolver, calendarItem.startMillis, calendarItem.endMillis, orgZone, deviceZone
    )
    dateTimeBuilder.append(timeRange)

    val separator = resolver.getString(StringIds.dot_separator)

    val durationMillis = calendarItem.endMillis - calendarItem.startMillis
    // Whole days come from floor division by a fixed 86,400,000 ms, not calendar days. So a
    // 23-hour span gives 0 and adds no duration, while 25 hours gives 1.
    val durationDays = durationMillis / (24 * 60 * 60 * 1000)

    // Multi assignee shifts and meetings lasting at least
    // a full day also show their duration.
    if ((
        calendarItem.type == CalendarItemType.MULTI_ASSIGNEE_SHIFT ||
            calendarItem.type == CalendarItemType.MEETING
        ) &&
        durationDays > 0
    ) {
        dateTimeBuilder.append(separator)
        val durationString = DateTimeHelper.formatDuration(
            context, calendarItem.startMillis, calendarItem.endMillis
        )
        dateTimeBuilder.append(durationString)
    }
    return dateTimeBuilder.toString()
}

/**
 * Prefers the event's ISO end date, parsed with the given flag, and falls back to endMillis when
 * the field or its value is null. Callers pass isDateOnly as the flag.
 */
fun CalendarItem.endTime(isFullMonth: Boolean): Long {
    return dateTimeEventEnd?.value?.let { date ->
        DateTimeHelper.parseIsoDate(date, isFullMonth)
    } ?: endMillis
}

/**
 * Mirrors endTime: the parsed ISO start date when present, otherwise startMillis.
 */
fun CalendarItem.startTime(isFullMonth: Boolean): Long {
    return dateTimeEventStart?.value?.let { date ->
        DateTimeHelper.parseIsoDate(date, isFullMonth)
    } ?: startMillis
}

/**
 * The row's own start in the organization's zone: the start override when the row stands for a
 * later day of the item, otherwise the item's start.
 */
private fun getAdjustedDate(viewItem: CalendarViewItem): DateTime =
    DateTime(viewItem.startMillis, viewItem.orgTimeZone)

/**
 * Whole days from the item's first day to this row's day, both in the organization's zone; the
 * first day gives 0.
 */
private fun getDaysFromStart(viewItem: CalendarViewItem): Long {
    // Both ends are truncated to the start of day in the organization's zone. An item starting
    // Monday 23:00 with a row on Tuesday 09:00 gives 1, not 0.
    val itemStart = DateTime(viewItem.calendarItem.startMillis, viewItem.orgTimeZone)
    return Days.daysBetween(
        itemStart.withTimeAtStartOfDay(),
        getAdjustedDate(viewItem).withTimeAtStartOfDay()
    ).days.toLong()
}
