/*
 * Defines the row models of a calendar list, one data class per row kind, and each class fixes its
 * CalendarViewItem2Type through the shared base constructor. Rows are ordered by sortOrder first
 * and, on a tie, by the ordinal of their type. Two rows count as the same item with the same
 * contents only when they are fully equal as data classes.
 */
package io.crew.home.calendar

import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.home.calendar.CalendarViewItem2Type.DATE_ROW
import io.crew.home.calendar.CalendarViewItem2Type.MULTIASSIGN
import io.crew.home.calendar.CalendarViewItem2Type.PHOTO_SCHEDULE
import io.crew.home.calendar.CalendarViewItem2Type.SCHEDULE_REMINDER
import io.crew.home.calendar.CalendarViewItem2Type.WAGE_SUMMARY
import app.model.Avatar
import org.joda.time.DateTime
import app.addons.Orderable

/**
 * The private constructor leaves the nested data classes as the only subclasses, so itemType is
 * always the constant that each class passes in.
 */
sealed class CalendarViewItem2 private constructor(open val sortOrder: Long, open val itemType: CalendarViewItem2Type) :
    Orderable<CalendarViewItem2> {

  /**
   * Example: a sortOrder of 5 against 7 gives a negative result, while two rows that both sit at
   * 1000 fall through to compareByType.
   */
  override fun compareTo(other: CalendarViewItem2): Int = when {
    this.sortOrder == other.sortOrder -> compareByType(other)
    else -> this.sortOrder.compareTo(other.sortOrder)
  }

  override fun hasSameContents(another: CalendarViewItem2): Boolean = this == another

  /**
   * Because identity here is full equality, a row with any changed field is treated as a different
   * item rather than as an updated one.
   */
  override fun isSameItem(another: CalendarViewItem2): Boolean = this == another

  /**
   * Ties are broken by the declaration order of the CalendarViewItem2Type entries, not by any
   * field of the rows.
   */
  open fun compareByType(other: CalendarViewItem2): Int = this.itemType.ordinal.compareTo(other.itemType.ordinal)

  data class PhotoSchedule(val scheduleId: String, val title: String, val description: String, val publicId: String, override val sortOrder: Long) :
      CalendarViewItem2(sortOrder, PHOTO_SCHEDULE)

  /**
   * Every Standard row reports MULTIASSIGN, and that is the type the adapter uses to pick its
   * layout and holder.
   */
  data class Standard(
      val calendarItemId: String,
      val title: String,
      val timeOrDate: String?,
      val allDayDescription: String?,
      val location: String?,
      val status: String?,
      val buttonText: String?,
      val actionText: String?,
      val actionAvatar: Avatar?,
      val calendarItemType: CalendarItemType,
      val color: Int,
      val avatars: List<Avatar>,
      val startDateTime: DateTime,
      val isMultiDayTimeOff: Boolean,
      val calendarItemIds: Set<String>? = null,
      override val sortOrder: Long
  ) :
      CalendarViewItem2(sortOrder, MULTIASSIGN)

  data class WageSummary(
      val weekOfText: String,
      val timeWorkedMs: Long?,
      val timeScheduledMs: Long?,
      val hasEarnings: Boolean,
      val earnedText: String?,
      val scheduledText: String?,
      override val sortOrder: Long
  ) : CalendarViewItem2(sortOrder, WAGE_SUMMARY)

  data class ScheduleReminder(val startDateTime: DateTime, override val sortOrder: Long) : CalendarViewItem2(sortOrder, SCHEDULE_REMINDER)

  /**
   * The adapter finds a Date row by matching its sortOrder against a DateTime's millis.
   */
  data class Date(
      val title: String,
      val isToday: Boolean,
      val hasCreateOption: Boolean,
      val dateTime: DateTime,
      override val sortOrder: Long
  ) : CalendarViewItem2(sortOrder, DATE_ROW)
}
