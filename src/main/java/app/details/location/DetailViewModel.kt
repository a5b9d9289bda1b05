/*
 * Backs a detail screen for a group and its location, where each subclass supplies the group id
 * stream, the detail rows, the menu options and the title. Each new group id is fanned out through
 * switchMap into streams for the group, its location, and its visible metadata paired with users,
 * and the older subscriptions are dropped each time. User-facing streams become LiveData for the
 * UI. Writes go through runApiAction, and invokeApiAction sends each ApiAction subtype to a
 * repository. onCleared stops the repositories' listeners.
 */
package app.details.location

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.bottomsheet2.ListItem
import app.cache.groups.observeOnlyAdminsCanCreateLocation
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.crew.model.organizationId
import app.data.ConversationRepository
import app.data.GroupMetadataDataSource
import app.data.GroupRepository
import app.data.LocationLiveData
import app.data.MembershipRepository
import app.data.UserRepository
import app.details.mapDetailAction
import app.details.mapGroupAction
import app.details.mapMemberAction
import app.details.mapOtherAction
import app.details.ui.DetailItem
import app.di4.RepositoryContainer
import app.entity.metadata.GroupMetadata
import app.entity.metadata.isOnSite
import app.group.Group
import app.rx3.toLiveData
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.model.User
import app.model.fullNameOrEmpty
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction
import io.crew.android.details.location.LocationMenuOption
import io.crew.android.models.entity.EntityType
import location.LocationRecord
import permission.isOrganizationAdmin
import api.ApiResult

