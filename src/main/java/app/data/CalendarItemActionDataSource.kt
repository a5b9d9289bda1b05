/*
 * Repository for calendar item actions. It inherits the live-update behaviour of
 * LiveUpdateRepository and adds a network fetch whose response is passed through the sync handler
 * as a typed list.
 */
package app.data

import app.api.CalendarItemApi
import app.calendar.CalendarItemNote
import app.data.dao.ShiftDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import api.EntitySyncHandler
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor

class CalendarItemActionDataSource(
    private val calendarItemActionDao: ShiftDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<CalendarItemNote, CalendarItemNote>,
    private val calendarItemWebService: CalendarItemApi,
    private val apiRequestSerializer: EntitySyncHandler
) : LiveUpdateRepository<CalendarItemNote>(
    executor = executor,
    liveUpdateStrategy = liveUpdateStrategy
) {

    /**
     * Passes the web service call for one calendar item to the sync handler's typed-list
     * observation, tagged with CALENDAR_ITEM_ACTION.
     */
    fun fetchCalendarItemActions(calendarItemId: String) =
        apiRequestSerializer.observeTypedList(EntityType.CALENDAR_ITEM_ACTION, calendarItemWebService.getCalendarItemActions(calendarItemId))

    /**
     * This is the same type the fetch above is tagged with.
     */
    override val entityType: EntityType get() = EntityType.CALENDAR_ITEM_ACTION
}
