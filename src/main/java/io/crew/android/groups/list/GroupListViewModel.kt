/*
 * Backs a screen that lists one organization's groups and shows an action menu for each group, by
 * combining reactive repository and permission streams into LiveData. getGroupListItems joins the
 * organization's groups with those of its enterprise account. It then pairs them with the user's
 * memberships and the create permission to build view items. getGroupItems watches one group and
 * rebuilds its menu whenever any of four permission or membership flags changes. performApiAction
 * sets loadingLiveData to true, and onApiActionResult clears it and posts any error to
 * errorLiveData.
 */
package io.crew.android.groups.list

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiResult
import api.CrewError
import app.bottomsheet2.ListItem
import app.cache.groups.observeOnlyAdminsCanCreateGroup
import app.crew.model.EntityReference
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.observeRelationshipFromUser
import app.di4.RepositoryContainer
import app.group.Group
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.versionedOf
import app.membership.MembershipModel
import app.org.Organization
import app.rx3.debounce
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import com.garlelia.android.crew.R
import io.crew.android.models.entity.EntityType
import permission.isAdminOf
import permission.isOrganizationAdmin

class GroupListViewModel(
  private val savedStateHandle: SavedStateHandle,
  val currentUserId: String,
  private val groupRepository: GroupRepository,
  private val organizationRepository: OrganizationRepository,
  private val membershipRepository: MembershipRepository,
  private val permissionFactory: RepositoryContainer,
  application: Application
) : AndroidViewModel(application) {
  /**
   * Read from the navigation arguments in saved state; every menu event, list query and add-new
   * item is scoped to this organization.
   */
  private val organizationId =
    GroupListFragmentArgs.fromSavedStateHandle(savedStateHandle).organizationId
  private val resources = application.resources
  val itemsLiveData: MediatorLiveData<Any> = MutableLiveData<Any>().versionedOf()
  val loadingLiveData = MutableLiveData<Boolean>()
  val errorLiveData = MutableLiveData<CrewError>()

  /**
   * Emits a new menu each time any of the four flags changes, because combineLatest emits only
   * after all four have emitted. Example: a direct member who is a group admin, in a group whose
   * parent is an organization, gets ids 0, 1, 2, 4 and 5 (view, message, leave, rename, delete),
   * while a non-member with create rights gets 0, 1 and 3.
   */
  private fun buildGroupItems(
    model: GroupListViewModel,
    groupId: String,
    group: Group
  ): Observable<List<ListItem>> {
    val userIsGroupOrParentAdmin = model.userIsGroupOrParentAdmin(group)
    val userIsAllowedToCreate = model.userIsAllowedToCreateGroupForGroup(group)
    val userIsNonTransitiveMember = model.userIsNonTransitiveMember(groupId)
    val userIsNotAMember = model.userIsNotMember(groupId)
    return Observable.combineLatest(
      userIsGroupOrParentAdmin,
      userIsAllowedToCreate,
      userIsNonTransitiveMember,
      userIsNotAMember
    ) { isGroupOrParentAdmin,
      isAllowedToCreate,
      isNonTransitiveMember,
      isNotAMember ->
      val isOrganizationParent =
        group.parentId?.let { it.entityType == EntityType.ORGANIZATION } ?: false
      // Leave and join are both gated by this flag, so a plain member without admin or create
      // rights sees neither.
      val shouldAllowAddGroupMembers = isGroupOrParentAdmin || isAllowedToCreate
      val shouldShowAddGroupChildrenButton = isOrganizationParent && isGroupOrParentAdmin
      ArrayList<ListItem>().apply {
        addAll(
          listOf(
            ListItem.Text(
              resources.getString(R.string.group_view_details),
              0,
              "view_details",
              GroupListEvent.ViewDetails(organizationId, groupId)
            ),
            ListItem.Text(
              resources.getString(R.string.group_message),
              1,
              "message",
              GroupListEvent.Message(organizationId, groupId)
            )
          )
        )
        // Leave goes inside a LeaveGroupDialog that carries a message naming the group, or an
        // empty name when the name is null, rather than emitting the API request directly.
        if (isNonTransitiveMember && shouldAllowAddGroupMembers) {
          add(
            ListItem.Text(
              resources.getString(R.string.group_leave),
              2,
              "leave",
              LeaveGroupDialog(
                resources.getString(
                  R.string.leave_group_message,
                  group.name ?: ""
                ),
                resources,
                GroupListEvent.ApiRequest.Leave(groupId, currentUserId)
              )
            )
          )
        }
        if (isNotAMember && shouldAllowAddGroupMembers) {
          add(
            ListItem.Text(
              resources.getString(R.string.group_join),
              3,
              "join",
              GroupListEvent.ApiRequest.Join(groupId, currentUserId)
            )
          )
        }
        // Rename and delete require both an organization parent and admin rights on the group or
        // its parent.
        if (shouldShowAddGroupChildrenButton) {
          addAll(
            listOf(
              ListItem.Text(
                resources.getString(R.string.group_rename),
                4,
                "rename",
                GroupListEvent.Rename(groupId, group.name ?: "")
              ),
              ListItem.Text(
                resources.getString(R.string.group_delete),
                5,
                "delete",
                DeleteGroupDialog(
                  resources.getString(
                    R.string.confirm_group_delete,
                    group.name ?: ""
                  ),
                  resources,
                  GroupListEvent.ApiRequest.Delete(groupId)
                )
              )
            )
          )
        }
      }
    }
  }

  /**
   * combineLatest emits only once both sources have emitted. The enterprise side emits an empty
   * list when there is no account, so organizations without one still produce a list. switchMap
   * drops the previous enterprise subscription when the organization changes.
   */
  private fun groupsObservable(): Observable<List<Group>> {
    val groupsInOrganizationObservable = groupRepository.getGroupsByOrganization(organizationId)
      .toObservable()

    val groupsInEnterpriseAccountObservable = organizationRepository.getOrganization(organizationId)
      .toOptionalLiveData()
      .toObservable()
      .switchMap { optionalOrg -> enterpriseGroupsFor(this, optionalOrg) }

    val combinedGroupsObservable = Observable.combineLatest(
      groupsInOrganizationObservable,
      groupsInEnterpriseAccountObservable
    ) { groupsInOrg, groupsInAccount -> groupsInOrg + groupsInAccount }

    return combinedGroupsObservable.debounce()
  }

  /**
   * Memberships are looked up for all group ids, with null ids dropped. distinctUntilChanged stops
   * equal membership maps from rebuilding the items.
   */
  private fun toGroupItems(
    model: GroupListViewModel,
    groups: List<Group>
  ): Observable<List<GroupViewItem>> {
    val userGroupMemberships = membershipRepository.observeMembershipsFromIds(
      EntityType.GROUP,
      groups.mapNotNull { it.id }
    )
      .toObservable()
      .map { model.mapUserMembershipsById(it) }
      .distinctUntilChanged()

    val isAllowedToCreateGroups = model.isAllowedToCreateInOrganization(model.organizationId)

    return Observable.combineLatest(userGroupMemberships, isAllowedToCreateGroups) { membershipMap, isAllowed ->
      val groupViewItems = groups.map {
        it.toGroupListItem(
          currentUserId,
          membershipMap,
          resources
        )
      }
      // The add-new entry is always appended after the groups, and only when creating is allowed.
      groupViewItems + if (isAllowed) listOf(GroupViewItem.AddNewGroup(organizationId)) else listOf()
    }
  }

  // Only user memberships count, keyed by the id of the group they belong to
  private fun mapUserMembershipsById(
    memberships: List<MembershipModel>
  ): Map<String, List<EntityReference>> =
    memberships.filter { it.membershipId.entityType == EntityType.USER }
      .groupBy { m -> m.primaryIdValue }
      .mapValues { e -> e.value.map { it.membershipId } }

  /**
   * Null emissions are filtered out, so the menu stays empty until the group exists.
   */
  private fun group(groupId: String): Observable<Group> =
    groupRepository.getGroupById(groupId).filterNonNull().toObservable()

  // Groups of the organization's enterprise account, or none without one
  private fun enterpriseGroupsFor(
    model: GroupListViewModel,
    optionalOrganization: Optional<Organization>
  ): Observable<List<Group>> = optionalOrganization.orNull()?.enterpriseAccountId?.let {
    // The explicit map type widens the repository's list to List<Group>, so that both branches of
    // the elvis share one type.
    model.groupRepository.getGroupsByEnterpriseAccount(it).toObservable().map<List<Group>> { groups -> groups }
  } ?: Observable.just(emptyList())

  /**
   * Runs for success and failure alike, so loading is always cleared. The result is returned
   * unchanged. postValue is used because this may run off the main thread.
   */
  private fun onApiActionResult(model: GroupListViewModel, it: ApiResult<*>): ApiResult<*> {
    model.loadingLiveData.postValue(false)
    it.getErrorDetails()?.let {
      model.errorLiveData.postValue(it)
    }
    return it
  }

  /**
   * True when the user holds an admin membership in the group or is admin of its parent entity. A
   * group without a parent can only rely on the group membership.
   */
  private fun userIsGroupOrParentAdmin(group: Group): Observable<Boolean> {
    val userIsGroupAdmin = membershipRepository.observeRelationshipFromUser(
      currentUserId, EntityType.GROUP, group.id.orEmpty())
      .toOptionalLiveData()
      .toObservable()
      .map { it.isAdminMembership() }

    val userIsParentAdmin = group.parentId?.let {
      permissionFactory.isAdminOf(
        currentUserId,
        it.entityType,
        it.id
      )
    } ?: Observable.just(false)

    // distinctUntilChanged keeps repeated equal values from re-triggering the menu's
    // combineLatest.
    return Observable.combineLatest(
      userIsGroupAdmin,
      userIsParentAdmin
    ) { t1, t2 -> t1 || t2 }
      .distinctUntilChanged()
  }

  // Organization admins may always create groups, others only when creation isn't limited to admins
  private fun isAllowedToCreateInOrganization(organizationId: String): Observable<Boolean> =
    Observable.combineLatest(
      permissionFactory.isOrganizationAdmin(currentUserId, organizationId),
      permissionFactory.observeOnlyAdminsCanCreateGroup(organizationId)
    ) { isOrganizationAdmin, onlyAdminsCanCreate ->
      isOrganizationAdmin || !onlyAdminsCanCreate
    }

  /**
   * Only a group whose parent is an organization can grant this. Any other parent type, or no
   * parent, yields false.
   */
  private fun userIsAllowedToCreateGroupForGroup(group: Group): Observable<Boolean> {
    val isAllowedToCreateGroupObservable = group.parentId?.let {
      if (it.entityType == EntityType.ORGANIZATION) {
        isAllowedToCreateInOrganization(it.id)
      } else Observable.just(false)
    } ?: Observable.just(false)
    return isAllowedToCreateGroupObservable.distinctUntilChanged()
  }

  /**
   * True only for a present membership that is not marked transitive. A missing relationship
   * yields false.
   */
  private fun userIsNonTransitiveMember(groupId: String): Observable<Boolean> {
    return membershipRepository.observeRelationshipFromUser(
      currentUserId,
      EntityType.GROUP,
      groupId
    ).toOptionalLiveData()
      .toObservable()
      .map { it.isNotTransitiveMember() }
      .distinctUntilChanged()
  }

  /**
   * True when there is no relationship at all, so a transitive member counts as a member here.
   */
  private fun userIsNotMember(groupId: String): Observable<Boolean> {
    return membershipRepository.observeRelationshipFromUser(
      currentUserId,
      EntityType.GROUP,
      groupId
    ).toOptionalLiveData()
      .toObservable()
      .map { it.isAbsent() }
      .distinctUntilChanged()
  }

  /**
   * switchMap cancels the previous group's four flag streams when the group emits again, so the
   * menu never mixes flags from old and new group data.
   */
  fun getGroupItems(groupId: String): LiveData<List<ListItem>> =
    group(groupId)
      .switchMap { buildGroupItems(this, groupId, it) }
      .toLiveData()

  /**
   * Each new group list replaces the previous membership and permission subscription through
   * switchMap.
   */
  fun getGroupListItems(): LiveData<List<GroupViewItem>> =
    groupsObservable()
      .switchMap { toGroupItems(this, it) }
      .toLiveData()

  /**
   * Loading is set before the request is built. toLiveDataSingle delivers the single result that
   * onApiActionResult passed through.
   */
  fun performApiAction(apiAction: GroupListEvent.ApiRequest): LiveData<ApiResult<*>> {
    loadingLiveData.postValue(true)
    return groupRepository.toRequest(apiAction)
      .map { onApiActionResult(this, it) }
      .toLiveDataSingle()
  }

  /**
   * isAdmin is nullable, and only an explicit true counts. Absent or null both give false.
   */
  private fun Optional<MembershipModel>.isAdminMembership() =
    orNull()?.let { if (it.isAdmin == true) true else false } ?: false

  private fun Optional<MembershipModel>.isNotTransitiveMember() =
    if (isPresent) {
      // A present membership whose isTransitive is null counts as direct.
      orNull()?.let { it.isTransitive != true } ?: true
    } else false

  private fun Optional<MembershipModel>.isAbsent() = !isPresent
}
