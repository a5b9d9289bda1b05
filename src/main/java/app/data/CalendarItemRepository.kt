/*
 * Reads and writes calendar items. Each read method pairs an initial DAO query, run through the
 * executor, with an in-memory predicate that matches the same criteria, and hands both to the base
 * class's queryItem or queryList to get LiveData. Creation and item-level updates build a
 * MultiAssignShiftRequestBody and pass the API call to apiRequestSerializer.observeEntityList,
 * which yields a CalendarItem result. Membership, delete and detail calls only map the raw API
 * response through successResult. The build methods send nothing: they turn a RecurrenceSchedule
 * plus edits into request bodies for the caller to send.
 */
package app.data

import androidx.lifecycle.LiveData

import api.ApiResult
import api.EntitySyncHandler
import api.successResult

import app.api.BatchApi
import app.api.CalendarItemApi
import app.api.HttpRequest
import app.api.MembersBody
import app.api.MembershipReplacementStatusCalendarItemRequestBody
import app.api.MembershipStatusCalendarItemRequestBody
import app.api.MultiAssignShiftRequestBody
import app.api.RecurrenceEntityMetadataRequestBody
import app.api.RecurrenceScheduleSummary
import app.api.RecurrenceScheduleRequestBody
import app.api.AllCalendarDataResponse
import app.api.toRecurrenceScheduleBody
import app.calendar.CalendarItem
import app.calendar.DateTimeEvent
import app.calendar.MemberDetails
import app.calendar.TimeSummary
import app.calendar.endMillis
import app.calendar.startMillis
import app.calendar.toCalendarMembers
import app.crew.model.TimestampedItem
import app.data.dao.CalendarItemDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.member.Member
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.calendaritems.CalendarItemMembershipStatus
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import okhttp3.ResponseBody
import retrofit2.Response
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

/**
 * The DAO is internal so other code in the module can reach it, and the executor and event
 * strategy go straight to LiveUpdateRepository.
 */
