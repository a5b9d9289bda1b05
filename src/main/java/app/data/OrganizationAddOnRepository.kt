/*
 * Keeps an organization's add-ons in step between a local DAO and the add-on web service. Reads
 * are live: observeAddOn and observeAddOns give the inherited queryItem and queryList a loader
 * that runs a DAO query on the shared executor, and a matcher that tests an add-on against the
 * same ids. Configuration updates and single fetches go through the EntitySyncHandler, tagged with
 * entityType. OAuth, batch and uninstall calls map the raw response straight into an ApiResult
 * with successResult.
 */
package app.data

import addon.OrganizationAddOn
import android.content.Context
import androidx.lifecycle.LiveData
import app.api.EmptyRequest
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import com.garlelia.android.crew.R
import app.api.AddOnInstallApi
import app.api.AuthRedirect
import app.api.BatchApi
import app.api.BatchResponseItem
import app.api.IntegrationConnectBody
import app.api.addOnRequests
import app.api.toRequestWrapper
import app.data.dao.OrganizationAddonDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import java.util.Locale
import java.util.concurrent.Executor
import okhttp3.ResponseBody

class OrganizationAddOnRepository(
    private val organizationAddOnDao: OrganizationAddonDao,
    private val webservice: AddOnInstallApi,
    private val apiRequestSerializer: EntitySyncHandler,
    private val batchWebservice: BatchApi,
    executor: Executor,
    liveUpdateStrategy: EntityEventStrategy<OrganizationAddOn, OrganizationAddOn>
) : LiveUpdateRepository<OrganizationAddOn>(executor, liveUpdateStrategy) {

    /**
     * Passed to every observeEntityList call here, so the sync handler treats each result as an
     * organization add-on.
     */
    override val entityType: EntityType
        get() = EntityType.ORGANIZATION_ADD_ON

    fun updateAddOn(
        organizationId: String,
        addOnId: String,
        value: EventHandler
    ): Single<ApiResult<OrganizationAddOn>> {
        // One handler becomes the configuration body; updateAddOns below sends an array to the
        // same endpoint.
        val clientConfigurationJson = value.toClientConfigurationJson()
        return apiRequestSerializer
                .observeEntityList<OrganizationAddOn>(
                    entityType,
                        webservice.updateAddOn(organizationId, addOnId, clientConfigurationJson))
    }

    fun updateAddOns(
        organizationId: String,
        addOnId: String,
        values: Array<EventHandler>
    ): Single<ApiResult<OrganizationAddOn>> {
        val clientConfigurationJson = values.toClientConfigurationsJson()
        return apiRequestSerializer
                .observeEntityList<OrganizationAddOn>(
                    entityType,
                        webservice.updateAddOn(organizationId, addOnId, clientConfigurationJson))
    }

    fun getOAuthToken(
        organizationId: String,
        addOnId: String,
        redirectUrl: String
    ): Single<ApiResult<AuthRedirect>> =
            webservice.getOAuthRedirect(organizationId,
                    addOnId,
                    IntegrationConnectBody(
                            organizationId,
                            "ANDROID",
                            addOnId,
                            redirectUrl
                    ).toRequestWrapper()
            ).map { response ->
                response.successResult()
            }

    fun observeAddOn(organizationId: String, addOnId: String): LiveData<OrganizationAddOn> =
            queryItem(AddOnLoader(organizationId, addOnId), OrgAddOnMatcher(organizationId, addOnId))

    fun observeAddOns(organizationId: String): LiveData<out List<OrganizationAddOn>> =
            queryList(OrgAddOnsLoader(organizationId), OrgMatcher(organizationId))

    /**
     * A fetch is the update endpoint called with an EmptyRequest body. Its result flows through
     * the same sync path as a real update.
     */
    fun fetchAddOn(organizationId: String, addOnId: String): Single<ApiResult<OrganizationAddOn>> =
            apiRequestSerializer
                    .observeEntityList<OrganizationAddOn>(
                            entityType,
                            webservice.updateAddOn(organizationId, addOnId, EmptyRequest()))

    fun fetchAddOnsBatch(organizationId: String, addOnIds: Set<String>):
            Single<ApiResult<List<BatchResponseItem>>> {
        // Builds one request for each id in the set, so duplicate ids are removed before the call.
        // All of them go out in a single batch call.
        val requests = addOnIds.addOnRequests(organizationId)
        return batchWebservice.sendBatch(requests)
                .map { response ->
                    response.successResult()
                }
    }

    fun postOAuthParams(
        organizationId: String,
        addOnId: String,
        oauthParams: String
    ): Single<ApiResult<ResponseBody>> =
            webservice.completeOAuth(organizationId, addOnId, oauthParams)
                    .map { response ->
                        response.successResult()
                    }

    fun uninstallAddOn(organizationId: String, addOnId: String): Single<ApiResult<ResponseBody>> =
            webservice.uninstallAddOn(organizationId, addOnId)
                    .map { response ->
                        response.successResult()
                    }

    /**
     * Invoking the loader returns nothing at once. It schedules the DAO lookup on the executor,
     * and the callback runs later on that executor's thread.
     */
    private inner class AddOnLoader(
        private val organizationId: String,
        private val addOnId: String) : Function1<((Collection<OrganizationAddOn>) -> Unit), Unit> {

        override fun invoke(p1: (Collection<OrganizationAddOn>) -> Unit) {
            loadItems(p1)
        }

        private fun loadItems(itemProcessor: (Collection<OrganizationAddOn>) -> Unit) {
            executor.execute {
                loadAddOn(itemProcessor)
            }
        }

        private fun loadAddOn(itemProcessor: (Collection<OrganizationAddOn>) -> Unit) {
            val addOn = organizationAddOnDao.findByOrganizationAndAddOn(organizationId, addOnId)
            // A missing row still triggers the callback, with an empty list. Each invocation
            // therefore delivers exactly one collection.
            if (addOn != null) {
                itemProcessor(listOf(addOn))
            } else {
                itemProcessor(emptyList())
            }
        }
    }

    private inner class OrgAddOnsLoader(private val organizationId: String)
            : Function1<((Collection<OrganizationAddOn>) -> Unit), Unit> {

        override fun invoke(p1: (Collection<OrganizationAddOn>) -> Unit) {
            loadItems(p1)
        }

        private fun loadItems(itemProcessor: (Collection<OrganizationAddOn>) -> Unit) {
            executor.execute {
                loadOrgAddOns(itemProcessor)
            }
        }

        private fun loadOrgAddOns(itemProcessor: (Collection<OrganizationAddOn>) -> Unit) {
            // The DAO's collection is handed on as returned, with no filtering or copy here.
            itemProcessor(organizationAddOnDao.findByOrganization(organizationId))
        }
    }

    private class OrgAddOnMatcher(private val organizationId: String, private val addOnId: String)
        : Function1<OrganizationAddOn, Boolean> {

        override fun invoke(p1: OrganizationAddOn): Boolean {
            // Both ids must match. An add-on whose organizationId or addOnId reference is null
            // compares a String with null and never matches.
            return organizationId == p1.organizationId?.id && addOnId == p1.addOnId?.id
        }
    }

    private class OrgMatcher(private val organizationId: String)
        : Function1<OrganizationAddOn, Boolean> {
        override fun invoke(p1: OrganizationAddOn): Boolean {
            // Only the organization is checked, so every add-on of that organization matches,
            // whatever its addOnId.
            return organizationId == p1.organizationId?.id
        }
    }

    companion object {

        // Deep link that the add-on's OAuth flow redirects back to.
        fun buildRedirectUrl(orgId: String, addOnId: String, context: Context): String {
            // The scheme comes from a string resource, so the link follows whatever scheme the app
            // build defines.
            val scheme = context.getString(R.string.app_scheme)
            // Locale.US makes the format call independent of the device locale.
            val path = String.format(Locale.US, "/organizations/%s/add-ons/%s/oauth/redirect",
                    orgId, addOnId)
            // Scheme and path are joined by a bare colon. For example, scheme "myapp", orgId "o1"
            // and addOnId "a2" give "myapp:/organizations/o1/add-ons/a2/oauth/redirect".
            return "$scheme:$path"
        }
    }
}
