package io.crew.android.goldstar

import android.app.Application
import androidx.hilt.Assisted
import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import api.default
import app.avatar.userAvatar
import content.theme.AwardReason
import extensions.toJson2
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.unitLiveData
import app.lifecycle.rx.versionedOf
import app.model.User
import app.model.fullNameOrEmpty
import app.org.Organization
import app.rx3.toLiveData
import reactive.toLiveDataSingleResult
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository

class GoldStarReasonViewModel @ViewModelInject constructor(
    @Assisted savedStateHandle: SavedStateHandle,
    private val conversationToUserMembershipRepository: MembershipDataSource,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository,
    private val conversationRepository: ConversationRepository,
    application: Application
) : AndroidViewModel(application) {

    private val resources = application.resources

    private val organizationId = ReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).organizationId
    private val conversationId =
        ReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).conversationId
    private val userId =
        ReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).userId

    /**
     * This holds either a CustomReasonEvent or a NavigateAction; the fragment ignores any other
     * type.
     */
    val results = MutableLiveData<Any>().versionedOf()
    val loading = MutableLiveData<Boolean>()
    val errors = MutableLiveData<CrewError>()

    /**
     * Each read of this property builds a new stream, so it should be read once per observer.
     */
    val reasons: LiveData<List<ReasonViewItem>>
        get() = mapReasons().toLiveData()

    private fun mapReasons(): Observable<List<ReasonViewItem>> {
        val org = organizationRepository.organization(organizationId = organizationId)
            .filterNonNull()
            .toObservable()

        val user = userRepository.userLive(userId = userId)
            .filterNonNull()
            .toObservable()

        // combineLatest waits until both the organization and the user have a non-null value, then
        // emits again whenever either changes. Rows are ordered as award reasons, an optional
        // spacer, and then the recipient. For example, three reasons with custom reasons enabled
        // give five rows.
        return Observable.combineLatest(org, user, BiFunction { org: Organization, user: User ->
            val items = org.awardReasons
                ?.filterNotNull()
                ?.mapIndexed { index: Int, reason: AwardReason ->
                    ReasonViewItem.ReasonItem(
                        reason.id,
                        reason.name,
                        reason.badge?.badgeImage?.publicId,
                        index
                    )
                }
                .orEmpty()
            items +
                    mapReasons(org) +
                    toRecipientItem(user)
        })
    }

    private fun mapReasons(organization: Organization): List<ReasonViewItem> {
        val settings = organization.settings?.customReasonsSettings
        // Missing settings, or a null enabled flag, count as disabled.
        val showCustomReason = settings?.enabled == true

        return listOfNotNull(
            ReasonViewItem.SpacerItem.takeIf {
                showCustomReason
            }
        )
    }

    private fun handleResult(apiResult: ApiResult<*>): ApiResult<*> {
        // Loading is cleared whatever the outcome, so the wait dialog never stays open after a
        // response.
        loading.postValue(false)

        if (!apiResult.isSuccess) {
            // A failure without details still posts an error, using the default one.
            errors.postValue(apiResult.errorDetails ?: default)
        }

        return apiResult
    }

    fun submitReason(): MutableLiveData<Unit> {
        val event = CustomReasonEvent.OnCustomReasonPicked(
            organizationId,
            conversationId,
            userId
        )
        results.postValue(event)

        return unitLiveData()
    }

    fun selectReason(reasonId: String): LiveData<Unit> {
        val action: LiveData<ApiResult<*>> =
            runApiAction(Award(userId, organizationId, conversationId, reasonId, null))

        return action.map { result ->
            if (result.isSuccess) {
                // A success with null data still navigates, carrying an empty string.
                val event = result.data?.toJson2().orEmpty()
                results.postValue(NavigateAction(event))
            }
        }
    }

    fun runApiAction(apiAction: GoldStarComponent): LiveData<ApiResult<*>> {

        // The loading flag is turned on at subscription, and handleResult turns it off again.
        return userRepository.buildApiRequest(apiAction)
            .doOnSubscribe { showLoading() }
            .map(this@GoldStarReasonViewModel::handleResult)
            .toLiveDataSingleResult()
    }

    override fun onCleared() {
        super.onCleared()

        conversationToUserMembershipRepository.clear()
        userRepository.clear()
        organizationRepository.clear()
        conversationRepository.clear()
    }

    private fun showLoading(): Unit = loading.postValue(true)

    private fun toRecipientItem(user: User) = ReasonViewItem.RecipientItem(
        avatar = user.userAvatar(),
        label = user.fullNameOrEmpty
    )
}
