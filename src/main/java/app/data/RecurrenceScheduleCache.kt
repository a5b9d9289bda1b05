/*
 * Exposes recurrence schedules as LiveData read from the local DAO and sends schedule changes to
 * the recurrence webservice. Reads go through the inherited queryItem, with the DAO lookup run on
 * the executor passed to the LiveUpdateRepository base. Each network method returns the webservice
 * Single with its response mapped through successResult into an ApiResult. No method here writes
 * to the DAO itself.
 */
package app.data

import androidx.lifecycle.LiveData
import app.api.RecurrenceEntityMetadataRequestBody
import app.api.RecurrencePreview
import app.api.RecurrenceScheduleApi
import app.api.RecurrenceScheduleRequestBody
import app.api.UpdateRecurrenceScheduleMembersRequestBody
import app.api.toRecurrenceScheduleDetails
import app.calendar.isRepeating
import app.calendar.toCalendarMembers
import app.data.dao.RecurrenceScheduleDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.member.Member
import api.ApiResult
import api.successResult
import io.crew.android.models.calendaritems.DateTimeEventType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Executor
import okhttp3.ResponseBody

class RecurrenceScheduleCache(
    private val itemDao: RecurrenceScheduleDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<RecurrenceSchedule, RecurrenceSchedule>,
    private val recurrenceScheduleWebservice: RecurrenceScheduleApi,
) : LiveUpdateRepository<RecurrenceSchedule>(executor, liveUpdateStrategy) {
    /**
     * Reports RECURRENCE_SCHEDULE as the entity type this repository works with.
     */
    override val entityType: EntityType
        get() = EntityType.RECURRENCE_SCHEDULE

    /**
     * Passes both ids to the webservice's deleteRecurrenceSchedule call and converts its raw
     * ResponseBody reply with successResult.
     */
    fun fetchScheduleForTask(recurrenceScheduleId: String, taskId: String): Single<ApiResult<ResponseBody>> {
        return recurrenceScheduleWebservice.deleteRecurrenceSchedule(recurrenceScheduleId, taskId)
                .map { it.successResult() }
    }

    fun observeSchedule(scheduleId: String): LiveData<RecurrenceSchedule> =
            queryItem(initialQuery = { itemProcessor ->
                executor.execute {
                    val schedule = itemDao.getById(scheduleId)
                    if (schedule != null) {
                        itemProcessor(listOf(schedule))
                    } else {
                        itemProcessor(emptyList())
                    }
                }
            }, filter = { schedule -> schedule.id == scheduleId })

    /**
     * Sends the schedule, converted with toRecurrenceScheduleDetails, to the preview endpoint and
     * returns the preview, not a stored schedule.
     */
    fun createSchedule(recurrenceSchedule: RecurrenceSchedule): Single<ApiResult<RecurrencePreview>> {
        return recurrenceScheduleWebservice.previewRecurrenceSchedule(recurrenceSchedule.toRecurrenceScheduleDetails())
                .map { it.successResult() }
    }

    fun saveSchedule(recurrenceScheduleId: String, recurrence: RecurrenceSchedule): Single<ApiResult<RecurrenceSchedule>> {
        // Every entityMetadata field is read through a safe call, so a schedule with null
        // entityMetadata still sends a metadata body, only with all its fields null;
        // recurrenceSummaryText is sent as the description.
        val requestBody = RecurrenceScheduleRequestBody(
                entityMetadata = RecurrenceEntityMetadataRequestBody(
                        title = recurrence.entityMetadata?.title,
                        description = recurrence.entityMetadata?.description,
                        completionProof = recurrence.entityMetadata?.completionProof,
                        proofInstructions = recurrence.entityMetadata?.proofInstructions,
                        targets = recurrence.entityMetadata?.targets,
                        dueDate = recurrence.entityMetadata?.dueDate,
                        subtaskOrder = recurrence.entityMetadata?.subtaskOrder,
                        subtasks = recurrence.entityMetadata?.subtasks,
                        documentIds = recurrence.entityMetadata?.documentIds
                ),
                organizationId = recurrence.organizationId,
                startDate = recurrence.startDate,
                startMinute = recurrence.startMinute,
                startHour = recurrence.startHour,
                duration = recurrence.duration,
                interval = recurrence.interval,
                weekInterval = recurrence.weekInterval,
                daysOfWeek = recurrence.daysOfWeek,
                daysOfMonth = recurrence.daysOfMonth,
                relativeDaysOfMonth = recurrence.relativeDaysOfMonth,
                timeZoneName = recurrence.timeZoneName,
                status = recurrence.status,
                frequency = recurrence.frequency,
                description = recurrence.recurrenceSummaryText,
                memberships = recurrence.memberships)
        // A schedule for which isRepeating() is false is deleted on the server by its id; only a
        // repeating one is updated with the request body.
        return if (!recurrence.isRepeating()) {
            recurrenceScheduleWebservice.delete(recurrenceScheduleId)
                    .map { it.successResult() }
        } else {
            recurrenceScheduleWebservice.updateRecurrenceSchedule(
                    recurrenceScheduleId,
                    requestBody
            )
                    .map { it.successResult() }
        }
    }

    /**
     * Converts members with toCalendarMembers and sends them to addMembers together with
     * applyAfterDate and dateType unchanged; the raw ResponseBody reply is wrapped by
     * successResult.
     */
    fun updateMembersAndDate(recurrenceScheduleId: String, members: Collection<Member>, applyAfterDate: Long, dateType: DateTimeEventType): Single<ApiResult<ResponseBody>> {
        return recurrenceScheduleWebservice.addMembers(recurrenceScheduleId, UpdateRecurrenceScheduleMembersRequestBody(
                members = members.toCalendarMembers(),
                applyAfterDate = applyAfterDate,
                dateType = dateType
        ))
                .map { it.successResult() }
    }
}
