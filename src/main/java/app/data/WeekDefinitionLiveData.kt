package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import app.api.WeekDefinition
import app.api.WeekDefinitionApi
import app.calendar.WorkPeriod
import app.data.dao.WeekDefinitionSummaryDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.StartOfWorkWeek
import java.util.concurrent.Executor
import retrofit2.Response

class WeekDefinitionLiveData(
    private val itemDao: WeekDefinitionSummaryDao,
    private val weekDefinitionWebservice: WeekDefinitionApi,
    private val apiRequestSerializer: EntitySyncHandler,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<WorkPeriod, WorkPeriod>
)
    : LiveUpdateRepository<WorkPeriod>(executor, liveUpdateStrategy) {

    /**
     * Delivers an empty list when the organization has no stored row. Only events with the same
     * organizationId update the returned LiveData.
     */
    fun getLiveDefinitionForOrganization(organizationId: String): LiveData<WorkPeriod> {
        return queryItem({
            executor.execute {
                val week = itemDao.findByOrganization(organizationId)
                if( week != null ) {
                    it(listOf(week))
                } else {
                    it(listOf())
                }
            }
        }, OrganizationIdFilter(organizationId))
    }

    /**
     * Fetches the summary of the week definitions for a given organization.
     *
     * @param organizationId The organization whose week definitions will be fetched.
     * @param timeZoneName The time zone of the given organization.
     * @param startOfWorkWeek The start of work week which the given organization is set to.
     * @param from The start date which the summary should be created from.
     * @param to The end date which the summary should be created to.
     * @return A single emitting the [ApiResult] of the fetch.
     */
    fun fetchWeekDefinitionsSummary(
            organizationId: String,
            timeZoneName: String,
            startOfWorkWeek: StartOfWorkWeek,
            from: Long,
            to: Long
    ): Single<ApiResult<WorkPeriod>> {

        // Each response is mapped to a WorkPeriod tied to the organization, then handed to the
        // sync handler as WEEK_DEFINITIONS_SUMMARY.
        val weekDefinitionSummaryObservable = weekDefinitionWebservice.getWeekDefinitions(
            from, to, timeZoneName, startOfWorkWeek
        )
            .map { mapWeekDefinitionResponse(organizationId, it) }

        return apiRequestSerializer.observeEntityList(
            EntityType.WEEK_DEFINITIONS_SUMMARY,
            weekDefinitionSummaryObservable
        )
    }

    override val entityType: EntityType get() {
        return EntityType.WEEK_DEFINITIONS_SUMMARY
    }

    private fun mapWeekDefinitionResponse(
            organizationId: String,
            response: Response<WeekDefinition>
    ): Response<WorkPeriod> {

        // The next version is read from the DAO while the response is mapped, not when the request
        // is made. A row written in between is counted.
        return if( response.isSuccessful() ) {
            val nextVersion = getNextVersion(organizationId)
            Response.success(
                response.code(),
                response.body()?.let { it.toWeekEntity(organizationId, nextVersion) }
            )
        } else {
            // Throws if response.errorBody() is null.
            Response.error(response.code(), response.errorBody()!!)
        }
    }

    /**
     * With no stored row, versions start at 0. Otherwise the next version is one above the stored
     * one, so a stored version of 4 gives 5. This DAO read runs on whichever thread maps the
     * response.
     */
    private fun getNextVersion(organizationId: String): Long {
        val item = itemDao.findByOrganization(organizationId)
        return if( item != null ) item.version + 1L else 0L
    }

    private class OrganizationIdFilter(val organizationId: String) : (WorkPeriod) -> Boolean {
        override fun invoke(item: WorkPeriod): Boolean {
            return item.organizationId == organizationId
        }
    }
}
