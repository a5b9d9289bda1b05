/*
 * Keeps the rows of a group-details membership list in step with live data, and turns row actions
 * into group repository calls. On ON_START it reads three keyed membership stores (group to user,
 * group to group, group to organization) and pairs each membership with the live user, group or
 * organization it points to. It then writes row updates and removals into the inherited items list
 * on the main thread. It also combines permission streams into a header row, maintenance options
 * and a can-manage flag, and caches the admin flags, maintenance behaviours and conversation
 * permission in fields that the member sheets read later. ON_STOP disposes every subscription and
 * observer, and ON_DESTROY tells the repositories to stop listening.
 */
package com.garlelia.android.crew.membershipdetails.groupdetails

import android.content.Context
import android.text.TextUtils
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.garlelia.android.crew.R
import app.addons.ConnectedUserCache
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.membershipdetails.common.BaseMembershipDetailsAdapterViewModel
import com.garlelia.android.crew.membershipdetails.common.MembershipAction
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsAdapter
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsState
import com.garlelia.android.crew.membershipdetails.common.MembershipDetailsViewItem
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.push.NotificationIconType
import app.coworkers2.DeliveryExceptionScreen
import app.util3.Clock
import app.util3.DateTimeHelper
import app.ui.transition.asIterable
import com.google.common.base.Optional
import api.ApiResult
import app.data.MembershipRepository
import app.data.EnterpriseAccountRepository
import app.data.OrganizationRepository
import app.data.GroupRepository
import app.data.UserRepository
import app.listdiff.KeyedLiveStore
import app.listdiff.Payload
import app.di4.RepositoryContainer
import app.cache.groups.observeCanCreateGroupConversation
import app.cache.groups.observeOnlyAdminsCanCreateGroup
import app.group2.observeDeletedGroupPermission
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptional
import app.rx3.observeOnMainThread
import permission.isAdminOf
import permission.isOrganizationAdmin
import permission.isTransitiveMember
import permission.isUserPresent
import app.rx3.RxUtils
import app.crew.model.EntityReference
import io.crew.android.models.core.MaintenanceBehavior
import app.scope.CrewScope
import app.scope.organizationId
import io.crew.android.models.crew.CrewScopeType
import io.crew.android.models.entity.EntityType
import app.group.Group
import app.membership.MembershipModel
import app.org.Organization
import app.model.User
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.Observables
import io.reactivex.rxjava3.kotlin.addTo
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit

/**
 * All work happens between onStart and onStop. Each of the three MembershipRepository arguments
 * backs exactly one of the three keyed stores below.
 */
