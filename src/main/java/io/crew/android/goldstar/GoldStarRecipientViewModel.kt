package io.crew.android.goldstar

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import api.default
import avatar.toResource
import com.google.common.base.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import app.resources4.toJson
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import io.crew.android.models.entity.EntityType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import app.rx3.toLiveDataSingle
import app.rx3.toLiveData
import app.model.fullNameOrEmpty
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowableOn
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.versionedOf

class GoldStarRecipientViewModel(savedStateHandle: SavedStateHandle,
                                 private val currentUserId: String,
                                 private val conversationToUserMembershipRepository: MembershipDataSource,
                                 private val userRepository: UserRepository,
                                 private val organizationRepository: OrganizationRepository,
                                 private val conversationRepository: ConversationRepository,
                                 application: Application)
  : AndroidViewModel(application) {

  private val resources = application.resources

  private val conversationId = RecipientFragmentArgs.fromSavedStateHandle(savedStateHandle).conversationId

  val results: MediatorLiveData<Any> = MutableLiveData<Any>().versionedOf()
  val loading = MutableLiveData<Boolean>()
  val errors = MutableLiveData<CrewError>()
  private val searchSubject: BehaviorRelay<String> = BehaviorRelay.create()

  init {
    // Seeding an empty term lets combineLatest emit before the user types, and an empty term
    // matches every user.
    searchSubject.accept("")
  }


  val recipients: LiveData<List<RecipientViewItem>>
    get() = Observables.combineLatest(
      conversationToUserMembershipRepository.observeMemberships(conversationId)
        .toFlowableOn(),
      searchSubject
    ) { memberships, name ->
        val organizationIds = memberships
          .filter {
            // Memberships with this fixed id or the current user's id are dropped, so neither is
            // offered as a recipient.
            it.organizationId != "000000000000000000000001"
              && it.organizationId != currentUserId
          }
          .map { it.organizationId }.toSet()
        // Pairing the id set with the term lets distinctUntilChanged skip restarting the user
        // query when neither has changed.
        organizationIds to name
      }
      .distinctUntilChanged()
      .switchMap { (orgIds, name) ->
        userRepository.getUsersByIdsLive(orgIds)
          .toFlowableOn()
          .map { users ->
            when {
              // A lone HeaderItem appears only when no users load at all. A term that matches none
              // of the loaded users yields an empty list.
              users.isEmpty() -> listOf(RecipientViewItem.HeaderItem)
              else -> users.mapNotNull { user ->
                if (name.isNullOrEmpty() || user.fullNameOrEmpty
                    .contains(name, ignoreCase = true)) {
                  RecipientViewItem.UserItem(
                    user.id,
                    name = user.fullNameOrEmpty,
                    avatar = user.toResource()
                  )
                } else {
                  null
                }
              }
            }
          }
      }
      .toLiveData()

  /**
   * Because of take(1), each caller gets a single snapshot of the organization and later changes
   * are ignored.
   */
  private val conversationOrganization
    get() = conversationRepository.observeConversation(conversationId)
      .filterNonNull()
      .toFlowableOn()
      .switchMap { conversation ->
        val parent = conversation.parentId
        // Only an organization parent triggers a lookup. Any other parent, or none, gives an
        // absent value, which leads to an Award.
        when (parent?.entityType) {
          EntityType.ORGANIZATION ->
            organizationRepository.getOrganization(
              parent!!.id
            )
              .toOptionalLiveData()
              .toFlowableOn()
          else -> Observable.just(Optional.absent())
        }
      }.take(1L)

  fun loadOrganization(
    userId: String,
  ): LiveData<Unit> = conversationOrganization
    .map { optionalOrganization ->
      // Custom reasons need an organization id as soon as the settings exist, even if they are disabled
      val action = optionalOrganization.orNull()?.settings?.customReasonsSettings?.let { customReasonsSettings ->
        val boardId = optionalOrganization.orNull()?.id ?: throw IllegalStateException("No org id")
        // Both flags must be exactly true, so null counts as false.
        val customReasonsPermitted = customReasonsSettings.enabled == true
            && customReasonsSettings.permitted == true
        if (customReasonsPermitted) {
          ActionResult.Reason(boardId, conversationId, userId)
        } else {
          null
        }
      } ?: Award(userId, null, conversationId, null, null)
      action
    }
    .map {
      results.postValue(it)
      Unit
    }
    .toLiveData()

  fun performAction(
    apiAction: Award,
  ) = executeApi(apiAction)
    .map { result ->

        if (result.isSuccess) {
          // On success with null data, the NavigateAction carries an empty string.
          results.postValue(NavigateAction(result.data?.toJson() ?: ""))
        }

      Unit
    }

  fun executeApi(
    apiAction: GoldStarComponent,
  ): LiveData<ApiResult<*>> =
    buildApiRequest(userRepository, apiAction)
      .doOnSubscribe {
          // Loading is set on subscribe and cleared on any result, including failures. A failure
          // also posts the default error.
          loading.postValue(true)
        }
        .map {
          loading.postValue(false)
          if(!it.isSuccess) {
            errors.postValue(default)
          }
          it
        }
        .toLiveDataSingle()

  fun search(text: String) {
    searchSubject.accept(text)
  }

  override fun onCleared() {
    super.onCleared()
    // Every repository is disposed here, so none can be used after the ViewModel is cleared.
    userRepository.dispose()
    conversationToUserMembershipRepository.dispose()
    organizationRepository.dispose()
    conversationRepository.dispose()
  }

}
