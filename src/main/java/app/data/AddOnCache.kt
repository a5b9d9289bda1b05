/*
 * Serves add-ons as LiveData read from AddonDao on the executor, and loads an organization's
 * add-ons from OrgAddOnApi through the EntitySyncHandler. Each read method gives the inherited
 * queryList or queryItem an initial DAO query and a filter that picks which live ADD_ON updates
 * reach the returned LiveData.
 */
package app.data

import addon.AddOn
import androidx.lifecycle.LiveData
import api.ApiResult
import api.EntitySyncHandler
import app.api.OrgAddOnApi
import app.data.dao.AddonDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.Executor

class AddOnCache(
    private val addOnDao: AddonDao,
    private val apiRequestSerializer: EntitySyncHandler,
    private val addOnWebService: OrgAddOnApi,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<AddOn, AddOn>,
) : LiveUpdateRepository<AddOn>(executor, liveUpdateStrategy) {
    override val entityType: EntityType
        get() = EntityType.ADD_ON

    fun observeAllAddOns(): LiveData<out List<AddOn>> {
        // The filter { true } accepts every add-on update, so the list tracks all add-ons.
        return queryList({ itemProcessor ->
            executor.execute {
                itemProcessor(addOnDao.getAll())
            }
        }, { true })
    }

    fun fetchAddOnsForOrganization(organizationId: String): Single<ApiResult<List<AddOn>>> {
        // The request is handed to observeTypedList tagged as ADD_ON, and the literal
        // "ORGANIZATION" is the second argument of getAllAddOns.
        return apiRequestSerializer.observeTypedList(EntityType.ADD_ON, addOnWebService.getAllAddOns(organizationId, "ORGANIZATION"))
    }

    fun observeAddOn(addOnId: String): LiveData<AddOn> {
        return queryItem(initialQuery = { itemProcessor ->
            executor.execute {
                // A missing add-on yields an empty list, so itemProcessor is still called once.
                val addOn = addOnDao.findById(addOnId)
                if (addOn != null) {
                    itemProcessor(listOf(addOn))
                } else {
                    itemProcessor(emptyList())
                }
            }
        }, filter = { addOn -> addOn.id == addOnId })
    }
}