class CalendarItemRepository(internal val calendarItemDao: CalendarItemDao,
                             private val webservice: CalendarItemApi,
                             private val batchWebService: BatchApi,
                             private val apiRequestSerializer: EntitySyncHandler,
                             executor: Executor,
                             liveUpdateStrategy: EntityEventStrategy<CalendarItem, CalendarItem>
) : LiveUpdateRepository<CalendarItem>(executor, liveUpdateStrategy) {

    /**
     * Tells the base class which entity type this repository handles.
     */
    override val entityType: EntityType
        get() = EntityType.CALENDAR_ITEM

    /**
     * Predicate for one item by exact id, paired with findById in getItem.
     */
    private class IdFilter(private val id: String) : (CalendarItem) -> Boolean {
        override fun invoke(it: CalendarItem): Boolean = it.id == id
    }

    /**
     * An item whose organizationId is null never matches, because the safe call yields null and
     * null never equals the string.
     */
    private class OrganizationFilter(private val organizationId: String) : (CalendarItem) -> Boolean {
        override fun invoke(it: CalendarItem): Boolean = it.organizationId?.id == organizationId
    }

    /**
     * Same organization test as OrganizationFilter, and it also requires the exact type, mirroring
     * findByOrganizationAndType.
     */
    private class OrganizationTypeFilter(private val organizationId: String, private val calendarItemType: CalendarItemType) : (CalendarItem) -> Boolean {
        override fun invoke(it: CalendarItem): Boolean = it.organizationId?.id == organizationId &&
                it.type == calendarItemType
    }

    /**
     * The start and end bounds are in the same unit as the items' startMillis and endMillis, and
     * pair with findByOrganizationAndTimeRange.
     */
    private class DateRangeFilter(
        private val organizationId: String,
        private val start: Long,
        private val end: Long
    ) : (CalendarItem) -> Boolean {
        /**
         * An item matches only if its start or its end falls in the half-open range [start, end).
         * With a range of 100 to 200, an item from 50 to 150 matches through its end. An item from
         * 50 to 250 matches neither test, and an item starting exactly at 200 is excluded.
         */
        override fun invoke(it: CalendarItem): Boolean = it.organizationId?.id == organizationId && (
            it.startMillis in start until end ||
                    it.endMillis in start until end
        )
    }

    fun getItem(calendarItemId: String): LiveData<CalendarItem> {
        val filter = IdFilter(calendarItemId)
        return queryItem(
            initialQuery = {
                executor.execute {
                    // findById may return null, so the callback gets either a one-item list or an
                    // empty list and is called in both cases.
                    val item = calendarItemDao.findById(calendarItemId)
                    if (item != null) {
                        it(listOf(item))
                    } else {
                        it(emptyList())
                    }
                }
            },
            filter = filter,
        )
    }

    /**
     * All items of one organization, read from the DAO through the executor.
     */
    fun getItemsByOrganization(organizationId: String): LiveData<out List<CalendarItem>> {
        val filter = OrganizationFilter(organizationId)
        return queryList(
            initialQuery = {
                executor.execute {
                    it(calendarItemDao.findByOrganization(organizationId))
                }
            },
            filter = filter,
        )
    }

    fun getItemsByOrganizationAndType(organizationId: String, calendarItemType: CalendarItemType): LiveData<out List<CalendarItem>> {
        val filter = OrganizationTypeFilter(organizationId, calendarItemType)
        return queryList(
            initialQuery = {
                executor.execute {
                    it(calendarItemDao.findByOrganizationAndType(organizationId, calendarItemType))
                }
            },
            filter = filter,
        )
    }

    /**
     * The DAO range query and DateRangeFilter get the same organizationId, start and end.
     */
    fun getItemsInRange(organizationId: String, start: Long, end: Long): LiveData<out List<CalendarItem>> {
        val filter = DateRangeFilter(organizationId, start, end)
        return queryList(
            initialQuery = {
                executor.execute {
                    it(calendarItemDao.findByOrganizationAndTimeRange(organizationId, start, end))
                }
            },
            filter = filter
        )
    }

    /**
     * Fetches all calendar data for the organization between start and end in one request, and
     * lets apiRequestSerializer split the response by entity type using ResponseToEntityMap.
     */
    fun getEntitiesByOrganization(orgId: String, start: Long, end: Long) =
        apiRequestSerializer.observeWithEntityMapper(webservice.getAllCalendarData(orgId, start, end), ResponseToEntityMap)

    private object ResponseToEntityMap : (Response<AllCalendarDataResponse>) -> Map<EntityType, List<TimestampedItem>> {
        override fun invoke(response: Response<AllCalendarDataResponse>): Map<EntityType, List<TimestampedItem>> {
            val map: MutableMap<EntityType, List<TimestampedItem>> = mutableMapOf()
            // Retrofit gives a null body for unsuccessful responses, so those produce an empty map
            // and no entities.
            val allCalendarData = response.body() ?: return emptyMap()
            // Three keys are filled from the body's lists; this fully qualified EntityType is the
            // same type as the imported one.
            map[io.crew.android.models.entity.EntityType.CALENDAR_ITEM] = allCalendarData.calendarItems
            map[io.crew.android.models.entity.EntityType.RECURRENCE_SCHEDULE] = allCalendarData.recurrenceSchedules
            map[io.crew.android.models.entity.EntityType.WEEKLY_SHIFT_SUMMARY] = allCalendarData.weeklyShiftSummaries
            return map
        }
    }

    // Updates --------------------------------------------------------------------------------------------------------

    fun createCalendarItem(
        organizationId: String,
        type: CalendarItemType,
        jobId: String? = null,
        start: Long,
        end: Long,
        dtStart: DateTimeEvent? = null,
        dtEnd: DateTimeEvent? = null,
        timeZoneName: String,
        locationId: String? = null,
        notes: String? = null,
        memberships: Collection<Member>? = null,
        status: CalendarItemStatus? = null,
        schedule: RecurrenceSchedule? = null,
        crossLocationFanout: Boolean? = null,
        sourceOrganizationName: String? = null,
        name: String? = null,
        timeOffOverride: Boolean? = null
    ): Single<ApiResult<CalendarItem>> {
        // A null memberships argument leaves members null instead of being converted.
        val members = memberships?.toCalendarMembers()
        val multiAssignShiftRequestBody = MultiAssignShiftRequestBody(
            type = type,
            organizationId = organizationId,
            start = start,
            end = end,
            dtStart = dtStart,
            dtEnd = dtEnd,
            timeZoneName = timeZoneName,
            status = status,
            notes = notes,
            members = members,
            jobId = jobId,
            locationId = locationId,
            recurrenceSchedule = schedule,
            crossLocationFanout = crossLocationFanout,
            sourceOrganizationName = sourceOrganizationName,
            name = name,
            timeOffOverride = timeOffOverride,
        )

        // The request goes through observeEntityList under CALENDAR_ITEM, which turns the response
        // into the created CalendarItem result.
        val next = webservice.createCalendarItem(multiAssignShiftRequestBody)
        return apiRequestSerializer.observeEntityList(
            entityType = EntityType.CALENDAR_ITEM,
            requestObservable = next,
        )
    }

    fun updateStatus(
        calendarItemId: String,
        status: CalendarItemStatus
    ): Single<ApiResult<CalendarItem>> {
        // Only status is passed to the body, so the update request carries just the new status.
        val body = MultiAssignShiftRequestBody(
            status = status
        )
        return apiRequestSerializer.observeEntityList(
            entityType = EntityType.CALENDAR_ITEM,
            requestObservable = webservice.updateCalendarItem(calendarItemId, body),
        )
    }

    fun setFlag(
        calendarItemId: String,
        flag: Boolean,
    ): Single<ApiResult<CalendarItem>> {
        // Same single-field update pattern as updateStatus, here setting only crossLocationFanout.
        val body = MultiAssignShiftRequestBody(
            crossLocationFanout = flag
        )
        return apiRequestSerializer.observeEntityList(
            entityType = EntityType.CALENDAR_ITEM,
            requestObservable = webservice.updateCalendarItem(calendarItemId, body),
        )
    }

    fun setMembers(
        calendarItemId: String,
        collection: Collection<Member>?
    ): Single<ApiResult<ResponseBody>> {
        // A null collection yields a MembersBody holding null rather than an empty member list.
        val body = MembersBody(
            collection?.toCalendarMembers()
        )
        // Unlike the item updates, this returns the raw ResponseBody wrapped by successResult and
        // no CalendarItem.
        return webservice.addCalendarItemMembers(calendarItemId, body).map { it.successResult() }
    }

    fun updateMembershipStatus(
        calendarItemId: String,
        userId: String,
        status: CalendarItemMembershipStatus
    ): Single<ApiResult<ResponseBody>> {
        val body = MembershipStatusCalendarItemRequestBody(status)
        // Targets the member identified by userId through updateCalendarItemMember.
        return webservice.updateCalendarItemMember(calendarItemId, userId, body).map { it.successResult() }
    }

    fun addMember(
        calendarItemId: String,
        userId: String,
        status: CalendarItemMembershipStatus
    ): Single<ApiResult<ResponseBody>> {
        val body = MembershipStatusCalendarItemRequestBody(status)
        // Uses the same body type as updateMembershipStatus but sends it to the
        // updateMemberDetails endpoint.
        return webservice.updateMemberDetails(calendarItemId, userId, body).map { it.successResult() }
    }

    fun addReplacementMember(
        calendarItemId: String,
        userId: String,
        replacementUserId: String,
        status: CalendarItemMembershipStatus
    ): Single<ApiResult<ResponseBody>> {
        // The body carries both the new status and replacementUserId for the member identified by
        // userId.
        val body = MembershipReplacementStatusCalendarItemRequestBody(status, replacementUserId)
        return webservice.updateMemberSchedule(calendarItemId, userId, body).map { it.successResult() }
    }

    fun deleteMembers(
        calendarItemId: String,
        userId: String
    ): Single<ApiResult<ResponseBody>> {
        return webservice.removeMember(calendarItemId, userId).map { it.successResult() }
    }

    fun deleteRecurrenceSchedule(
        recurrenceScheduleId: String,
        afterDate: Long
    ): Single<ApiResult<ResponseBody>> {
        // afterDate is passed unchanged to deleteRecurrenceScheduleAfter.
        return webservice.deleteRecurrenceScheduleAfter(recurrenceScheduleId, afterDate).map { it.successResult() }
    }

    fun delete(calendarItemId: String): Single<ApiResult<ResponseBody>> =
        webservice.delete(calendarItemId).map { it.successResult() }

    fun getMembership(calendarItemId: String, userId: String): Single<ApiResult<MemberDetails>> {
        return webservice.getMemberDetails(calendarItemId, userId).map { it.successResult() }
    }

    fun getMember(calendarItemId: String, memberUserId: String): Single<ApiResult<TimeSummary>> {
        return webservice.getShiftDetails(calendarItemId, memberUserId).map { it.successResult() }
    }

    /**
     * Passes the request list to the batch API as is and returns whatever BatchApi.sendBatch
     * returns.
     */
    fun sendBatch(requests: List<HttpRequest>) = batchWebService.sendBatch(requests)

    /**
     * Builds the same body and call as updateStatus with APPROVED.
     */
    fun approve(calendarItemId: String): Single<ApiResult<CalendarItem>> {
        val body = MultiAssignShiftRequestBody(
            status = CalendarItemStatus.APPROVED,
        )

        return apiRequestSerializer.observeEntityList(
            entityType = EntityType.CALENDAR_ITEM,
            requestObservable = webservice.updateCalendarItem(calendarItemId, body),
        )
    }

    /**
     * Builds the same body and call as updateStatus with DENIED.
     */
    fun deny(calendarItemId: String): Single<ApiResult<CalendarItem>> {
        val body = MultiAssignShiftRequestBody(
            status = CalendarItemStatus.DENIED,
        )

        return apiRequestSerializer.observeEntityList(
            entityType = EntityType.CALENDAR_ITEM,
            requestObservable = webservice.updateCalendarItem(calendarItemId, body),
        )
    }

    /**
     * The result comes from newRecurrenceSchedule.toRecurrenceScheduleBody() alone.
     */
    fun buildScheduleRequest(
        calendarItemId: String,
        newRecurrenceSchedule: RecurrenceSchedule
    ): RecurrenceScheduleSummary = newRecurrenceSchedule.toRecurrenceScheduleBody()

    fun buildCreateRequest(
        name: String?,
        notes: String?,
        applyAfterDate: Long
    ): RecurrenceScheduleRequestBody {
        // Metadata exists if either field is set. A name with null notes gives metadata holding
        // just the name, and both null gives entityMetadata null.
        val metadata = if (name != null || notes != null) {
            RecurrenceEntityMetadataRequestBody(
                name = name,
                notes = notes
            )
        } else {
            null
        }
        return RecurrenceScheduleRequestBody(
            applyAfterDate = applyAfterDate,
            entityMetadata = metadata
        )
    }

    fun buildScheduleUpdateRequest(
        id: String,
        newRecurrenceSchedule: RecurrenceSchedule,
        name: String?,
        notes: String?,
        timeZoneName: String?,
        applyAfterDate: Long,
        endMillis: Long,
        dateTimeEvent: DateTimeEventType,
        durationDays: Int
    ): RecurrenceScheduleRequestBody {
        // Unlike buildCreateRequest, a non-null timeZoneName alone is enough to create metadata.
        val metadata = if (name != null || notes != null || timeZoneName != null) {
            RecurrenceEntityMetadataRequestBody(
                name = name,
                notes = notes,
                timeZoneName = timeZoneName,
            )
        } else {
            null
        }
        // DATE marks an all-day event; every other type keeps the schedule's own hour, minute and
        // duration.
        val isAllDayEvent =  dateTimeEvent == DateTimeEventType.DATE
        val start = if (isAllDayEvent) 0 else newRecurrenceSchedule.startHour
        val startMinute = if (isAllDayEvent) 0 else newRecurrenceSchedule.startMinute
        // For all-day events the duration is whole days: a durationDays of 2 gives 172,800,000 ms.
        val duration = if (isAllDayEvent) TimeUnit.DAYS.toMillis(durationDays.toLong()) else newRecurrenceSchedule.duration
        // For example, an endMillis of 86,400,000 becomes 86,399,000.
        val endMillis = if (isAllDayEvent) endMillis - 1000 else endMillis // subtract one second for all-day events
        // The body's timeZoneName comes from the schedule, while the timeZoneName argument only
        // reaches the metadata.
        return RecurrenceScheduleRequestBody(
            applyAfterDate = applyAfterDate,
            entityMetadata = metadata,
            organizationId = newRecurrenceSchedule.organizationId,
            endMillis = endMillis,
            startHour = start,
            startMinute = startMinute,
            duration = duration,
            interval = newRecurrenceSchedule.interval,
            weekInterval = newRecurrenceSchedule.weekInterval,
            daysOfWeek = newRecurrenceSchedule.daysOfWeek,
            daysOfMonth = newRecurrenceSchedule.daysOfMonth,
            relativeDaysOfMonth = newRecurrenceSchedule.relativeDaysOfMonth,
            timeZoneName = newRecurrenceSchedule.timeZoneName,
            status = newRecurrenceSchedule.status,
            frequency = newRecurrenceSchedule.frequency,
            description = newRecurrenceSchedule.recurrenceSummaryText,
            memberships = newRecurrenceSchedule.memberships,
            type = dateTimeEvent,
        )
    }
}
