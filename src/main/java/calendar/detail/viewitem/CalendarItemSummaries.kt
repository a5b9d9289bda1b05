/*
 * Turns a CalendarItem into the text and colours for its detail screen. buildViewModel derives a
 * date line, a time range or job name, a title, an accent colour, location, recurrence and
 * external-source fields, and calls summarize for the main text line. summarize picks one of three
 * private text builders by item type and returns null for any other type. Times are placed in the
 * organisation time zone, and the device zone goes only to the time-range formatter.
 */
package calendar.detail.viewitem

import android.content.Context
import androidx.core.content.ContextCompat
import app.calendar.CalendarItem
import app.calendar.daySpan
import app.calendar.displayName
import app.calendar.endMillis
import app.calendar.isDateOnly
import app.calendar.startMillis
import app.job.model.Job
import app.listdiff.ObservableStore
import app.model.User
import app.model.fullNameOrEmpty
import com.garlelia.android.crew.R
import app.resources.StringIds
import app.util3.DateTimeHelper
import app.util3.StringResolver
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus.ACCEPTED
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus.ASSIGNED
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus.PENDING_RESPONSE
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus.REPLACEMENT_REQUESTED
import io.crew.android.models.calendaritems.CalendarItemStatus.OPEN
import io.crew.android.models.calendaritems.CalendarItemType.MEETING
import io.crew.android.models.calendaritems.CalendarItemType.MULTI_ASSIGNEE_SHIFT
import io.crew.android.models.calendaritems.CalendarItemType.TIME_OFF
import io.crew.android.models.calendaritems.RecurrenceSchedule
import location.LocationRecord
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * allowEmptyWorking only affects shifts: when true, a shift with nobody working still shows a zero
 * count.
 */
internal fun CalendarItem.summarize(
  context: Context,
  allowEmptyWorking: Boolean,
  userCache: ObservableStore<User>
): String? = when (type) {
  MULTI_ASSIGNEE_SHIFT -> workingSummary(context, allowEmptyWorking)
  MEETING -> meetingDetailsText(context)
  TIME_OFF -> timeOffRequestText(context, userCache)
  else -> null
}

private fun CalendarItem.meetingDetailsText(context: Context): String? {
  if (type != MEETING) return null

  // Declined members count in neither number, so 2 accepted, 1 pending and 1 declined give 2 going
  // out of 3.
  val going = memberships.orEmpty().count { it.status == ACCEPTED }
  val total = memberships.orEmpty().count {
    it.status == PENDING_RESPONSE || it.status == ACCEPTED
  }
  return context.getString(StringIds.meeting_details, going, total)
}

private fun CalendarItem.workingSummary(
  context: Context,
  allowEmptyWorking: Boolean
): String {
  val parts = mutableListOf<String>()
  val externalUserCount = externalUsers?.size ?: 0
  // Without memberships, the external users are counted as working.
  val workingCount =
    memberships?.count { it.status == ASSIGNED || it.status == REPLACEMENT_REQUESTED }
      ?: externalUserCount
  // Falls back to the first external user's name when memberships is null, has no assigned or
  // replacement-requested entry, or that entry has no user.
  val singleWorkingName =
    memberships?.firstOrNull { it.status == ASSIGNED || it.status == REPLACEMENT_REQUESTED }?.user
      ?.let { it.fullNameOrEmpty }
      ?: externalUsers?.firstOrNull()?.name

  // A zero count is shown only with allowEmptyWorking, so a closed shift with nobody working
  // yields an empty string.
  if (workingCount > 0 || (workingCount == 0 && allowEmptyWorking)) {
    // Exactly one worker with a known name shows that name; otherwise, e.g. 3 workers, the
    // x_working text gets the count.
    if (workingCount == 1 && singleWorkingName != null) {
      parts.add(singleWorkingName)
    } else {
      parts.add(context.getString(StringIds.x_working, workingCount))
    }
  }
  if (status == OPEN) {
    parts.add(context.getString(StringIds.requestable))
  }
  return parts.joinToString(context.getString(StringIds.dot_separator))
}

