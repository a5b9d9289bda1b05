package actions

import actions.ApiActions.ApiAction
import api.ApiResult
import app.addons2.SkeletonAddOnStore
import app.addons2.SkeletonOrganizationAddOnStore
import io.crew.android.models.entity.EntityType
import kotlinx.coroutines.flow.Flow

/**
 * Runs the skeleton ApiActions against the stores. Each returned flow is cold: the change is made
 * when it is collected, and it emits the store's result.
 */
object ApiActionHandler {

    fun handleAddOnAction(
        repository: SkeletonAddOnStore,
        apiAction: ApiAction.AddOnApiAction
    ): Flow<ApiResult<*>> = when (apiAction) {
        is ApiAction.AddOnApiAction.RenameAddOn ->
            repository.renameAddOn(apiAction.addOnId, apiAction.name)
    }

    /**
     * Installs and uninstalls always concern the organization itself as the parent.
     */
    fun handleOrganizationAction(
        repository: SkeletonOrganizationAddOnStore,
        apiAction: ApiAction.OrganizationApiAction
    ): Flow<ApiResult<*>> = when (apiAction) {
        is ApiAction.OrganizationApiAction.Install -> repository.install(
            parentId = apiAction.organizationId,
            parentType = EntityType.ORGANIZATION,
            addOnId = apiAction.addOnId
        )
        is ApiAction.OrganizationApiAction.Uninstall -> repository.remove(
            parentId = apiAction.organizationId,
            parentType = EntityType.ORGANIZATION,
            addOnId = apiAction.addOnId
        )
    }
}
