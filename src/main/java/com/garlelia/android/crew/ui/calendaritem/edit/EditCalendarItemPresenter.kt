/*
 * Loads, on a supplied executor, the data for editing one calendar item: a membership flag, the
 * organization's time zone, the item and its recurrence schedule. loadAsync queues loadAll, which
 * runs the four loads in order on that thread and ends with notifyChanged, so observers can read
 * the results through the getters. The DAOs are injected in init, before any load can run.
 */
package com.garlelia.android.crew.ui.calendaritem.edit

import androidx.annotation.WorkerThread
import app.analytics.EventTracker
import app.base.TitledObservable
import app.calendar.CalendarItem
import app.calendar.recurrenceScheduleIdString
import app.data.dao.CalendarItemDao
import app.data.dao.MembershipDao
import app.data.dao.OrganizationDao
import app.data.dao.RecurrenceScheduleDao
import app.data.dao.findOrganizationUserRelation
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.calendar.EditCalendarItemMode
import com.garlelia.android.crew.calendar.EditRecurrenceType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import org.joda.time.DateTimeZone
import java.util.concurrent.ExecutorService
import javax.inject.Inject

class EditCalendarItemPresenter(
  val mode: EditCalendarItemMode,
  val recurrenceType: EditRecurrenceType,
  val clientEventTracker: EventTracker,
  userId: String,
  organizationId: String,
  calendarItemId: String,
  private val executor: ExecutorService
) : TitledObservable(userId, organizationId) {

  /**
   * Set from the membership's isAdmin flag by loadMembership; false until then and whenever no
   * relation is found.
   */
  private var recurring = false
  private var timeZone: DateTimeZone? = null
  private var calendarItem: CalendarItem? = null
  private var recurrenceSchedule: RecurrenceSchedule? = null
  val calendarItemId: String

  @Inject lateinit var organizationDao: OrganizationDao
  @Inject lateinit var organizationMembershipDao: MembershipDao
  @Inject lateinit var calendarItemDao: CalendarItemDao
  @Inject lateinit var recurrenceScheduleDao: RecurrenceScheduleDao

  init {
    Application.getInstance().crewScope.inject(this)
    this.calendarItemId = calendarItemId
  }

  val isRecurring: Boolean
    get() = recurring

  fun getTimeZone(): DateTimeZone? {
    return timeZone
  }

  fun getCalendarItem(): CalendarItem? {
    return calendarItem
  }

  fun getRecurrenceSchedule(): RecurrenceSchedule? {
    return recurrenceSchedule
  }

  @WorkerThread
  private fun loadTimeZone() {
    // A null subtitle, or an organization that is not found, leaves timeZone at its previous
    // value; settings!! throws if the organization has no settings.
    val orgId = subtitle ?: return
    val organization = organizationDao.findById(orgId)
    if (organization != null) {
      val settings = organization.settings!!
      val locale = settings.locale
      timeZone = if (locale == null) {
        null
      } else {
        DateTimeZone.forID(locale.timeZoneName)
      }
    }
  }

  @WorkerThread
  private fun loadMembership() {
    val memberId = getSubtitle()
    val userId = getTitle()
    if (memberId == null || userId == null) {
      return
    }
    // subtitle is org ID and title is user ID
    val relation = organizationMembershipDao.findOrganizationUserRelation(
      memberId,
      userId
    )
    recurring = relation?.isAdmin ?: false
  }

  @WorkerThread
  private fun loadRecurrenceSchedule() {
    // Reads the item loaded earlier by loadCalendarItem; with no item or no schedule ID, the
    // previous schedule is kept.
    val calendarItem = calendarItem
    val id = calendarItem?.recurrenceScheduleIdString
    if (id != null) {
      recurrenceSchedule = recurrenceScheduleDao.getById(id)
    }
  }

  private fun loadAll() {
    try {
      loadMembership()
      loadTimeZone()
      // Must run before loadRecurrenceSchedule, which takes the schedule ID from this item.
      loadCalendarItem()
      loadRecurrenceSchedule()
    } finally {
      // Runs even when a load throws; the exception then stays in the Future returned by submit,
      // which loadAsync discards.
      notifyChanged()
    }
  }

  @WorkerThread
  private fun loadCalendarItem() {
    calendarItem = calendarItemDao.findById(calendarItemId)
  }

  fun loadAsync() {
    executor.submit(Runnable { loadAll() })
  }

  fun shutdownExecutor() {
    executor.shutdown()
  }
}
