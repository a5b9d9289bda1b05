package io.crew.home.admin

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.arch.core.util.Function
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import api.default
import com.google.common.base.Optional
import app.config2.AppConfig2
import config.getWebHost2
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import experiments.ExperimentManager
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.unitLiveData
import app.resources4.OptionalFactory
import app.org.Organization
import app.org.getInviteWebsiteUrl
import app.org.isProActive
import app.di4.RepositoryContainer
import app.rx3.observeOnMainThread
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.data.AddOnCache
import app.data.EnterpriseAccountRepository
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository
import app.api.TemporaryAccessCodeCreationResponse
import app.ui.runAdminAction

class AdminViewModel(
    private val savedStateHandle: SavedStateHandle, val currentUserId: String,
    val addOnRepository: AddOnCache,
    val organizationAddOnRepository: OrganizationAddOnRepository,
    val organizationRepository: OrganizationRepository,
    private val enterpriseAccountRepository: EnterpriseAccountRepository,
    val permissionFactory: RepositoryContainer,
    private val experimentHelper: ExperimentManager,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Re-read from the SavedStateHandle on every access; organizationId and entityType below take
     * their values once, at construction.
     */
    private val savedArgs
        get() = AdminFragmentArgs.factory.fromSavedStateHandle(savedStateHandle)

    val organizationId = savedArgs.scopeEntityId
    private val entityType = savedArgs.scopeEntityType

    val applicationContext: Context
        get() = getApplication<Application>().applicationContext

    class PathAppender(private val path: String?) : Function<Organization?, Optional<String>> {
        override fun apply(input: Organization?): Optional<String> {
            val link = input?.commandCenterLink
            val updated = if (link == null || path.isNullOrEmpty()) {
                link
            } else {
                Uri.parse(link)
                    .buildUpon()
                    .appendPath(path)
                    .toString()
            }
            return OptionalFactory.ofNullable(updated)
        }
    }

    /**
     * Gives the invite website URL from the external invite settings. It is null when settings,
     * invite or external is null.
     */
    class OwnerIdExtractor : Function<Organization, String?> {
        override fun apply(input: Organization): String? {
            return input.settings?.invite?.external?.getInviteWebsiteUrl()
        }
    }

    val navigation = createVersioned<CrewError>()

    val actions = createVersioned<Any>()

    val loading = MutableLiveData<Boolean>()

    // This add-on is opened through the command center's integrations page.
    fun loadAddOn(addOnId: String): LiveData<out Any> = if (addOnId == "614a20a8134e3a25dffa9177") {
        loadRoute("integrations")
    } else {
        organizationAddOnRepository.fetchAddOn(
            organizationId,
            addOnId
        ).toLiveDataSingle()
    }

    /**
     * For the special add-on, the post happens only while the returned LiveData is observed. It
     * uses the first non-null organization, and nothing is posted when its invite URL is null. Any
     * other add-on posts NavigateRoute at once.
     */
    fun openAddOnSetting(addOnId: String): LiveData<Unit> {
        return if (addOnId == "614a20a8134e3a25dffa9177") {
            Transformations.map(
                organizationRepository.getOrganization(organizationId)
                    .filterNonNull()
                    .takeFirst(),
                OwnerIdExtractor()
            )
                .filterNonNull()
                .map { url ->
                    actions.postValue(AdminAction.OpenUrl(url))
                    Unit
                }
        } else {
            // The format receives organizationId first and addOnId second, in the order its
            // placeholders expect.
            val link = String.format(
                RouteType.ADD_ON_SETTING.mFormattableFormat,
                organizationId,
                addOnId
            )
            actions.postValue(AdminAction.NavigateRoute(link))
            unitLiveData()
        }
    }

    fun getOrganizationState(): LiveData<AdminOptionsMenuConfig> {
        return organizationRepository.getOrganization(organizationId)
            .filterNonNull()
            .toFlowable()
            .observeOnMainThread()
            .map(::extractEnabled)
            .distinctUntilChanged()
            .map(::wrapBoolean)
            .toLiveData()
    }

    private fun extractEnabled(organization: Organization) = organization.isCrewProActive

    private fun wrapBoolean(enabled: Boolean) = AdminOptionsMenuConfig(enabled)

    /**
     * Only organization-scoped actions reach the repository. Any other AdminAction returns null
     * and changes nothing.
     */
    fun performApiAction(apiAction: AdminAction): LiveData<ApiResult<Organization>>? {
        return when (apiAction) {
            is AdminAction.OrganizationAction.OrganizationScopedAction -> {
                organizationRepository
                    .runAdminAction(apiAction)
                    .doOnSubscribe(::showLoading)
                    .map(::postResult)
                    .toLiveDataSingle()
            }
            else -> null
        }
    }

    /**
     * With no route, the bare command center link is opened. An organization without a link ends
     * in handleUrl posting the default error.
     */
    fun loadRoute(
        route: String? = null
    ): LiveData<Unit> {
        return Transformations.map(
            organizationRepository
                .getOrganization(organizationId),
            PathAppender(route)
        )
            .toFlowable()
            .firstOrError()
            .doOnSubscribe(::showLoadingOnStart)
            .doFinally(::hideLoading)
            .flatMap(::resolveCommandCenterLink)
            .map(::handleUrl)
            .toLiveDataSingle()
    }

    private fun showLoadingOnStart(disposable: Disposable) {
        loading.postValue(true)
    }

    private fun showLoading(disposable: Disposable) {
        loading.postValue(true)
    }

    private fun hideLoading() {
        loading.postValue(false)
    }
    /**
     * Clears loading and also forwards the result to actions, so observers of actions see API
     * outcomes too.
     */
    private fun postResult(result: ApiResult<Organization>): ApiResult<Organization> {
        loading.postValue(false)
        actions.postValue(result)
        return result
    }

    // The command center link is combined with a temporary access code fetched for a fresh nonce.
    private fun resolveCommandCenterLink(commandCenterLinkOptional: Optional<String>): Single<Optional<String>> {
        // No link means no fetch. The absent value later makes handleUrl post the default error.
        val commandCenterLink = commandCenterLinkOptional.orNull()
        return if (commandCenterLink == null) {
            Single.just(Optional.absent())
        } else {
            // A new nonce is made on each call. The same value is sent to fetchByNonce and built
            // into the URL, so both must use this one variable.
            val nonce = TemporaryAccessCodeCreationResponse.generateNonce()
            enterpriseAccountRepository
                .fetchByNonce(nonce)
                .map {
                    // A response without data yields null here, not an absent Optional.
                    it.data?.let { data ->
                        OptionalFactory.ofNullable(
                            TemporaryAccessCodeCreationResponse.buildCommandCenterUrl(
                                commandCenterLink,
                                nonce,
                                AppConfig2.factory.getInstance().getWebHost2(),
                                data
                            )
                        )
                    }
                }
        }
    }

    private fun handleUrl(urlOptional: Optional<String>): Unit {
        val url = urlOptional.orNull()
        // An absent URL posts the default CrewError to navigation instead of opening anything.
        if (url != null) {
            actions.postValue(AdminAction.OpenUrl(url))
        } else {
            navigation.postValue(default())
        }
        return Unit
    }

    /**
     * The repositories this model was given are cleared before the base class finishes clearing.
     */
    override fun onCleared() {
        addOnRepository.clear()
        enterpriseAccountRepository.clear()
        organizationAddOnRepository.clear()
        organizationRepository.clear()
        super.onCleared()
    }
}
