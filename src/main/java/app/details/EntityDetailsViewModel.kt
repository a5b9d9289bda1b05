/*
 * Builds the reactive data behind an entity detail screen: the member list with an optional
 * add-coworkers row, per-member action sheets, and a navigation event for entities tied to a
 * location. Subclasses supply the entity-specific pieces, while shared streams combine repository
 * data with permission checks from the base class. Most results are RxJava Observables built with
 * combineLatest or switchMap and converted to LiveData only at the public edge, so every list is
 * rebuilt whenever any input emits. Repository listeners are stopped when the view model is
 * cleared.
 */
package app.details

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Observables
import app.org.Organization
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.member.MemberMenuOption
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import app.model.ConnectedUser
import app.model.User
import app.model.fullNameOrEmpty
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.crew.model.organizationId
import permission.isOrganizationAdmin
import app.cache.groups.observeOnlyAdminsCanCreateGroup
import app.membership.MembershipModel
import app.details.ui.DetailItem
import app.details.ui.AddCoworkersItem
import app.details.ui.DetailViewModel
import app.details.ui.NavigateToLocation
import app.bottomsheet2.ListItem
import app.group.Group
import app.resources4.OptionalFactory
import app.data.EnterpriseAccountRepository
import app.data.GroupRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import app.data.MembershipRepository
import app.data.ConnectedUserStore
import app.di4.RepositoryContainer
import conversation.Conversation
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toOptional
import app.lifecycle.rx.toObservable
import app.rx3.debounce
import app.rx3.mapNonNull
import app.rx3.toLiveData

/**
 * Base view model for entity detail screens: members, detail actions and navigation.
 */
