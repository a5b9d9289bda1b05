/*
 * Creates, deletes and thanks schedules on the webservice and exposes an organization's stored
 * schedules as LiveData. Create and delete results go through apiRequestSerializer as SCHEDULE
 * entities, while the thanks call is mapped with successResult; observeSchedules pairs a DAO
 * lookup on the executor with a predicate on organization id.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import app.api.ScheduleApi
import app.api.ScheduleRequestBody
import app.calendar.Shoutout
import app.data.dao.ScheduleDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.message.model.MessageImage
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import okhttp3.ResponseBody
import retrofit2.Response

class ScheduleRepository(
    private val itemDao: ScheduleDao,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<Shoutout, Shoutout>,
    private val webservice: ScheduleApi,
    private val apiRequestSerializer: EntitySyncHandler
) : LiveUpdateRepository<Shoutout>(executor, liveUpdateStrategy) {

    fun createSchedule(
        organizationId: String,
        timeZoneName: String,
        start: Long,
        end: Long,
        images: List<MessageImage>
    ): Single<ApiResult<Shoutout>> {
        // The body takes its arguments in a different order from this method's parameters: start
        // and end come before timeZoneName.
        val body = ScheduleRequestBody(organizationId, start, end, timeZoneName, images)
        return apiRequestSerializer.observeEntityList(
            EntityType.SCHEDULE,
            webservice.createSchedule(body)
        )
    }

    fun observeSchedules(organizationId: String): LiveData<out List<Shoutout>> {
        // The loader reads only rows for organizationId; the predicate accepts a schedule only
        // when its organizationId is non-null and its id equals the argument, so schedules with a
        // null organization never match.
        return queryList(
            { itemProcessor: (Collection<Shoutout>) -> Unit ->
                executor.execute { itemProcessor(itemDao.findByOrganizationId(organizationId)) }
            },
            { schedule -> schedule.organizationId?.id == organizationId }
        )
    }

    fun deleteSchedule(scheduleId: String): Single<ApiResult<Shoutout>> {
        return apiRequestSerializer.observeEntityList(EntityType.SCHEDULE, webservice.delete(scheduleId))
    }

    fun thankSchedule(scheduleId: String): Single<ApiResult<ResponseBody>> {
        // Unlike delete, the thanks response is not routed through apiRequestSerializer.
        val single = webservice.sendScheduleThanks(scheduleId)
        return single.map { toScheduleResult(it) }
    }

    override val entityType: EntityType get() = EntityType.SCHEDULE

    private fun <T> toScheduleResult(it: Response<T>) = it.successResult()
}
