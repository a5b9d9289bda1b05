/*
 * Tracks which add-ons belong to which parent entities, in a BaseFakeRepo filled from
 * OrgDataLoader with the catalog's installed add-ons. Every query maps the repo's LiveData list
 * through a Function that matches on parent id and parent type. findAddOn also matches on the
 * add-on id. install and remove build or match records by those same three keys, so reads and
 * writes agree on identity.
 */
package app.addons2

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import api.ApiResult
import app.persistence.fake.BaseFakeRepo
import app.crew.model.EntityReference
import app.persistence.fake.OrgDataLoader
import app.rx3.subscribeFlowable
import com.google.common.base.Optional
import io.crew.android.models.entity.EntityType
import io.crew.skeleton.fake.SkeletonOrganizationAddOnState
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

class SkeletonOrganizationAddOnStore(
    private val populator: OrgDataLoader
) {

    private val addOns = BaseFakeRepo<SkeletonOrganizationAddOn>(
            { item, _ -> item }
    )

    init {
        val loaded = populator.loadAll(AddOnCatalog.getInstalledAddOns())

        // The repo is filled from inside the subscription callback rather than from a value
        // returned here.
        loaded.subscribeFlowable {
            addOns.replaceAll(it)
        }
    }


    fun findAddOn(
        parentId: String,
        parentType: EntityType = EntityType.ORGANIZATION,
        addOnId: String
    ): LiveData<Optional<SkeletonOrganizationAddOn>> {
        // Emits Optional.absent() when no record matches all three keys; by default the parent is
        // treated as an organization.
        return addOns.asLiveData().map(OrganizationAddOnFinder(addOnId, parentId, parentType)::apply)
    }

    fun getAddOnsForParent(
        parentId: String,
        parentType: EntityType = EntityType.ORGANIZATION
    ): LiveData<List<SkeletonOrganizationAddOn>> {
        // A parent must match on both id and type, so two parents that share an id but differ in
        // type stay separate.
        return addOns.asLiveData().map(OrganizationAddOnsFilter(parentId, parentType)::apply)
    }

    fun install(
        parentId: String,
        parentType: EntityType,
        addOnId: String
    ): Flow<ApiResult<SkeletonOrganizationAddOn>> {
        // New records always start in the INSTALLED state.
        val organizationAddOn = SkeletonOrganizationAddOn(
                addOnId, SkeletonOrganizationAddOnState.INSTALLED,
            EntityReference(parentId, parentType))
        return addOns.create(organizationAddOn)
    }

    fun remove(
        parentId: String,
        parentType: EntityType,
        addOnId: String
    ): Flow<ApiResult<ResponseBody>> {
        // Matches on the same three keys as OrganizationAddOnFinder.
        return addOns.delete {
            it.parentId.id == parentId && it.parentId.entityType == parentType &&
            it.addOnId == addOnId
        }
    }


    fun clear() {
    }

    class OrganizationAddOnFinder(
        private val addOnId: String,
        private val parentId: String,
        private val parentType: EntityType
    ) :
            Function<List<SkeletonOrganizationAddOn>,
                    Optional<SkeletonOrganizationAddOn>> {

        override fun apply(list: List<SkeletonOrganizationAddOn>): Optional<SkeletonOrganizationAddOn> {
            // Only the first match counts. For example, if two records share add-on A and parent
            // X, the earlier one in the list is returned.
            val item = list.firstOrNull {
                it.addOnId == addOnId &&
                        it.parentId.id == parentId &&
                        it.parentId.entityType == parentType
            }
            return Optional.fromNullable(item)
        }
    }

    class OrganizationAddOnsFilter(
        private val parentId: String,
        private val parentType: EntityType
    ) :
        Function<List<SkeletonOrganizationAddOn>,
                List<SkeletonOrganizationAddOn>> {

        override fun apply(list: List<SkeletonOrganizationAddOn>): List<SkeletonOrganizationAddOn> {
            // Input order is kept. An empty list, or one with no matches, gives an empty list.
            return list.filter {
                it.parentId.id == parentId &&
                        it.parentId.entityType == parentType
            }
        }

    }
}
