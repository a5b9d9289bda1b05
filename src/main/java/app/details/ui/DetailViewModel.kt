/*
 * Base for detail screens: subclasses name the entity, its parent reference and data source, and
 * perform API calls, and this class builds shared behaviour on top. Every action goes through
 * `runApiAction`, which posts loading as true and calls the subclass. `handleActionResult` then
 * posts loading as false plus any error and hands the result back as LiveData. Wrappers add
 * success feedback to `actionResults`. Call permissions come from the screen's parent reference.
 * Manage rights combine being admin of the entity with being admin of its parent.
 */
package app.details.ui

import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import app.cache.groups.observeCanCreateGroupConversation
import app.bottomsheet2.ListItem
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.data.MembershipRepository
import app.data.observeRelationshipFromUser
import app.di4.RepositoryContainer
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptional
import app.lifecycle.rx.versionedOf
import app.org.Organization
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.voip.organizations.observeOrganizations
import com.google.common.base.Optional
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.base.DetailAction.Mute.MuteDuration
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import permission.isAdminOf

abstract class DetailViewModel(
  protected val currentUserId: String,
  protected val membershipRepository: MembershipRepository,
  protected val permissionFactory: RepositoryContainer,
  application: Application,
) : AndroidViewModel(application) {

  protected val resources: Resources = application.resources

  /**
   * Receives one-off feedback such as `Noop` or a snack text; it is posted from API result
   * mapping, not set on the main thread.
   */
  val actionResults: MediatorLiveData<Any> = MutableLiveData<Any>().versionedOf()
  val loadingState = MutableLiveData<Boolean>()
  val errorState = MutableLiveData<CrewError>()

  abstract fun getEntityType(): EntityType
  abstract fun getEntityId(): String
  abstract fun getScreenParentReference(): Observable<Optional<EntityReference>>
  abstract fun getMaintenanceBehaviors(): Observable<List<MaintenanceBehavior>>

  /**
   * A new LiveData chain is built on each read. A `null` source from `fetchParentEntity` throws
   * here, while `isEntityAbsentObservable` treats the same case as present.
   */
  val entityAbsent: LiveData<Boolean>
    get() = fetchParentEntity(EntityReference(getEntityId(), getEntityType()))
      ?.map { !it.isPresent }
      ?.distinctUntilChanged()
      ?.toLiveData()
      ?: throw IllegalStateException("Entity type not handled: ${getEntityType()}")

  /**
   * Whether this screen's own entity is missing from the cache. An entity type without a source
   * counts as present.
   */
  protected fun isEntityAbsentObservable(): Observable<Boolean> =
    fetchParentEntity(EntityReference(getEntityId(), getEntityType()))
      ?.map { !it.isPresent }
      ?.distinctUntilChanged()
      ?: Observable.just(false)

  /**
   * Returning `null` means the entity type has no source in this subclass.
   */
  abstract fun fetchParentEntity(reference: EntityReference): Observable<Optional<TimestampedItem>>?
  abstract fun invokeApiAction(apiAction: DetailAction.ApiAction): Single<out ApiResult<*>>

  fun invokeApiActionWithFeedback(api: DetailAction.ApiAction): LiveData<ApiResult<*>> {
    return runApiAction(api).map { result ->
      if (result.isSuccess()) actionResults.postValue(DetailAction.Noop)
      result
    }
  }

  fun snoozeUntil(snoozeUntil: Long): LiveData<ApiResult<*>> {
    val action = DetailAction.ApiAction.ConversationApiAction.MuteConversationUser(
      conversationId = getEntityId(),
      userId = currentUserId,
      since = snoozeUntil
    )
    // Unlike `invokeApiActionWithFeedback`, success posts nothing to `actionResults`.
    return runApiAction(action)
  }

  fun getMuteOptions(): LiveData<out List<ListItem>> {
    // One row per `MuteDuration` constant in declaration order, with order and id taken from the
    // ordinal. For example, a constant at ordinal 1 gets order 1 and id "mute1", so reordering the
    // enum changes both.
    return Observable.just(MuteDuration.values().map { duration ->
      val durationText = when (duration) {
        MuteDuration.FIFTEEN_MINUTES -> resources.getString(R.string.details_mute_fifteen_minutes)
        MuteDuration.ONE_HOUR -> resources.getString(R.string.details_mute_one_hour)
        MuteDuration.UNTIL_MORNING -> resources.getString(R.string.details_mute_until_morning)
        MuteDuration.UNTIL_CANCELLED -> resources.getString(R.string.details_mute_until_i_cancel)
        MuteDuration.UNMUTE -> resources.getString(R.string.details_mute_unmute)
      }
      ListItem.Text(
        title = durationText,
        order = duration.ordinal,
        id = "mute${duration.ordinal}",
        result = DetailAction.Mute(getEntityId(), duration)
      )
    }).toLiveData()
  }

  private fun handleActionResult(result: ApiResult<*>): ApiResult<*> {
    // Loading is turned off before any error is posted, and for successes as well as failures.
    loadingState.postValue(false)
    result.getErrorDetails()?.let { errorState.postValue(it) }
    return result
  }

  fun nudgeUser(action: DetailAction.NudgeUser): LiveData<ApiResult<*>> =
    runApiAction(action.apiAction).map { result ->
      if (result.isSuccess()) {
        // The snack names the nudged user from the action itself, not from any reload of data.
        val text = resources.getString(R.string.details_you_nudged_x, action.userName)
        actionResults.postValue(DetailAction.Snack(text))
      }
      result
    }


  protected fun canVoip(): Observable<Boolean> =
    getScreenParentReference().flatMap { this.canCallOrganization(it) }

  protected fun canVoipUser(userId: String): Observable<List<Organization>> {
    return getScreenParentReference().flatMap { fetchUserOrganizations(userId, it) }
  }

  protected fun canVoipFromParent(): Observable<Boolean> {
    return getScreenParentReference().flatMap { canVoipParent(it) }
  }

  private fun canVoipParent(optionalParentReference: Optional<EntityReference>): Observable<Boolean> =
    optionalParentReference.orNull()?.let {
      permissionFactory.isAdminOf(currentUserId, it.entityType, it.id)
    } ?: Observable.just(false)


  // Only an organization parent is checked; any other parent allows calls.
  private fun canCallOrganization(optionalParentReference: Optional<EntityReference>): Observable<Boolean> =
    optionalParentReference.orNull()?.let { parentReference ->
      if (parentReference.entityType == EntityType.ORGANIZATION) {
        permissionFactory.observeCanCreateGroupConversation(
          currentUserId,
          parentReference.id
        )
      } else {
        // Returning `null` falls through to the elvis below, which allows calls for any parent
        // that is not an organization.
        null
      }
    } ?: Observable.just(true)


  private fun fetchUserOrganizations(
    userId: String,
    optionalParentReference: Optional<EntityReference>
  ): Observable<List<Organization>> {
    return permissionFactory.observeOrganizations(
      currentUserId = currentUserId,
      otherUserId = userId,
      selectedOrganization = null
    ).map { organizations ->
      // Under an organization parent, only that organization is offered.
      optionalParentReference.orNull()?.let { parentReference ->
        if (parentReference.entityType == EntityType.ORGANIZATION) {
          // Exits the `map` lambda early with only the parent organization; the list is empty if
          // the other user shares none with that id.
          return@map organizations.filter { it.id == parentReference.id }
        }
      }
      organizations
    }
  }

  fun runApiAction(apiAction: DetailAction.ApiAction): LiveData<ApiResult<*>> {
    // Posted before the call starts, so every path must reach `handleActionResult` to turn loading
    // off again.
    loadingState.postValue(true)
    return invokeApiAction(apiAction)
      .map { handleActionResult(it) }
      .toLiveDataSingle()
  }

  protected fun observeCanManage(): Observable<Boolean> {
    // Emits only after both sources have emitted once. It is true if the user is admin of the
    // entity or of its parent, and `distinctUntilChanged` drops repeated values.
    return Observable.combineLatest(
      userIsAdminOfEntity(),
      canVoipFromParent()
    ) { isAdminOfEntity, isAdminFrom -> isAdminOfEntity || isAdminFrom }
      .distinctUntilChanged()
  }

  protected fun userIsAdminOfEntity(): Observable<Boolean> =
    membershipRepository.observeRelationshipFromUser(currentUserId, getEntityType(), getEntityId())
      .toOptional()
      .toObservableOn()
      .map { it.orNull()?.isAdmin == true }
      .distinctUntilChanged()


  override fun onCleared() {
    super.onCleared()
    membershipRepository.stopListening()
  }

  /**
   * Organizations are sorted by name, with a null name sorting first and shown as "". The index
   * then sets order and id, so names "B" and "A" give "A" order 0 and id "call0".
   */
  fun observeVoipItems(userId: String): LiveData<List<ListItem.Text>> {
    return canVoipUser(userId)
      .map { organizations ->
        organizations.sortedBy { it.name }.mapIndexed { index, organization ->
          ListItem.Text(organization.name ?: "", index, "call$index", DetailAction.Call(userId, organization.id))
        }
      }.toLiveData()
  }

}
