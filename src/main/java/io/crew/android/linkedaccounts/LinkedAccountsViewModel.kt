package io.crew.android.linkedaccounts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.switchMap
import api.ApiResult
import api.CrewError
import app.avatar.userAvatar
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.crew.model.EntityReference
import app.linkedaccount.LinkedAccount
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData
import app.lifecycle.rx.versionedOf
import app.model.User
import app.model.fullNameOrEmpty
import app.org.Organization
import app.resources4.OptionalFactory
import app.rx.subscribe
import app.rx3.toLiveData
import com.google.common.base.Optional
import io.crew.constants.routing.RouteType
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function3
import okhttp3.ResponseBody

/**
 * [AndroidViewModel] instance for [LinkedAccountsFragment]
 */
class LinkedAccountsViewModel(
    savedStateHandle: SavedStateHandle,
    private val userRepository: UserRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val organizationRepository: OrganizationRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * Both ids come from the navigation arguments and stay fixed for this view model's life.
     */
    private val userId = LinkedAccountsFragmentArgs.fromSavedStateHandle(savedStateHandle).userId
    private val organizationId = LinkedAccountsFragmentArgs.fromSavedStateHandle(savedStateHandle).organizationId

    private val resources = application.resources

    private val mergedItems = versionedOf(
        MutableLiveData<Any>()
    )

    private val loadingLiveData = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> get() = loadingLiveData
    private val errorState = MutableLiveData<CrewError>()
    val errors: MutableLiveData<CrewError> get() = errorState

    /**
     * Seeded with absent so a value exists before the first fetch completes; absent renders as the
     * empty state.
     */
    private val membershipsSubject = BehaviorRelay.create<Optional<List<LinkedAccount>>>().apply {
        accept(Optional.absent<List<LinkedAccount>>())
    }

    val results: MediatorLiveData<Any> get() = mergedItems
    /**
     * The getter builds a new pipeline on each access, so it is read once per view.
     */
    val accountItems: LiveData<List<LinkedAccountViewItem>>
        get() = Observable.combineLatest(
            userRepository.getUser(userId).toOptionalLiveData().toObservable(),
            organizationRepository.getOrganization(organizationId).filterNonNull().toObservable(),
            membershipsSubject,
            Function3 { optionalUser: Optional<User>,
                     organization: Organization,
                     membershipsOptional: Optional<List<LinkedAccount>> ->
                val user = optionalUser.orNull()
                when {
                    // A missing user gives only NotFound, with no header.
                    user == null -> listOf(LinkedAccountViewItem.NotFound)
                    else -> mutableListOf<LinkedAccountViewItem>().apply {
                        // Header
                        val name =
                            user.fullNameOrEmpty
                        val avatar = user.userAvatar()
                        add(
                            LinkedAccountViewItem.Header(
                                name,
                                avatar
                            )
                        )

                        // Accounts; memberships without a source are skipped
                        val accountItems = membershipsOptional.orNull()?.mapIndexedNotNull { index, item ->
                            val from = item.from ?: return@mapIndexedNotNull null

                            // isDivider is false only for the last index of the full list. With 3
                            // memberships, indices 0 and 1 get a divider and 2 does not. If the
                            // last membership has no source, every shown item keeps its divider.
                            LinkedAccountViewItem.Account(
                                from,
                                LinkedAccountsUtils.resolveSourceTitle(
                                    item,
                                    resources
                                ),
                                LinkedAccountsUtils.formatEntries(item),
                                isDivider = index != membershipsOptional.orNull()?.size?.minus(1)
                            )
                        }

                        when {
                            // Covers no fetch yet, an empty list, and lists whose entries all lack
                            // a source. A null userExceptionCount counts as 0.
                            accountItems.isNullOrEmpty() -> {
                                val hasUserException =
                                    (organization.userExceptionCount ?: 0) > 0
                                add(
                                    LinkedAccountViewItem.Empty(
                                        hasUserException
                                    )
                                )
                            }
                            else -> {
                                // The LinkedTo heading goes above the accounts only when at least
                                // one account is shown.
                                add(
                                    LinkedAccountViewItem.LinkedToItem
                                )
                                addAll(accountItems)
                            }
                        }
                    }
                }
            }
        ).toLiveData()

    fun refreshMemberships() = subscribe(
        organizationMembershipRepository.fetchMemberships(
            organizationId,
            userId
        ).map {
            when {
                // Failed fetches and fetches with no data leave the previous list in place.
                it.isSuccess() && it.getData() != null -> {
                    membershipsSubject.accept(OptionalFactory.ofNullable(it.getData()))
                }
                else -> { /* no op */
                }
            }
        }
    )

    private fun findMembership(from: EntityReference): LinkedAccount? {
        // Searches the latest cached list and takes the first membership with a matching source.
        return membershipsSubject.value?.orNull()?.firstOrNull {
            it.from == from
        }
    }

    fun showUnlinkDialog(fromId: EntityReference): MutableLiveData<Unit> {
        val membership = findMembership(fromId)
        // An unknown source posts nothing, so no dialog opens.
        if (membership != null) {
            mergedItems.postValue(
                LinkedAccountDialogs.factory.createUnlinkDialog(
                    membership.name.orEmpty(),
                    membership.sourceTitle.orEmpty(),
                    LinkedAccountAction.UnlinkAction(organizationId, userId, fromId),
                    resources
                )
            )
        }
        // The returned LiveData only lets the caller bind to its lifecycle.
        return unitLiveData()
    }

    fun showAnomalyMessage(): MutableLiveData<Unit> {
        val route = String.format(
            RouteType.RECONCILIATION_ANOMALY.mRoutableFormat,
            organizationId
        )
        mergedItems.postValue(
            LinkedAccountsRoute(
                route
            )
        )
        return unitLiveData()
    }

    fun performAction(apiAction: LinkedAccountAction): LiveData<ApiResult<ResponseBody>> {
        // Loading is cleared on every result, successful or not. Any error details are also posted
        // to errors.
        loadingLiveData.postValue(true)

        return subscribe(
            LinkedAccountsUtils.unlinkAccount(organizationMembershipRepository, apiAction)
                .map {
                    loadingLiveData.postValue(false)
                    it.getErrorDetails()?.also {
                        errorState.postValue(it)
                    }
                    return@map it
                }
        )
    }

    fun performActionAndRefresh(apiAction: LinkedAccountAction.UnlinkAction): LiveData<Unit> {
        // Refreshes after the unlink result arrives, whether it succeeded or failed.
        return performAction(apiAction).switchMap {
            refreshMemberships()
        }
    }

    override fun onCleared() {
        super.onCleared()

        // The repositories are disposed here, so they must not be used after this view model is
        // cleared.
        userRepository.dispose()
        organizationMembershipRepository.dispose()
        organizationRepository.dispose()
    }
}