abstract class DetailViewModel(
    val savedStateHandle: SavedStateHandle,
    currentUserId: String,
    private val userRepository: UserRepository,
    private val groupRepository: GroupRepository,
    protected val conversationRepository: ConversationRepository,
    membershipRepository: MembershipRepository,
    private val groupMetadataRepository: GroupMetadataDataSource,
    private val locationRepository: LocationLiveData,
    permissionFactory: RepositoryContainer,
    application: Application) :
    app.details.ui.DetailViewModel(currentUserId,
        membershipRepository,
        permissionFactory,
        application) {

    /**
     * Every group-scoped stream here starts from this, so each emission restarts the group,
     * location and metadata lookups.
     */
    abstract val groupId: Observable<String>

    abstract fun getDetailItems(): LiveData<out List<DetailItem>>

    abstract val locationMenuOptions: LiveData<out List<LocationMenuOption>>

    abstract fun getScreenTitle(): String

    /**
     * The isOnSite filter is applied again on every repository emission, so the list follows
     * metadata changes live.
     */
    private fun fetchVisibleMetadata(groupId: String): Observable<List<GroupMetadata>> =
        groupMetadataRepository.observeGroupMetadata(groupId).toObservable().map { metadatas ->
            metadatas.filterVisibleMetadata()
        }

    private fun fetchUser(userId: String): Observable<User> = userRepository.getUserLive(userId).filterNonNull().toObservable()

    /**
     * The when has no else branch, so it compiles only while these four subtypes cover ApiAction,
     * and a new subtype needs a branch here.
     */
    override fun invokeApiAction(apiAction: DetailAction.ApiAction): Single<out ApiResult<out Any>> = when (apiAction) {
        is DetailAction.ApiAction.UserApiAction -> userRepository.mapOtherAction(apiAction)
        is DetailAction.ApiAction.GroupApiAction -> groupRepository.mapMemberAction(apiAction)
        is DetailAction.ApiAction.LocationApiAction -> locationRepository.mapGroupAction(apiAction)
        is DetailAction.ApiAction.ConversationApiAction -> conversationRepository.mapDetailAction(apiAction)
    }

    protected fun fetchGroup(groupId: String): Observable<Group> =
        groupRepository.getGroupById(groupId).filterNonNull().toObservable()

    /**
     * Group updates that keep the same location reference do not resubscribe to the location
     * repository. For example, renaming a group leaves the current location stream running.
     */
    protected fun getLocation(): Observable<LocationRecord> =
        fetchCurrentGroup().distinctUntilChanged { group ->
            // Wrapped, so a group without a location is a key of its own.
            Optional.fromNullable(group.getLocationReference())
        }.switchMap { group ->
            resolveGroupLocation(group)
        }

    protected fun fetchCurrentGroup(): Observable<Group> = groupId.switchMap {
        fetchGroupById(it)
    }

    /**
     * Both lookup levels use switchMap, so a new group id or a new metadata list drops the
     * previous user query.
     */
    protected fun fetchMetadataWithUsers(): Observable<Pair<List<GroupMetadata>, Map<String, User>>> =
        groupId.switchMap {
            fetchGroupUsers(it)
        }

    /**
     * super runs first, then each repository's listener is stopped.
     */
    override fun onCleared() {
        super.onCleared()
        groupMetadataRepository.stopListening()
        locationRepository.stopListening()
        userRepository.stopListening()
        groupRepository.stopListening()
        locationRepository.stopListening()
        conversationRepository.stopListening()
    }

    // The entity is looked up by the reference's id; types without a source give null.
    override fun fetchParentEntity(reference: EntityReference): Observable<Optional<TimestampedItem>>? = when (reference.entityType) {
        EntityType.GROUP -> reference.id?.let { groupRepository.getGroupById(it) }
        EntityType.CONVERSATION -> reference.id?.let { conversationRepository.observeConversation(it) }
        else -> null
    }?.toOptionalLiveData<TimestampedItem>()?.toObservable()

    /**
     * combineLatest emits nothing until all four sources have emitted once, and afterwards it
     * rebuilds the whole list when any of them changes.
     */
    fun getUserActions(userId: String): LiveData<List<ListItem>> {
        return Observable.combineLatest(
            fetchUser(userId),
            canVoip(),
            canVoipUser(userId),
            getScreenParentReference()
        ) { user, canCreateConversations, sharedVoipOrgs, screenParent ->
            val items = mutableListOf<ListItem>()
            items += ListItem.Text(
                resources.getString(R.string.details_view_profile),
                0,
                id = "profile",
                result = DetailAction.ViewProfile(user.id)
            )
            // Message and nudge appear only when conversations are allowed and the target is not
            // the current user. orgId is null when the screen has no parent or the parent has no
            // organization.
            if (canCreateConversations && userId != currentUserId) {
                val orgId = screenParent.orNull()?.organizationId
                items += ListItem.Text(
                    resources.getString(R.string.details_message),
                    2,
                    id = "message",
                    result = DetailAction.MessageUser(userId, orgId)
                )
                items += ListItem.Text(
                    resources.getString(R.string.details_nudge),
                    3,
                    id = "nudge",
                    result = DetailAction.NudgeUser(
                        user.fullNameOrEmpty,
                        DetailAction.ApiAction.UserApiAction.NudgeOrganization(
                            organizationId = orgId,
                            userId = userId
                        )
                    )
                )
            }
            // The call carries an organization id only when exactly one org is shared. With one
            // shared org its id is passed, and with two the id is null.
            if (sharedVoipOrgs.isNotEmpty() && userId != currentUserId) {
                items += ListItem.Text(
                    resources.getString(R.string.details_call),
                    4,
                    id = "call",
                    result = DetailAction.Call(
                        userId,
                        sharedVoipOrgs?.firstOrNull { sharedVoipOrgs.size == 1 }?.id
                    )
                )
            }
            // The list is copied into a read-only list, so the mutable builder is not exposed.
            items.toList()
        }.toLiveData()
    }

    /**
     * Only the first location emitted is used. If the group has no location, getLocation never
     * emits, and the returned LiveData never gets a result.
     */
    fun submitLocation(location: LocationRecord): LiveData<ApiResult<*>> {
        return getLocation().take(1L).switchMap { existingLocation ->
            updateLocation(location, existingLocation)
        }.toLiveData()
    }

    /**
     * Only group screens check the parent, and every other entity type reports false.
     */
    open fun canShowParentReference(): Observable<Boolean> {
        return when (getEntityType()) {
            EntityType.GROUP -> getScreenParentReference().switchMap { it.hasVisibleParent() }
            else -> Observable.just(false)
        }
    }

    private fun resolveGroupLocation(group: Group): Observable<LocationRecord> {
        // A group with no location reference, or a reference with no id, never reaches the
        // location repository.
        return group.getLocationReference()?.id?.let { locationId: String ->
            locationRepository.getLocation(locationId).filterNonNull().toObservable()
        } ?: run {
            // This neither emits nor completes, so callers keep waiting until a later group
            // emission carries a location.
            Observable.never()
        }
    }

    private fun Group.getLocationReference(): EntityReference? = locationId

    private fun List<GroupMetadata>.filterVisibleMetadata(): List<GroupMetadata> =
        filter(GroupMetadata::isOnSite)

    private fun fetchGroupById(id: String?): Observable<Group> = fetchGroup(id!!)

    private fun fetchGroupUsers(groupId: String): Observable<Pair<List<GroupMetadata>, Map<String, User>>> =
        fetchVisibleMetadata(groupId).switchMap { metadatas -> fetchUsersForMetadata(metadatas) }

    /**
     * Each metadata's organizationId is used as the id in the user query, and the result is paired
     * with the full metadata list.
     */
    private fun fetchUsersForMetadata(memberMetadata: List<GroupMetadata>): Observable<Pair<List<GroupMetadata>, Map<String, User>>> {
        val userIds =
            memberMetadata.map(GroupMetadata::organizationId)
        return userRepository.getUsersByIdsLive(userIds).toObservable()
            .map { users -> zipUsersWithMetadata(memberMetadata, users) }
    }

    private fun zipUsersWithMetadata(
        metadatas: List<GroupMetadata>,
        userList: List<User>): Pair<List<GroupMetadata>, Map<String, User>> {
        // Metadata whose id matches no returned user has no entry in the map. If ids repeat,
        // associateBy keeps the last user.
        val userMap = userList.associateBy(User::id)
        return metadatas to userMap
    }

    /**
     * The update targets the existing location's id and sends the new record's contents.
     */
    private fun updateLocation(location: LocationRecord,
        existingLocation: LocationRecord): Observable<ApiResult<*>> =
        runApiAction(DetailAction.ApiAction.LocationApiAction.UpdateLocation(
            locationId = existingLocation.id,
            location = location)).toObservable()

    // Only an organization parent counts: visible to its admins, or to everyone when
    // location creation is not restricted to admins.
    private fun Optional<EntityReference>.hasVisibleParent(): Observable<Boolean> {
        // This is null unless the parent exists, is an ORGANIZATION, and has an id.
        val orgId = orNull()?.takeIf { it.entityType == EntityType.ORGANIZATION }?.id
        // The result is !onlyAdmins || isAdmin. For example, with creation restricted and the user
        // not an admin the result is false, and it is true in every other case.
        return orgId?.let { orgId ->
            Observable.combineLatest(permissionFactory.observeOnlyAdminsCanCreateLocation(
                orgId),
                permissionFactory.isOrganizationAdmin(currentUserId,
                    orgId)) { x, y -> !x || y }
        } ?: run { Observable.just(false) }
    }

}
