/*
 * Reads the coworker screen's scope from the saved fragment arguments and derives the screen state
 * from injected repositories. Invite availability comes from combining two streams: the current
 * user's admin status and the organization's admins-only invite flag. Navigation goes out through
 * versioned mediator LiveData. Dialog actions are routed to a repository by their subtype and
 * returned as single-result LiveData. Clearing the ViewModel stops listening on six of its
 * repositories.
 */
package io.crew.home.inbox

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiResult
import api.CrewError
import dagger.hilt.android.lifecycle.HiltViewModel
import app.data.ConnectedUserStore
import app.data.GroupRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.CompositeMembershipRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.di4.RepositoryContainer
import app.dialogs.DialogAction
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import experiments.ExperimentManager
import io.crew.android.models.entity.EntityType
import io.crew.constants.routing.RouteType
import javax.inject.Inject
import javax.inject.Named
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.listdiff.ObservableStore
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.model.User
import app.org.Organization
import permission.isOrganizationAdmin
import app.ui.LocationResult
import app.ui.runChatAction
import app.ui.runGenericAction
import app.ui.runShiftAction
import app.api.TeamResourceApi

/**
 * Backs the coworker list: opens user profiles, runs dialog API actions and exposes whether
 * inviting is enabled.
 */
@HiltViewModel
class CoworkerViewModel @Inject constructor(
  private val savedStateHandle: SavedStateHandle,
  @Named("current_user_id") val currentUserId: String,
  val userRepository: UserRepository,
  val groupRepository: GroupRepository,
  val compositeOrganizationMembershipRepository: CompositeMembershipRepository,
  private val organizationMembershipRepository: OrganizationMembershipRepository,
  val organizationRepository: OrganizationRepository,
  val connectedUserRepository: ConnectedUserStore,
  val usersCache: ObservableStore<User>,
  val permissionFactory: RepositoryContainer,
  private val zaldaNixWebservice: TeamResourceApi,
  val userRelationshipRepository: UserRelationshipLiveData,
  private val experimentHelper: ExperimentManager,
  application: Application,
) : AndroidViewModel(application) {

  /**
   * Scope read from the fragment arguments in the saved state.
   */
  val scopeId = parseArgs().scopeEntityId
  /**
   * Parses the arguments a second time instead of sharing the parse used for scopeId; both values
   * come from the same saved state.
   */
  private val scopeEntity = parseArgs().scopeEntityType

  /**
   * Receives a LocationResult from openUserProfile.
   */
  public val navigateEvents: MediatorLiveData<Any> = createVersioned()
  private val errorEvents: MediatorLiveData<Any> = createVersioned()
  val apiResults: MediatorLiveData<CrewError> = createVersioned()

  /**
   * Seeded with an initial value so observers receive one as soon as they subscribe.
   */
  val searchQuery: MutableLiveData<String> = MutableLiveData<String>().also { it.value = "" }

  /**
   * Inviting is enabled for admins, or for everyone when the organization does not limit
   * invites to admins.
   */
  val inviteState: LiveData<CoworkerOptionsMenuConfig> = run {
    val isAdmin = permissionFactory.isOrganizationAdmin(currentUserId, scopeId)
    // Skips null organizations and maps each one through canInvite. A repeated flag value is
    // dropped, so the combined state only recomputes when the flag actually changes.
    val inviteObservable = organizationRepository.getOrganization(scopeId)
        .filterNonNull()
        .toObservable()
        .map { canInvite(it) }.distinctUntilChanged()
    // combineLatest emits nothing until both streams have produced a value. After that it
    // recomputes whenever either stream emits.
    Observable.combineLatest(isAdmin, inviteObservable, CanInviteCombiner<Boolean, Boolean, CoworkerOptionsMenuConfig>()).toLiveData()
  }

  fun getApplicationContext(): Context =
    getApplication<Application>().applicationContext

  /**
   * Stops the repository listeners before the base cleanup runs.
   */
  override fun onCleared() {
    compositeOrganizationMembershipRepository.stopListening()
    groupRepository.stopListening()
    organizationMembershipRepository.stopListening()
    organizationRepository.stopListening()
    userRepository.stopListening()
    userRelationshipRepository.stopListening()
    super.onCleared()
  }

  fun openUserProfile(userId: String) {
    // Fills the user id into the profile route's format string. postValue lets this be called from
    // any thread.
    val location = RouteType.ANY_USER_PROFILE.mFormattableFormat.format(userId)
    navigateEvents.postValue(LocationResult(location))
  }

  /**
   * The when has no else branch, so each DialogAction subtype must have its own branch here. Each
   * branch sends the action to a different repository.
   */
  fun performApiAction(apiAction: DialogAction): LiveData<out ApiResult<*>> {
    return when (apiAction) {
      is DialogAction.PairAction -> userRepository.runGenericAction(apiAction)
      is DialogAction.UserAction -> organizationMembershipRepository.runChatAction(apiAction)
      is DialogAction.TargetedAction -> userRelationshipRepository.runShiftAction(apiAction)
    }.toLiveDataSingle()
  }

  /**
   * Runs on each call, so every caller reads the arguments from savedStateHandle again.
   */
  private fun parseArgs() =
    CoworkerFragmentArgs.fromSavedStateHandle(savedStateHandle)

  /**
   * Returns the organization's adminsOnly setting, and false when settings or invite is missing.
   */
  private fun canInvite(organization: Organization) = organization.settings?.invite?.adminsOnly ?: false

  /**
   * The first config flag is always false. The second is true when the user is an admin or invites
   * are not admins-only. For example, non-admin with adminsOnly true gives false || !true = false,
   * and non-admin with adminsOnly false gives true.
   */
  class CanInviteCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {
    override fun apply(t1: T1, t2: T2): R {
      return CoworkerOptionsMenuConfig(false, t1 as Boolean || !(t2 as Boolean)) as R
    }
  }
}
