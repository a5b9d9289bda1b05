/*
 * Serves employee availability records. Reads run the local DAO on the executor and come back as
 * LiveData from the base class's queryList or queryItem, each paired with a predicate that
 * restates the DAO condition. Create, replace and update build a request body from an Availability
 * and pass the web call to EntitySyncHandler.observeEntityList. Approval calls the web API
 * directly. All read methods share one rule: an entry counts when its organization matches and its
 * expiration date is null or later than the moment the query was made.
 */
package app.data

import androidx.lifecycle.LiveData
import app.api.ApprovalStatusRequest
import app.api.AvailabilityBody
import app.api.AvailabilityRequest
import app.api.EmployeeAvailabilityApi
import app.crew.model.organizationId
import app.data.dao.AvailabilityDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import availability.Availability
import api.ApiResult
import api.EntitySyncHandler
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.entity.EntityType
import java.util.Calendar
import java.util.concurrent.Executor
import retrofit2.Response

class AvailabilityRepository(
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<Availability, Availability>,
    private val availabilityWebservice: EmployeeAvailabilityApi,
    private val availabilityDao: AvailabilityDao,
    private val apiRequestSerializer: EntitySyncHandler
) : LiveUpdateRepository<Availability>(executor, liveUpdateStrategy) {

    override val entityType: EntityType
        get() = EntityType.AVAILABILITY

    fun getOrgAvailabilities(organizationId: String): LiveData<out List<Availability>> {
        // now is read once and captured by both the predicate and the DAO call, so the cutoff
        // stays fixed for the life of the returned LiveData, and an entry that expires afterwards
        // is still accepted. With now = 1000, an expirationDate of null or 1001 passes and 1000
        // does not, because the comparison is strict.
        val now = System.currentTimeMillis()
        val predicate = { availability: Availability ->
            val expirationDate = availability.expirationDate
            organizationId == availability.parentId.organizationId && (expirationDate == null || expirationDate > now)
        }

        return queryList({ cb ->
            executor.execute { cb(availabilityDao.findActiveByOrganization(organizationId, now)) }
        }, predicate)
    }

    /**
     * Same rule as the organization query, narrowed further to entries whose user id matches
     * userId.
     */
    fun getUserAvailabilities(userId: String, orgId: String): LiveData<out List<Availability>> {
        val now = System.currentTimeMillis()
        val predicate = { it: Availability ->
            val expirationDate = it.expirationDate
            orgId == it.parentId.organizationId && userId == it.userId.id && (expirationDate == null || expirationDate > now)
        }
        return queryList({ cb ->
            executor.execute { cb(availabilityDao.findActiveByUser(userId, orgId, now)) }
        }, predicate)
    }

    fun getUserAvailability(userId: String, orgId: String): LiveData<Availability> {
        val now = System.currentTimeMillis()
        val predicate = { it: Availability ->
            val expirationDate = it.expirationDate
            orgId == it.parentId.organizationId && userId == it.userId.id && (expirationDate == null || expirationDate > now)
        }
        return queryItem({ cb ->
            executor.execute {
                // Only the single latest active entry is loaded. A null result is reported as an
                // empty list rather than skipped, so the callback runs in both cases.
                val item = availabilityDao.findLatestActive(userId, orgId, now)
                item?.also { cb(listOf(it)) } ?: cb(emptyList())
            }
        }, predicate)
    }

    fun approveAvailability(availabilityId: String): Single<Response<Availability>> {
        // Sends an approval status of APPROVED for the given id, and the mapped Single emits the
        // web service's own response.
        return availabilityWebservice.updateEmployeeAvailability(availabilityId, ApprovalStatusRequest(AvailabilityApproval.APPROVED))
            .map { response ->
                if (response.isSuccessful) Response.success(response.code(), response)
                response
            }
    }

    fun createAvailability(userId: String, organizationId: String, dto: Availability): Single<ApiResult<Availability>> {
        val now = Calendar.getInstance().timeInMillis
        // A start date of null or 0 is replaced by the current time. The expiration date is sent
        // only when expirationState is DATE, so under any other state even a stored date such as
        // 5000 goes out as null.
        val body = AvailabilityRequest(
                dto.availabilityRanges?.toMutableMap(),
                dto.allDayAvailability.toMutableMap(),
                dto.minHoursPerWeek,
                dto.maxHoursPerWeek,
                dto.minHoursPerShift,
                dto.maxHoursPerShift,
                if (dto.startDate != 0L && dto.startDate != null) dto.startDate else now,
                if (dto.expirationState == ExpirationState.DATE) dto.expirationDate else null,
                dto.expirationState,
                dto.notes
        )

        return apiRequestSerializer.observeEntityList(
            EntityType.AVAILABILITY,
            availabilityWebservice.createEmployeeAvailability(organizationId, userId, body)
        )
    }

    fun replaceAvailability(availabilityId: String, dto: Availability): Single<ApiResult<Availability>> {

        // Unlike create and update, this body carries the id and no start date, so the server
        // receives no start value from this call.
        val body = AvailabilityBody(
                availabilityId,
                dto.availabilityRanges?.toMutableMap(),
                // Days whose all-day flag is unknown are left out of the body.
                dto.allDayAvailability.filterValues { it != null }.mapValues { it.value!! },
                dto.minHoursPerWeek,
                dto.maxHoursPerWeek,
                dto.minHoursPerShift,
                dto.maxHoursPerShift,
                if (dto.expirationState == ExpirationState.DATE) dto.expirationDate else null,
                dto.expirationState,
                dto.notes
        )
        return apiRequestSerializer.observeEntityList(
                EntityType.AVAILABILITY,
                availabilityWebservice.updateEmployeeAvailability(availabilityId, body)
        )
    }

    fun updateAvailability(availabilityId: String, dto: Availability): Single<ApiResult<Availability>> {
        val now = Calendar.getInstance().timeInMillis
        // Uses the same mapping as createAvailability, but the !! operators make
        // availabilityRanges and expirationState required: a null in either throws
        // NullPointerException while the body is built, before the web call is created. The body
        // goes through postEmployeeAvailability rather than the update call used by
        // replaceAvailability.
        val body = AvailabilityRequest(
                dto.availabilityRanges?.toMutableMap()!!,
                dto.allDayAvailability.toMutableMap(),
                dto.minHoursPerWeek,
                dto.maxHoursPerWeek,
                dto.minHoursPerShift,
                dto.maxHoursPerShift,
                if (dto.startDate != 0L && dto.startDate != null) dto.startDate!! else now,
                if (dto.expirationState == ExpirationState.DATE) dto.expirationDate else null,
                dto.expirationState!!,
                dto.notes
        )

        return apiRequestSerializer.observeEntityList(
            EntityType.AVAILABILITY,
            availabilityWebservice.postEmployeeAvailability(availabilityId, body)
        )
    }
}
