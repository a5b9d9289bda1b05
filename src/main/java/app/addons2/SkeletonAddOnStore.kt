/*
 * Keeps catalog add-ons in a BaseFakeRepo that is filled once at construction from
 * AddOnCatalog.getAddOns(). Readers observe the repo's list as LiveData, either whole or reduced
 * to one add-on by AddOnByIdMapper. Renames go through the repo's update and come back as a Flow
 * of ApiResult.
 */
package app.addons2

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import api.ApiResult
import app.persistence.fake.BaseFakeRepo
import kotlinx.coroutines.flow.Flow

class SkeletonAddOnStore {

    private val addOns = BaseFakeRepo<SkeletonAddOn>(
            { item, _ -> item }
    )

    init {
        addOns.replaceAll(AddOnCatalog.getAddOns())
    }

    fun findById(id: String): LiveData<SkeletonAddOn?> {
        // The derived LiveData re-runs the lookup each time the list emits, giving null when no id
        // matches.
        return addOns.asLiveData().map(AddOnByIdMapper(id)::apply)
    }

    fun getAddOns(): MediatorLiveData<List<SkeletonAddOn>> {
        return addOns.asLiveData()
    }

    fun renameAddOn(addOnId: String, name: String): Flow<ApiResult<SkeletonAddOn>> {
        // Only the name changes, through copy; the other fields keep their values.
        return addOns.update({ it.id == addOnId }) { it.copy(name = name) }
    }

    fun clear() {
    }

    class AddOnByIdMapper(private val addOnId: String) :
            Function<List<SkeletonAddOn>, SkeletonAddOn?> {

        override fun apply(input: List<SkeletonAddOn>): SkeletonAddOn? {
            return input.firstOrNull { it.id == addOnId }
        }
    }
}
