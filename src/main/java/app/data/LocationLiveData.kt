/*
 * Serves location records as LiveData backed by LocationDao and sends location changes to
 * LocationApi. Each read runs its DAO query on the executor and hands the result to the repository
 * callback as a list, paired with a filter that picks which records belong to that query. Writes
 * go straight to the web service, and each response is wrapped in an ApiResult by successResult;
 * nothing is written to the DAO here.
 */
package app.data

import androidx.lifecycle.LiveData
import api.ApiResult
import api.successResult
import app.api.LocationApi
import app.api.RadiusRequest
import app.data.dao.LocationDao
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import java.util.concurrent.Executor
import location.LocationRecord
import location.toLocationModel
import okhttp3.ResponseBody

class LocationLiveData(
    entityEventObservable: Observable<EntityOperation>,
    val dao: LocationDao,
    private val locationWebservice: LocationApi,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<LocationRecord, LocationRecord>
) : LiveUpdateRepository<LocationRecord>(executor, liveUpdateStrategy) {

    /**
     * Pairs the full DAO read with AcceptAllFilter, which accepts every record.
     */
    fun getAllLocations(): LiveData<out List<LocationRecord>> {
        return queryList(
            {
                executor.execute {
                    val locations = dao.getAllLocations()
                    it(locations)
                }
            },
            AcceptAllFilter
        )
    }

    fun getLocation(locationId: String): LiveData<LocationRecord> {
        return queryItem({
            executor.execute {
                val location = dao.getLocation(locationId)
                // A missing row is reported as an empty list rather than skipping the callback, so
                // the query always gets an answer.
                if (location != null) {
                    it(listOf(location))
                } else {
                    it(listOf())
                }
            }
        }, LocationIdFilter(locationId))
    }

    fun updateLocation(locationId: String, location: LocationRecord): Single<ApiResult<ResponseBody>> {
        // The record is converted to the API model first, and the response is then wrapped by
        // successResult.
        val model = location.toLocationModel()

        return locationWebservice
            .updateLocation(locationId, model)
            .map { it.successResult() }
    }

    fun updateLocationWith(locationId: String, radius: Int): Single<ApiResult<ResponseBody>> {
        // Only the radius is sent, through the updateLocation overload that takes a RadiusRequest.
        val request = RadiusRequest(radius)
        return locationWebservice.updateLocation(locationId, request)
            .map { it.successResult() }
    }

    override val entityType: EntityType get() {
        return EntityType.LOCATION
    }

    private object AcceptAllFilter : (LocationRecord) -> Boolean {
        override fun invoke(location: LocationRecord): Boolean {
            return true
        }
    }

    private class LocationIdFilter(val locationId: String) : (LocationRecord) -> Boolean {
        override fun invoke(location: LocationRecord): Boolean {
            // Matches by exact id equality, so only records for the requested location pass.
            return location.id == this.locationId
        }
    }
}