private fun CalendarItem.timeOffRequestText(
  context: Context,
  userCache: ObservableStore<User>
): String {
  // Throws without a creator id, but a creator missing from userCache falls back to the
  // unknown-user text.
  val userId = createdById?.id ?: throw IllegalStateException("No user id")
  val requester = userCache[userId]?.profile?.fullName
    ?: context.getString(StringIds.an_unknown_user_uppercase)
  return context.getString(StringIds.x_is_requesting_time_off, requester)
}

internal fun CalendarItem.buildViewModel(
  job: Job?,
  context: Context,
  location: LocationRecord?,
  orgTimeZone: DateTimeZone,
  deviceTimeZone: DateTimeZone,
  schedule: RecurrenceSchedule?,
  userCache: ObservableStore<User>
): ItemDetailsViewItem {
  val startMillis = startMillis
  val endMillis = endMillis
  // Time off and date-only items get no title; shifts use their own name, meetings the job-aware
  // display name.
  val titleLabel =
    if (type == TIME_OFF || isDateOnly) null
    else if (type == MULTI_ASSIGNEE_SHIFT) name
    else displayName(job)

  val startAt = DateTime(startMillis, orgTimeZone)
  val endAt = DateTime(endMillis, orgTimeZone)

  val stringResolver = StringResolver(context)
  val dateInfo =
    if (isDateOnly) {
      val startDateStr = DateTimeHelper.formatWeekdayAbbrevMonthDay(startAt, orgTimeZone)
      val endDateStr = DateTimeHelper.formatWeekdayAbbrevMonthDay(endAt, orgTimeZone)
      val days = daySpan()
      // Reads as start date, end date and a pluralised day count from daySpan in parentheses.
      val daysStr: String = context.resources.getQuantityString(R.plurals.num_days, days, days)
      "%s-%s (%s)".format(startDateStr, endDateStr, daysStr)
    } else {
      val hmsStr = DateTimeHelper.formatWeekdayAbbrevMonthDay(startAt, orgTimeZone)
      // Only items spanning at least a full day show a duration.
      val durationStr =
        if (TimeUnit.MILLISECONDS.toDays(endMillis - startMillis) > 0)
          // toDays truncates, so 23 hours gives 0 and shows only the date, while 25 hours gives 1
          // and adds the duration.
          DateTimeHelper.formatDuration(context, startMillis, endMillis)
        else null
      val duration = durationStr?.let { context.getString(StringIds.dot_separator) + it } ?: ""
      hmsStr + duration
    }

  // Date-only items show the display name here instead of a time range, or an empty string when it
  // is null.
  val multiAssignTime = if (isDateOnly) {
    displayName(job) ?: ""
  } else {
    DateTimeHelper.formatMultiAssignTimeRange(
      stringResolver,
      startMillis,
      endMillis,
      orgTimeZone,
      deviceTimeZone
    )
  }

  val locationTitle = location?.name ?: sourceOrganizationName
  val locationText = location?.address?.formattedAddress

  // Any type outside these three throws here, even though summarize would just return null for it.
  val accent = when (type) {
    MULTI_ASSIGNEE_SHIFT -> ContextCompat.getColor(context, R.color.shift)
    MEETING -> ContextCompat.getColor(context, R.color.meeting)
    TIME_OFF -> ContextCompat.getColor(context, R.color.timeoff)
    else -> throw IllegalArgumentException("Unknown calendar item type: $type")
  }

  val jobTitle = job?.title
  val mainTextLine1 = summarize(context, allowEmptyWorking = false, userCache)
  val shiftRecurrenceInfo = schedule?.recurrenceSummaryText

  val external = external
  // The source title is exposed only when the external data asks for it; the URL is passed
  // whenever external data exists.
  val externalShowSource = if (external?.showSource == true) external.sourceTitle else null

  return ItemDetailsViewItem(
    dateInfo,
    multiAssignTime,
    titleLabel,
    accent,
    jobTitle,
    locationTitle,
    locationText,
    mainTextLine1,
    shiftRecurrenceInfo,
    externalShowSource,
    external?.url
  )
}