abstract class EntityDetailsViewModel constructor(
  val savedStateHandle: SavedStateHandle,
  currentUserId: String,
  protected val userRepository: UserRepository,
  protected val groupRepository: GroupRepository,
  protected val organizationRepository: OrganizationRepository,
  protected val enterpriseAccountRepository: EnterpriseAccountRepository,
  membershipRepository: MembershipRepository,
  permissionFactory: RepositoryContainer,
  private val connectedUserRepository: ConnectedUserStore,
  application: Application,
): DetailViewModel(currentUserId, membershipRepository, permissionFactory, application) {
  abstract fun getMemberMenuOptions(): LiveData<out List<MemberMenuOption>>
  /**
   * Get list items associated with this entity.
   */
  abstract fun getListItems(): LiveData<List<DetailItem>>
  abstract fun getEntityState(id: EntityReference): LiveData<Unit>

  abstract fun getTitle(): String

  /**
   * Null when the group row opens a screen instead of an action sheet.
   */
  abstract fun getGroupDetailActions(id: String): Observable<List<ListItem>>?
  abstract fun buildRemoveAction(userId: String, userName: String, inExternalScreen: Boolean): ListItem?

  override fun fetchParentEntity(reference: EntityReference): Observable<Optional<TimestampedItem>>? =
    when (reference.entityType) {
      // Only organization and enterprise-account parents can be fetched; any other type yields
      // null, which callers treat as having no parent stream.
      EntityType.ORGANIZATION -> organizationRepository.getOrganization(reference.id)
      EntityType.ENTERPRISE_ACCOUNT -> enterpriseAccountRepository.observeById(reference.id)
      else -> null
    }?.toOptional<TimestampedItem>()?.toObservable()

  /**
   * When fetchParentEntity returns null for this type, a never-emitting LiveData is returned, so
   * observers get no events.
   */
  fun getNavigationEventsLive(): LiveData<NavigateToLocation> = fetchParentEntity(EntityReference(id = getEntityId(), entityType = getEntityType()))
    ?.map { optionalEntity ->
      val entity = optionalEntity.orNull()
      // Only conversations and groups carry a location; any other entity, or an absent one, gives
      // an empty Optional.
      val filterLocationId = when {
        entity is Conversation -> entity.locationId
        entity is Group -> entity.locationId
        else -> null
      }
      OptionalFactory.ofNullable(filterLocationId)
    }
    ?.distinctUntilChanged()
    ?.mapNonNull {
      // distinctUntilChanged above means this fires once per change of location id. An empty
      // Optional is dropped by mapNonNull, so no event is sent when the location disappears.
      if (it.orNull() != null) NavigateToLocation(
        EntityReference(
          id = getEntityId(),
          entityType = getEntityType(),
        )
      ) else null
    }
    ?.toLiveData()
    ?: Observable.never<NavigateToLocation>().toLiveData()

  /**
   * Null for entity types other than group and user, and also for groups whose subclass returns
   * null because the row opens a screen instead.
   */
  fun getDetailActions(entityReference: EntityReference): LiveData<out List<ListItem>>? = when (entityReference.entityType) {
      EntityType.GROUP -> getGroupDetailActions(entityReference.id)
      EntityType.USER -> getUserDetailActions(entityReference.id)
      else -> null
    }?.toLiveData()

  /**
   * Connected users are keyed by the id inside userId, so member rows can look up connection state
   * by plain user id.
   */
  private fun getConnectedUsers(): Observable<Map<String, ConnectedUser>> = connectedUserRepository.getConnectedUsers().toObservable()
    .map { users -> users.associateBy { it.userId.id } }
  /**
   * Groups without an id are dropped before keying, since the map needs a non-null key.
   */
  private fun getGroups(
    groupIds: List<String>
  ): Observable<Map<String, Group>> = groupRepository.getGroupsByIds(groupIds).toObservable()
    .map { groups -> groups.filter { it.id != null }.associateBy { it.id!! } }

  /**
   * Same null-id filtering as for groups.
   */
  private fun getOrganizations(organizationIds: List<String>): Observable<Map<String, Organization>> =
    organizationRepository.getOrganizationsByIds(organizationIds).toObservable()
      .map { organizations -> organizations.filter { it.id != null }.associateBy { it.id!! } }

  /**
   * Waits until the profile is loaded; no actions are built for a user who isn't cached yet.
   */
  private fun getUserProfile(userId: String): Observable<User> = userRepository.getUserLive(userId).filterNonNull().toObservable()

  /**
   * Get actions for a particular user, depending on the current user's permissions.
   */
  private fun getUserDetailActions(userId: String) = Observables.combineLatest(
    getUserProfile(userId),
    observeCanManage(),
    isGroupParentAdmin(),
    canVoip(),
    canVoipUser(userId),
    getScreenParentReference(),
    getMaintenanceBehaviors()
  ) { user, upsertAuths, canEdit, canCreateConversations, sharedVoipOrgs, parentReference, canMaintain ->
    val menuItems: MutableList<ListItem> = mutableListOf()
    // The profile entry is always first and present in every sheet, whatever the permissions.
    val profile = ListItem.Text(
      resources.getString(R.string.details_view_profile),
      0,
      "profile",
      DetailAction.ViewProfile(user.id)
    )
    menuItems.add(profile)
    val org = parentReference.orNull()
    val inEnterpriseScreen = org?.entityType == EntityType.ENTERPRISE_ACCOUNT
    // Removing requires the REMOVE maintenance behaviour plus either manage rights or group-parent
    // admin status; the subclass may still return null and leave the item out.
    if (MaintenanceBehavior.REMOVE in canMaintain && (upsertAuths || canEdit)) {
      buildRemoveAction(userId, user.fullNameOrEmpty, inEnterpriseScreen)?.let {
        menuItems.add(it)
      }
    }
    // Message and nudge use the value from canVoip() and are never offered for the current user.
    // The organization id comes from the parent reference and is null when there is none.
    if (canCreateConversations && userId != currentUserId) {
      val viewModel = org?.organizationId
      ListItem.Text(
        resources.getString(R.string.details_message),
        2,
        "message",
        DetailAction.MessageUser(userId, viewModel)
      ).let {
        menuItems.add(it)
      }
      val nudgeTitle = resources.getString(R.string.details_nudge)
      val nudgeAction = DetailAction.NudgeUser(user.fullNameOrEmpty, DetailAction.ApiAction.UserApiAction.NudgeOrganization(viewModel, userId))

      ListItem.Text(
        nudgeTitle,
        3,
        "nudge",
        nudgeAction
      ).let {
        menuItems.add(it)
      }
    }
    // Calling needs at least one shared organization. With two or more, the call action carries no
    // organization id.
    if (sharedVoipOrgs.isNotEmpty() && userId != currentUserId) {
      // an organization is only passed along when exactly one is shared
      ListItem.Text(
        resources.getString(R.string.details_call),
        4,
        "call",
        DetailAction.Call(userId, sharedVoipOrgs.takeIf { it.size == 1 }?.firstOrNull()?.id)
      ).let {
        menuItems.add(it)
      }
    }
    menuItems
  }
  /**
   * Keyed by user id; if ids repeat, the last user wins.
   */
  private fun getUsers(userKeys: List<String>): Observable<Map<String, User>> {
    return userRepository.getUsersByIdsLive(userKeys).toObservable().map { users ->
      users.associateBy { it.id }
    }
  }

  /**
   * For groups owned by an organization: true if the current user is an admin of that organization
   * or group creation there isn't restricted to admins.
   */
  open fun isGroupParentAdmin(): Observable<Boolean> = when (getEntityType()) {
    // switchMap drops the previous permission subscription whenever the parent reference changes.
    // Example: groups restricted to admins (true) and user not an admin (false) gives false ||
    // !true = false.
    EntityType.GROUP -> getScreenParentReference().switchMap { optionalParentReference ->
      optionalParentReference.orNull()?.takeIf {
        it.entityType == EntityType.ORGANIZATION
      }?.let {
        Observables.combineLatest(
          permissionFactory.observeOnlyAdminsCanCreateGroup(it.id),
          permissionFactory.isOrganizationAdmin(currentUserId, it.id)
        ) { requireOrgAdmin, isOrgAdmin ->
          isOrgAdmin || !requireOrgAdmin
        }
      } ?: Observable.just(false)
    }
    else -> Observable.just(false)
  }

  /**
   * Listeners are stopped before the superclass cleanup runs.
   */
  override fun onCleared() {
    enterpriseAccountRepository.stopListening()
    membershipRepository.stopListening()
    organizationRepository.stopListening()
    userRepository.stopListening()
    super.onCleared()
  }

  protected fun getMembershipsObservable(): Observable<List<DetailItem>> = getScreenMemberships().switchMap { toReferences ->
    val ids = toReferences.groupBy({ it.membershipId.entityType }) { it.membershipId.id }
    // combineLatest emits only after all eight sources have emitted once, and then on every later
    // change of any of them.
    Observables.combineLatest(
      getGroups(ids[EntityType.GROUP].orEmpty()),
      getUsers(ids[EntityType.USER].orEmpty()),
      getOrganizations(ids[EntityType.ORGANIZATION].orEmpty()),
      isEntityAbsentObservable(),
      userIsAdminOfEntity(),
      isGroupParentAdmin(),
      getMaintenanceBehaviors(),
      getConnectedUsers(),
    ) { groups: Map<String, Group>,
    users: Map<String, User>,
    organizations: Map<String, Organization>,
    entityAbsent,
    isAdminOfEntity,
    parentAdmin,
    behaviors,
    connectedUsers ->
      val output = mutableListOf<DetailItem>()
      val screenIsGroup = getEntityType() == EntityType.GROUP
      // Rows come out as groups first, then users, then organizations; entries whose toViewItem
      // returns null are skipped.
      val items = (groups.values + users.values + organizations.values).mapNotNull {
        it.toViewItem(resources, users, groups, organizations, connectedUsers, screenIsGroup)
      }
      output.addAll(items)
      // The add row needs the ADD behaviour and any one of: admin of the entity, entity absent, or
      // group-parent admin. Example: ADD present, not admin, entity present, parent admin true
      // gives one AddCoworkersItem at the end.
      if (MaintenanceBehavior.ADD in behaviors) {
        if (isAdminOfEntity || entityAbsent || parentAdmin) {
          output.add(AddCoworkersItem(EntityReference(id = getEntityId(), entityType = getEntityType())))
        }
      }
      output
    }
  }
  /**
   * Debounced so bursts of membership updates rebuild the list once. distinctUntilChanged compares
   * only the id lists, so an update that changes other fields of the same members, in the same
   * order, emits nothing.
   */
  protected fun getScreenMemberships(): Observable<List<MembershipModel>> = membershipRepository
      .observeMembershipsFrom(getEntityType(), getEntityId()).toObservable()
      .debounce()
      .map { memberships ->
        memberships.filter {
          // the reserved user id is never listed as a member
          val isNotReservedUser = !(it.membershipId.entityType == EntityType.USER && it.membershipId.id == "000000000000000000000001")
          // Null counts as direct; only memberships explicitly marked transitive are hidden.
          val isDirectlyVisible = it.isTransitive != true
          isDirectlyVisible && isNotReservedUser
        }
      }
      .distinctUntilChanged { memberships -> memberships.map { it.membershipId } }
}