class GroupDetailsAdapterViewModel(
  val groupId: String,
  private val currentUserId: String,
  private val crewScope: CrewScope,
  private val compositeGroupMembershipRepository: MembershipRepository,
  private val groupToGroupMembershipRepository: MembershipRepository,
  private val groupToOrgMembershipRepository: MembershipRepository,
  val userRepository: UserRepository,
  val groupRepository: GroupRepository,
  val enterpriseAccountRepository: EnterpriseAccountRepository,
  val organizationRepository: OrganizationRepository,
  adapter: MembershipDetailsAdapter,
  private val permissionFactory: RepositoryContainer,
  private val connectedUserModel: ConnectedUserCache,
  private val clock: Clock,
  private val userActionLiveData: MutableLiveData<MembershipAction>,
  val uiLiveData: MutableLiveData<MembershipDetailsState>,
  private val appContext: Context,
  private val screen: DeliveryExceptionScreen
) : BaseMembershipDetailsAdapterViewModel(adapter), LifecycleObserver {

  /**
   * Copied from assignTaskLiveData by assignTaskObserver. It stays false until the first combined
   * permission emission and is read when a member sheet is shown.
   */
  private var isGroupAdmin = false
  private var isOrgOrEnterpriseAdmin = false
  /**
   * Holds the last value from observeCanCreateGroupConversation and stays false when the scope has
   * no organization id. Header rows and member sheets read it at the moment they are built.
   */
  private var allowedToCreateConversation: Boolean = false
  /**
   * Set from the group's maintenance settings on each header update. It is null before that or
   * when the group has none, and is passed as-is to both member sheets.
   */
  private var maintenanceBehaviors: List<MaintenanceBehavior>? = null

  /**
   * Only organization and enterprise scopes yield an entity. Any other scope type leaves it null,
   * which makes the org-admin stream and the only-admins check fall back to false in onStart.
   */
  private val scopeEntity = when (crewScope.scopeType) {
    CrewScopeType.ORGANIZATION -> EntityReference(crewScope.scopeId, EntityType.ORGANIZATION, 0L)
    CrewScopeType.ENTERPRISE -> EntityReference(crewScope.scopeId, EntityType.ENTERPRISE_ACCOUNT, 0L)
    else -> null
  }

  /**
   * Bundles one emission of the six combined streams in onStart and is built by GroupInfoMapper.
   */
  private data class GroupInfo(
    val isGroupAdmin: Boolean,
    val isOrgOrEnterpriseAdmin: Boolean,
    val isInGroup: Boolean,
    val isCurrentUserTransitiveMember: Boolean,
    val onlyAdminsCanCreateGroupsEnabled: Boolean,
    val group: Group
  )

  /**
   * Holds the subscriptions from onStart and from the delete, rename, leave and remove calls; all
   * of them are disposed in onStop.
   */
  private val disposables = CompositeDisposable()
  /**
   * Holds only the parent-name lookup for the header. It is cleared on every group emission, so at
   * most one parent lookup is live at a time.
   */
  private val nameDisposable = CompositeDisposable()
  private val lifecycleSubscriptions = CompositeDisposable()

  /**
   * Obtains the tracker instance at construction; the returned value is not kept.
   */
  init {
    ClientEventTracker.Holder.getInstance()
  }

  /**
   * Keyed by membership id through MEMBERSHIP_FETCHER. Its payloads drive both member-row updates
   * and member-row removals in onStart.
   */
  private val compositeGroupMemberships = KeyedLiveStore(
    compositeGroupMembershipRepository.observeMembershipsFromTo(EntityType.GROUP, EntityType.USER, groupId),
    MEMBERSHIP_FETCHER
  )
  /**
   * Memberships from this group to other groups, which become GroupViewItem rows.
   */
  private val groupGroupMemberships = KeyedLiveStore(groupToGroupMembershipRepository.observeMembershipsFromTo(EntityType.GROUP, EntityType.GROUP, groupId), GROUP_MEMBERSHIP_FETCHER)
  /**
   * Memberships from this group to organizations, which become OrgViewItem rows.
   */
  private val orgGroupMemberships = KeyedLiveStore(groupToOrgMembershipRepository.observeMembershipsFromTo(EntityType.GROUP, EntityType.ORGANIZATION, groupId), ORG_MENBERSHIP_FETCHER)

  /**
   * Dispatches row actions emitted on userActionLiveData and ignores any other action type. It is
   * attached only between onStart and onStop.
   */
  private val userActionObserver = Observer<MembershipAction> { action: MembershipAction ->
    if (action is MembershipAction.ShowMemberOptions) {
      showMemberSheet(action)
    } else if (action is MembershipAction.ShowSelfOptions) {
      showSelfMemberSheet(action)
    } else if (action is MembershipAction.RemoveMemberAction) {
      removeMember(action.userId, action.name)
    } else if (action is MembershipAction.RemoveSubgroup) {
      removeSubgroup(action.groupId, action.name)
    } else if (action is MembershipAction.ConfirmDeleteAction) {
      deleteGroup(action.groupId)
    }
  }

  /**
   * On success it shows a notification and posts FinishUpdate; on error it hands the error to
   * screen.onResult. The subscription joins disposables and is disposed with them in onStop.
   */
  fun deleteGroup(groupId: String) {
    RxUtils.subscribeResult(groupRepository.deleteGroup(groupId)) { apiResult: ApiResult<ResponseBody> ->
      val error = apiResult.getError()
      if (error != null) {
        screen.onResult(error)
      } else {
        screen.showNotification(R.string.group_deleted, NotificationIconType.SUCCESS)
        uiLiveData.value = MembershipDetailsState.FinishUpdate
      }
    }.addTo(disposables)
  }

  /**
   * Reacts only to RenameGroupUpdate. The other states this class posts to the same LiveData pass
   * through it without effect.
   */
  private val uiObserver = Observer<MembershipDetailsState> { state ->
    if (state is MembershipDetailsState.RenameGroupUpdate) {
      val disposable = groupRepository.renameGroup(groupId, state.name)
      RxUtils.subscribeResult(disposable) { apiResult: ApiResult<ResponseBody> ->
        val error = apiResult.getError()
        if (error == null) {
          // The requested name is the notification argument, so the message shows the name that
          // was sent.
          screen.showNotificationWithArgument(R.string.group_renamed_to_x, NotificationIconType.SUCCESS, state.name)
        } else {
          screen.onResult(error)
        }
      }.addTo(disposables)
    }
  }

  /**
   * Removes the current user from this group. It is also reached through removeMember when the
   * member being removed is the current user.
   */
  fun leaveGroup() {
    // A failed leave reports its error; a successful leave shows no notification.
    RxUtils.subscribeResult(groupRepository.removeUserFromGroup(groupId, currentUserId)) { apiResult: ApiResult<ResponseBody> ->
      val error = apiResult.getError()
      if (error != null) {
        screen.onResult(error)
      }
    }.addTo(disposables)
  }

  /**
   * Detaches a subgroup by calling moveGroup with this group's id and the subgroup's id, and does
   * so only when name is non-null.
   */
  private fun removeSubgroup(
    groupIdToRemove: String,
    name: String?
  ) {
    // An empty name is replaced by a localized fallback for the notification. For example, name =
    // "" still sends the request and shows the fallback text, while name = null sends nothing.
    val safeName = if (TextUtils.isEmpty(name)) {
      appContext.resources?.getString(R.string.an_unknown_group)
    } else {
      name
    }
    val finalSafeName = safeName

    if (name != null) {
      RxUtils.subscribeResult(groupRepository.moveGroup(groupId, groupIdToRemove)) { apiResult: ApiResult<ResponseBody> ->
        val error = apiResult.getError()
        if (error == null) {
          // A non-empty name reaches this point unchanged; an empty one arrives as the fallback
          // string from resources.
          screen.showNotificationWithArgument(R.string.x_removed_from_group, NotificationIconType.SUCCESS, finalSafeName!!)
        } else {
          screen.onResult(error)
        }
      }.addTo(disposables)
    }
  }

  /**
   * Removes another user from this group and reports the result. Self-removal is diverted before
   * any name handling.
   */
  private fun removeMember(
    memberId: String,
    name: String?
  ) {
    // Removing yourself is routed to leaveGroup. That path shows no notification but reports
    // errors.
    if (TextUtils.equals(memberId, currentUserId)) {
      leaveGroup()
      return
    }

    // Follows the same fallback rule as removeSubgroup: an empty name shows the localized
    // unknown-user text, and a null name sends no request.
    val safeName = if (TextUtils.isEmpty(name)) {
      appContext.resources?.getString(R.string.an_unknown_user_uppercase)
    } else {
      name
    }
    val finalSafeName = safeName

    if (name != null) {
      RxUtils.subscribeResult(groupRepository.removeUserFromGroup(groupId, memberId)) { apiResult: ApiResult<ResponseBody> ->
        val error = apiResult.getError()
        if (error == null) {
          screen.showNotificationWithArgument(R.string.x_removed_from_group, NotificationIconType.SUCCESS, finalSafeName!!)
        } else {
          screen.onResult(error)
        }
      }.addTo(disposables)
    }
  }

  /**
   * Removes the rows for memberships listed as removed in a payload, between beginBatchedUpdates
   * and endBatchedUpdates so they apply as one batch. Each membership id is compared with every
   * group row's group id, and a membership with no matching row is skipped.
   */
  @UiThread
  private fun removeGroupMemberships(removedMemberships: Collection<MembershipModel>) {
    items.beginBatchedUpdates()
    for (removedMembership in removedMemberships) {
      val item = findGroupItem(removedMembership.membershipId.id)
      if (item != null) {
        items.remove(item)
      }
    }
    items.endBatchedUpdates()
  }

  /**
   * Uses the same pattern for user rows, comparing the membership id with each member row's user
   * id.
   */
  @UiThread
  private fun removeCompositeGroupMemberships(removedMemberships: Collection<MembershipModel>) {
    items.beginBatchedUpdates()
    for (removedMembership in removedMemberships) {
      val item = findMemberItem(removedMembership.membershipId.id)
      if (item != null) {
        items.remove(item)
      }
    }
    items.endBatchedUpdates()
  }

  /**
   * Uses the same pattern for organization rows, comparing the membership id with each row's
   * organization id.
   */
  @UiThread
  private fun removeOrgMemberships(removedMemberships: Collection<MembershipModel>) {
    items.beginBatchedUpdates()
    for (removedMembership in removedMemberships) {
      val item = findOrgItem(removedMembership.membershipId.id)
      if (item != null) {
        items.remove(item)
      }
    }
    items.endBatchedUpdates()
  }

  /**
   * Builds a header row from the current allowedToCreateConversation value. The permission stream
   * calls it with an empty name and the parent lookup calls it with the parent's name, so a header
   * is added on each emission of either stream.
   */
  @UiThread
  private fun addGroupHeader(
    group: Group,
    name: String
  ) {
    val item = MembershipDetailsViewItem.GroupHeaderViewItem(
      group, name, allowedToCreateConversation
    )
    items.add(item)
  }

  /**
   * Adds an add-member row only if the group allows ADD and the user is a group admin, an org or
   * enterprise admin, or the only-admins restriction is off. For example, ADD allowed, no admin
   * rights and the restriction on gives no row, but the behaviours are still posted. When the
   * group has no maintenance settings nothing is posted and the cached behaviours become null.
   */
  @UiThread
  private fun updateMaintenanceBehaviors(
    group: Group,
    isGroupAdmin: Boolean,
    isOrgOrEnterpriseAdmin: Boolean,
    onlyAdminsCanCreateGroupsEnabled: Boolean
  ) {
    maintenanceBehaviors = group.maintenance?.behaviors
    maintenanceBehaviors?.let { maintenanceBehaviors ->
      if (maintenanceBehaviors.contains(MaintenanceBehavior.ADD)) {
        if (isGroupAdmin || isOrgOrEnterpriseAdmin || !onlyAdminsCanCreateGroupsEnabled) {
          val item = MembershipDetailsViewItem.AddMemberViewItem(EntityType.GROUP)
          items.add(item)
        }
      }
      uiLiveData.value = MembershipDetailsState.SetMaintenanceBehaviorsUpdate(maintenanceBehaviors)
    }
  }

  /**
   * Merges a group membership and its optionally loaded group into a row. An existing row keeps
   * its other fields, takes the new membership and takes the group when one is present. Otherwise
   * a new row is built with a null first field and the current clock time. The result goes to
   * items.add without removing any row here.
   */
  @UiThread
  private fun updateGroupItem(
    membership: MembershipModel,
    group: Optional<Group>
  ) {
    val item = findGroupItem(membership.membershipId.id)
    val groupValue = if (group.isPresent) {
      group.get()
    } else {
      null
    }

    if (item != null) {
      var newItem = item.copy(groupToGroupMembership = membership)
      if (groupValue != null) {
        newItem = newItem.copy(group = groupValue)
      }
      items.add(newItem)
    } else {
      items.add(
        MembershipDetailsViewItem.GroupViewItem(
          null,
          membership,
          groupValue,
          clock.now()
        )
      )
    }
  }

  /**
   * Looks up the existing row by the loaded organization's id. When the organization is absent, a
   * fresh OrgViewItem with a null organization is created every time.
   */
  @UiThread
  private fun updateOrgItem(
    orgMembership: MembershipModel,
    organization: Optional<Organization>
  ) {
    val organizationValue = if (organization.isPresent) organization.get() else null
    val existingItem = if (organizationValue != null) findOrgItem(organizationValue.id) else null
    val item = existingItem?.copy(orgMembership = orgMembership)?.copy(organization = organizationValue)
      ?: MembershipDetailsViewItem.OrgViewItem(
        orgMembership, organizationValue, clock.now()
      )
    items.add(item)
  }

  /**
   * Grants manage rights to org or enterprise admins, to group admins, and to direct members. For
   * example, a user who is in the group only transitively and is not an admin gets false, while
   * the same user as a direct member gets true.
   */
  @UiThread
  private fun updateCanManage(
    isOrgOrEnterpriseAdmin: Boolean,
    isGroupAdmin: Boolean,
    isInGroup: Boolean,
    isCurrentUserTransitiveMember: Boolean
  ) {
    val canUserManageGroup =
      isOrgOrEnterpriseAdmin || (isGroupAdmin || (isInGroup && !isCurrentUserTransitiveMember))
    uiLiveData.value = MembershipDetailsState.SetCanManageUpdate(canUserManageGroup)
  }

  /**
   * Rebuilds a member row from the membership, the optionally loaded user and the current presence
   * data. The connected-user entry is looked up by user id, or by null when the user is absent. An
   * existing row has every listed field replaced, and its time is reset to clock.now().
   */
  @UiThread
  private fun updateMemberItem(
    membership: MembershipModel,
    user: Optional<User>
  ) {
    val item = findMemberItem(membership.membershipId.id)
    val userValue = if (user.isPresent) {
      user.get()
    } else {
      null
    }
    val connectedUser = connectedUserModel.users[userValue?.id]
    val presenceText = presenceText(userValue, connectedUser)

    if (item != null) {
      var newItem = item.copy(
        compositeGroupMembership = membership,
        user = userValue,
        time = clock.now(),
        connectedUser = connectedUser,
        description = presenceText
      )
      if (userValue != null) {
        newItem = newItem.copy(user = userValue, description = presenceText)
      }
      items.add(newItem)
    } else {
      items.add(
        MembershipDetailsViewItem.MemberViewItem(
          compositeGroupMembership = membership,
          user = userValue,
          time = clock.now(),
          connectedUser = connectedUser,
          description = presenceText
        )
      )
    }
  }

  /**
   * Starts two of the stores and attaches the three LiveData observers, but only when a lifecycle
   * owner is present. It then adds every stream below to disposables.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  fun onStart() {
    compositeGroupMemberships.startObserving()
    groupGroupMemberships.startObserving()

    lifecycleOwner?.let { owner ->
      userActionLiveData.observe(owner, userActionObserver)
      assignTaskLiveData.observe(owner, assignTaskObserver)
      uiLiveData.observe(owner, uiObserver)
    }

    // Only an organization scope checks org-admin rights. Enterprise scopes, other scopes and a
    // null result from isOrganizationAdmin all give a constant false.
    val permissionLiveData = if (scopeEntity == null) {
      Observable.just(false)
    } else {
      when (scopeEntity.entityType) {
        EntityType.ORGANIZATION -> permissionFactory.isOrganizationAdmin(currentUserId, scopeEntity.id)
          ?: Observable.just(false)
        else -> Observable.just(false)
      }
    }

    // Each store's LiveData becomes an observable delivered on the main thread. Each is subscribed
    // twice below: once for row updates and once for removals.
    val singleCompositeGroupMemberships =
      compositeGroupMemberships.observe().toObservable().observeOnMainThread()
    val singleGroupMemberships =
      groupGroupMemberships.observe().toObservable().observeOnMainThread()
    val singleOrgMemberships =
      orgGroupMemberships.observe().toObservable().observeOnMainThread()

    // switchMap drops the user streams of the previous payload when a new payload arrives, so only
    // the latest membership set stays live. Each membership re-emits whenever its user changes.
    RxUtils.subscribeOnNext(
      singleCompositeGroupMemberships
        .switchMap { payload: Payload<MembershipModel> ->
          Observable.fromIterable(payload.items)
            .filter(NonPlaceholderMembershipFilter)
            .flatMap { membership: MembershipModel ->
              val userId = membership.membershipId.id
              // Pairing with Observable.just keeps the membership fixed while the user side may
              // emit many times. A missing user arrives as an absent Optional.
              Observables.combineLatest(
                Observable.just(membership),
                userRepository.getUserLive(userId).toOptional().toObservable().observeOnMainThread()
              )
            }
        }
    ) { m: Pair<MembershipModel, Optional<User>> ->
      val (fetchedMembership, fetchedUser) = m
      updateMemberItem(fetchedMembership, fetchedUser)
    }.addTo(disposables)

    // Has the same shape for subgroup memberships, but without the placeholder filter; each
    // subgroup row follows its live group.
    RxUtils.subscribeOnNext(
      singleGroupMemberships
        .switchMap { payload: Payload<MembershipModel> ->
          Observable.fromIterable(payload.items)
            .flatMap { membership: MembershipModel ->
              val groupId = membership.membershipId.id
              Observables.combineLatest(
                Observable.just(membership),
                groupRepository.getGroupById(groupId).toOptional().toObservable().observeOnMainThread()
              )
            }
        }
    ) { m: Pair<MembershipModel, Optional<Group>> ->
      val (membership, group) = m
      updateGroupItem(membership, group)
    }.addTo(disposables)

    // The conversation check runs only when the scope has an organization id. Without one,
    // allowedToCreateConversation keeps its initial false.
    val conversationScopeId = crewScope.organizationId()
    if (conversationScopeId != null) {
      RxUtils.subscribeOnNext(
        permissionFactory.observeCanCreateGroupConversation(currentUserId, conversationScopeId)
      ) { isAllowed: Boolean ->
        allowedToCreateConversation = isAllowed
      }.addTo(disposables)
    }

    // Has the same shape for organization memberships; each organization row follows its live
    // organization.
    RxUtils.subscribeOnNext(
      singleOrgMemberships
        .switchMap { payload: Payload<MembershipModel> ->
          Observable.fromIterable(payload.items)
            .flatMap { membership: MembershipModel ->
              val orgId = membership.membershipId.id
              val resource =
                Observables.combineLatest(
                  Observable.just(membership),
                  organizationRepository.getOrganization(orgId).toOptional().toObservable().observeOnMainThread()
                )
              resource
            }
        }
    ) { m: Pair<MembershipModel, Optional<Organization>> ->
      val (orgMembership, org) = m
      updateOrgItem(orgMembership, org)
    }.addTo(disposables)

    // Removal handlers read payload.removed from the same payloads and run independently of the
    // update chains above.
    RxUtils.subscribeOnNext(singleCompositeGroupMemberships) { changes: Payload<MembershipModel> ->
      removeCompositeGroupMemberships(changes.removed)
    }.addTo(disposables)

    RxUtils.subscribeOnNext(singleGroupMemberships) { changes: Payload<MembershipModel> ->
      removeGroupMemberships(changes.removed)
    }.addTo(disposables)

    RxUtils.subscribeOnNext(singleOrgMemberships) { changes: Payload<MembershipModel> ->
      removeOrgMemberships(changes.removed)
    }.addTo(disposables)

    // Combines six streams. combineLatest emits only after every source has emitted once, and the
    // transitive-member stream starts with false so it never holds the others back.
    RxUtils.subscribeOnNext(
      Observable.combineLatest(
        listOf(
          permissionFactory.isAdminOf(
            currentUserId, EntityType.GROUP, groupId
          ),
          permissionFactory.isUserPresent(
            currentUserId, EntityType.GROUP, groupId
          ),
          permissionFactory.isTransitiveMember(
            currentUserId, EntityType.GROUP, groupId
          )
            .startWithItem(false),
          scopeEntity?.id?.let {
            // With no scope entity, the only-admins restriction is treated as off.
            permissionFactory.observeOnlyAdminsCanCreateGroup(it)
          }
            ?: Observable.just(false),
          groupRepository.getGroupById(groupId).toObservable().observeOnMainThread(),
          permissionLiveData
        ),
        GroupInfoMapper
      )
    ) { info: GroupInfo ->
      addGroupHeader(info.group, "")
      updateMaintenanceBehaviors(
        info.group, info.isGroupAdmin,
        info.isOrgOrEnterpriseAdmin, info.onlyAdminsCanCreateGroupsEnabled
      )
      updateCanManage(
        info.isOrgOrEnterpriseAdmin,
        info.isGroupAdmin,
        info.isInGroup,
        info.isCurrentUserTransitiveMember
      )
      // The admin flags go through assignTaskLiveData, so that assignTaskObserver copies them into
      // the fields the member sheets read.
      assignTaskLiveData.value =
        AssignTaskPresenter.AdminStatus(
          info.isOrgOrEnterpriseAdmin,
          info.isGroupAdmin
        )
    }.addTo(disposables)

    // Watches the group separately to fill in the header's parent name. Each emission clears
    // nameDisposable, so a changed parent replaces the old lookup. A parent that is neither an
    // organization nor an enterprise account adds no named header.
    RxUtils.subscribeOnNext(
      groupRepository.getGroupById(groupId).toObservable()
        .observeOnMainThread()
    ) { group: Group ->
      nameDisposable.clear()
      when (group.parentId?.entityType) {
        EntityType.ORGANIZATION -> {
          val entityId = group.parentId?.id
          if (entityId != null) {
            RxUtils.subscribeOnNext(
              organizationRepository.getOrganization(
                entityId
              ).toObservable()
                .observeOnMainThread()
            ) { organization ->
              addGroupHeader(group, organization.name ?: "")
            }.addTo(nameDisposable)
          }
        }
        EntityType.ENTERPRISE_ACCOUNT -> {
          val entityId = group.parentId?.id
          if (entityId != null) {
            RxUtils.subscribeOnNext(
              enterpriseAccountRepository.observeById(
                entityId
              ).toObservable()
                .observeOnMainThread()
            ) { enterpriseAccount ->
              addGroupHeader(group, enterpriseAccount.name ?: "")
            }.addTo(nameDisposable)
          }
        }
        else -> {
        }
      }
    }.addTo(disposables)

    // Any emission, true or false, posts FinishUpdate.
    RxUtils.subscribeOnNext(
      permissionFactory.observeDeletedGroupPermission(
        groupId
      )
    ) { _: Boolean ->
      uiLiveData.value = MembershipDetailsState.FinishUpdate
    }.addTo(disposables)
  }

  /**
   * Carries admin status from the combined permission stream; its observer is attached only
   * between onStart and onStop.
   */
  val assignTaskLiveData = MutableLiveData<AssignTaskPresenter>()
  private val assignTaskObserver = Observer<AssignTaskPresenter> { action ->
    if (action is AssignTaskPresenter.AdminStatus) {
      this.isGroupAdmin = action.isGroupAdmin
      this.isOrgOrEnterpriseAdmin = action.isOrgOrEnterpriseAdmin
    }
  }

  /**
   * Stops the two started stores, disposes every subscription and removes all three observers, so
   * a later onStart attaches them again without duplicates.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  fun onStop() {
    compositeGroupMemberships.stopObserving()
    groupGroupMemberships.stopObserving()
    lifecycleSubscriptions.clear()
    disposables.clear()
    nameDisposable.clear()
    userActionLiveData.removeObserver(userActionObserver)
    assignTaskLiveData.removeObserver(assignTaskObserver)
    uiLiveData.removeObserver(uiObserver)
  }

  /**
   * Tells the repositories to stop listening; ON_DESTROY follows ON_STOP, so subscriptions are
   * already disposed by then.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun onDestroy() {
    compositeGroupMembershipRepository.stopListening()
    groupToGroupMembershipRepository.stopListening()
    userRepository.stopListening()
    groupRepository.stopListening()
    enterpriseAccountRepository.stopListening()
    organizationRepository.stopListening()
  }

  /**
   * Scans the items linearly and returns the first group row whose loaded group has this id, or
   * null. Rows without a loaded group never match.
   */
  private fun findGroupItem(groupId: String): MembershipDetailsViewItem.GroupViewItem? {
    for (item in items.asIterable()) {
      if (item is MembershipDetailsViewItem.GroupViewItem &&
        item.group?.id == groupId
      ) {
        return item
      }
    }
    return null
  }

  /**
   * Works like findGroupItem, matching organization rows by their loaded organization's id.
   */
  private fun findOrgItem(organizationId: String): MembershipDetailsViewItem.OrgViewItem? {
    for (item in items.asIterable()) {
      if (item is MembershipDetailsViewItem.OrgViewItem &&
        item.organization?.id == organizationId
      ) {
        return item
      }
    }
    return null
  }

  /**
   * Works like findGroupItem, matching member rows by their loaded user's id.
   */
  private fun findMemberItem(userId: String): MembershipDetailsViewItem.MemberViewItem? {
    for (item in items.asIterable()) {
      if (item is MembershipDetailsViewItem.MemberViewItem &&
        item.user?.id == userId
      ) {
        return item
      }
    }
    return null
  }

  /**
   * Returns null for a missing user. Otherwise it returns the online text if the user id is in
   * connectedIds, or else an elapsed-time text built from ConnectedUser.maxLastSeen and formatted
   * relative to the current time.
   */
  private fun presenceText(
    userValue: User?,
    connectedUserSubscription: ConnectedUser?
  ): String? {
    val ago = appContext.resources.getString(R.string.ago)
    val onlineNowText = appContext.resources.getString(R.string.online_now)
    val sb = StringBuilder()
    var presenceText: String? = null

    if (userValue != null) {
      val isOnline = connectedUserModel.connectedIds.contains(userValue.id)
      val lastOnline = ConnectedUser.maxLastSeen(connectedUserSubscription, userValue)
      // toSeconds truncates, so 90,500 ms gives 90 seconds, and anything under 1,000 ms gives 0,
      // which produces an empty text.
      val lastOnlineSeconds: Long = TimeUnit.MILLISECONDS.toSeconds(lastOnline)
      val lastOnlineText: CharSequence =
        if (lastOnlineSeconds > 0) {
          DateTimeHelper.formatElapsedShortAt(lastOnlineSeconds, ago, System.currentTimeMillis())
        } else {
          ""
        }

      val presenceRes: CharSequence = if (isOnline) onlineNowText else lastOnlineText

      // The builder holds only this one value, so a blank result comes back as an empty string
      // rather than null.
      if (presenceRes.isNotBlank()) {
        sb.append(presenceRes)
      }
      presenceText = sb.toString()
    }
    return presenceText
  }

  /**
   * Sends the cached admin flags and behaviours, as they stand when the action arrives, to the
   * self-options sheet.
   */
  private fun showSelfMemberSheet(
    action: MembershipAction.ShowSelfOptions
  ) {
    uiLiveData.value =
      MembershipDetailsState.ShowSelfMemberSheetUpdate(
        action.memberId,
        action.memberName,
        isGroupAdmin,
        isOrgOrEnterpriseAdmin,
        maintenanceBehaviors
      )
  }

  /**
   * Does the same for another member, and also passes whether a group conversation may be created.
   */
  private fun showMemberSheet(action: MembershipAction.ShowMemberOptions) {
    uiLiveData.value =
      MembershipDetailsState.ShowMemberSheetUpdate(
        action.memberId,
        action.memberName,
        isGroupAdmin,
        isOrgOrEnterpriseAdmin,
        maintenanceBehaviors,
        allowedToCreateConversation
      )
  }

  /**
   * Key extractor for the member store, returning the membership id.
   */
  private object MEMBERSHIP_FETCHER :
    (MembershipModel) -> String {
    override fun invoke(t: MembershipModel) =
      t.membershipId.id
  }

  /**
   * Uses the same key rule for the subgroup store and, below, for the organization store.
   */
  private object GROUP_MEMBERSHIP_FETCHER :
    (MembershipModel) -> String {
    override fun invoke(t: MembershipModel) =
      t.membershipId.id
  }

  private object ORG_MENBERSHIP_FETCHER :
    (MembershipModel) -> String {
    override fun invoke(t: MembershipModel) =
      t.membershipId.id
  }

  /**
   * Drops memberships whose id equals this fixed constant. It applies only to the user-membership
   * chain.
   */
  private object NonPlaceholderMembershipFilter :
    Predicate<MembershipModel> {
    override fun test(t: MembershipModel): Boolean {
      return t.membershipId.id !=
        "000000000000000000000001"
    }
  }

  // Order of values follows the sources passed to combineLatest in onStart.
  private object GroupInfoMapper :
    Function<Array<Any>, GroupInfo> {
    /**
     * Maps combineLatest slots to fields: slot 0 is admin, 1 is present in group, 2 is transitive
     * member, 3 is the only-admins restriction, 4 is the group and 5 is org-admin. Constructor
     * order differs from slot order, so slot 5 is read second. Reordering the sources in onStart
     * requires changing these indices.
     */
    override fun apply(groupInfo: Array<Any>) = GroupInfo(
      groupInfo[0] as Boolean,
      groupInfo[5] as Boolean,
      groupInfo[1] as Boolean,
      groupInfo[2] as Boolean,
      groupInfo[3] as Boolean,
      groupInfo[4] as Group
    )
  }
}
