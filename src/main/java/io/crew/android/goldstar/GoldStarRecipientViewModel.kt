/*
 * Builds the recipient list for one conversation and decides what selecting a recipient leads to.
 * recipients combines the conversation's memberships with the latest search text, loads those
 * users and maps them to list items. conversationOrganization takes the first resolution of the
 * conversation's parent organization. loadOrganization turns that organization's custom reason
 * settings into either a reason step or an Award posted to results. performAction sends an Award
 * through executeApi, which toggles loading, posts errors on failure and, on success, posts a
 * NavigateAction.
 */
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
import app.avatar.userAvatar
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
import app.org.Organization
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn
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

  private val conversationId = GoldStarRecipientFragmentArgs.fromSavedStateHandle(savedStateHandle).conversationId

  val results: MediatorLiveData<Any> = MutableLiveData<Any>().versionedOf()
  val loading = MutableLiveData<Boolean>()
  val errors = MutableLiveData<CrewError>()
  private val searchSubject: BehaviorRelay<String> = BehaviorRelay.create()

  init {
    // Seeding the relay lets combineLatest emit as soon as memberships arrive, so the first list
    // is unfiltered.
    searchSubject.accept("")
  }


  internal val recipients: LiveData<List<RecipientViewItem>>
    get() = Observables.combineLatest(
      conversationToUserMembershipRepository.observeMemberships(conversationId)
        .toObservableOn(),
      searchSubject
    ) { memberships, name ->
        val userIds = memberships
          .filter {
            // A fixed id and the current user are dropped, so neither can be picked as a
            // recipient.
            it.userId != "000000000000000000000001"
              && it.userId != currentUserId
          }
          .map { it.userId }.toSet()
        // Pairing the id set with the text lets distinctUntilChanged skip reloading users when a
        // membership update leaves both the same; otherwise switchMap replaces the previous user
        // query.
        userIds to name
      }
      .distinctUntilChanged()
      .switchMap { (userIds, name) ->
        userRepository.getUsersByIdsLive(userIds)
          .toObservableOn()
          .map { users ->
            when {
              // A HeaderItem appears only when no users load at all; if users load but none match
              // the search, the list is empty.
              users.isEmpty() -> listOf(RecipientViewItem.HeaderItem)
              else -> users.mapNotNull<_, RecipientViewItem> { user ->
                if (name.isNullOrEmpty() || user.fullNameOrEmpty
                    .contains(name, ignoreCase = true)) {
                  // Matching is a case-insensitive substring test on the full name, so "ann" keeps
                  // "Joanna"; users that don't match return null and are dropped by mapNotNull.
                  RecipientViewItem.UserItem(
                    user.id,
                    userName = user.fullNameOrEmpty,
                    avatar = user.userAvatar()
                  )
                } else {
                  null
                }
              }
            }
          }
      }
      .toLiveData()

  private val conversationOrganization
    get() = conversationRepository.observeConversation(conversationId)
      .filterNonNull()
      .toObservableOn()
      .switchMap { conversation ->
        val parent = conversation.parentId
        // Only an organization parent triggers a lookup; any other parent, or none, yields an
        // absent Optional, which leads to a plain Award.
        when (parent?.entityType) {
          EntityType.ORGANIZATION ->
            organizationRepository.getOrganization(
              parent!!.id
            )
              .toOptionalLiveData()
              .toObservableOn()
          else -> Observable.just(Optional.absent<Organization>())
        }
      }.take(1L)

  fun loadOrganization(
    userId: String,
  ): LiveData<Unit> = conversationOrganization
    .map { optionalOrganization ->
      // Custom reasons need an organization id as soon as the settings exist, even if they are disabled
      val action = optionalOrganization.orNull()?.settings?.customReasonsSettings?.let { customReasonsSettings ->
        val boardId = optionalOrganization.orNull()?.id ?: throw IllegalStateException("No org id")
        // Both flags must be exactly true; null counts as false, so enabled true with allowed null
        // still gives an Award.
        val customReasonsPermitted = customReasonsSettings.enabled == true
            && customReasonsSettings.allowed == true
        if (customReasonsPermitted) {
          ActionResult.Reason(boardId, conversationId, userId)
        } else {
          // A null here, like missing settings, falls through the elvis to an Award with only the
          // user and conversation ids.
          null
        }
      } ?: Award(userId, null, conversationId, null, null)
      action
    }
    .map {
      // The action goes out through results rather than through this LiveData, whose Unit value
      // only signals completion.
      results.postValue(it)
      Unit
    }
    .toLiveData()

  fun performAction(
    apiAction: Award,
  ) = executeApi(apiAction)
    .map { result ->

        if (result.isSuccess()) {
          // A failed call posts nothing here, because executeApi has already posted an error; a
          // success carries the response data as JSON, or an empty string when there is none.
          results.postValue(NavigateAction(result.getData()?.toJson() ?: ""))
        }

      Unit
    }

  fun executeApi(
    apiAction: GoldStarComponent,
  ): LiveData<ApiResult<*>> =
    userRepository.buildApiRequest(apiAction)
      .doOnSubscribe {
          loading.postValue(true)
        }
        .map<ApiResult<*>> {
          // Loading is cleared when any response arrives, whether it succeeds or fails.
          loading.postValue(false)
          if(!it.isSuccess()) {
            // The generic default error is posted, not an error taken from the response.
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
    userRepository.stopListening()
    conversationToUserMembershipRepository.stopListening()
    organizationRepository.stopListening()
    conversationRepository.stopListening()
  }

}
