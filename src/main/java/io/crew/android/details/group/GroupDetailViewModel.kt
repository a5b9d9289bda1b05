/*
 * Drives the group detail screen from the group whose id comes from the navigation arguments in
 * the saved state, turning each result into LiveData for the screen. Member items, header actions,
 * maintenance behaviors and the parent reference are all mapped or combined from that one group
 * stream. The permission streams from the base class, together with the group's maintenance
 * behaviors, decide whether delete, rename and remove entries appear. One-off outcomes such as a
 * rename action, an in-app route or a browser invite link are posted to actionResults, while
 * loadingState and errorState report invite link progress and failure. Companion helpers receive
 * the view model explicitly as a parameter.
 */
package io.crew.android.details.group

import app.api.TemporaryAccessCodeCreationResponse
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import api.ApiResult
import api.default
import app.bottomsheet2.ListItem
import com.google.common.base.Optional
import app.config2.AppConfig2
import app.details.ui.DeleteGroupDialog
import app.details.ui.DetailItem
import app.details.ui.GroupHeaderItem
import app.details.ui.MessageDialog
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import app.crew.model.organizationId
import app.details.mapMemberAction
import app.details.mapOtherAction
import app.details.EntityDetailsViewModel
import app.group.Group
import com.garlelia.android.crew.R
import io.crew.android.details.base.DetailAction.ApiAction
import io.crew.android.details.base.DetailAction.ApiAction.GroupApiAction
import io.crew.android.details.base.DetailAction.ApiAction.UserApiAction
import io.crew.android.details.base.DetailAction.BrowserLocation
import io.crew.android.details.base.DetailAction.MessageGroup
import io.crew.android.details.base.DetailAction.OpenLocation
import io.crew.android.details.base.DetailAction.RenameGroup
import io.crew.android.details.base.DetailAction.ViewGroupDetails
import io.crew.android.details.member.MemberMenuOption
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import io.crew.constants.routing.RouteType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.kotlin.Observables
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptional
import app.config2.webHost
import app.navigation.args.GroupDetailFragmentArgs
import app.resources4.OptionalFactory
import app.di4.RepositoryContainer
import app.data.ConnectedUserStore
import app.data.EnterpriseAccountRepository
import app.rx3.toLiveData
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository

class GroupDetailViewModel(
    savedStateHandle: SavedStateHandle,
    currentUserId: String,
    groupRepository: GroupRepository,
    userRepository: UserRepository,
    organizationRepository: OrganizationRepository,
    enterpriseAccountRepository: EnterpriseAccountRepository,
    membershipRepository: MembershipRepository,
    permissionFactory: RepositoryContainer,
    connectedUserRepository: ConnectedUserStore,
    application: Application
) : EntityDetailsViewModel(
    savedStateHandle,
    currentUserId,
    userRepository,
    groupRepository,
    organizationRepository,
    enterpriseAccountRepository,
    membershipRepository,
    permissionFactory,
    connectedUserRepository,
    application
) {


    /**
     * The list is rebuilt only when the key from toMembershipPair changes, meaning the group's
     * name or parentId. If the group re-emits with the same name and parent but, say, new
     * maintenance behaviors, nothing is rebuilt. switchMap drops the previous member and parent
     * combination whenever a new key arrives, so stale parents never mix with a newer group.
     */
    override fun getListItems(): LiveData<List<DetailItem>> =
        getGroup(getEntityId())
            .distinctUntilChanged { group: Optional<Group> ->
                toMembershipPair(group)
            }
            .switchMap { group ->
                buildMemberItems(this, group)
            }
            .toLiveData()

    /**
     * Every group emission runs fetchInviteLink, and switchMap drops an invite fetch still in
     * flight when a newer group emission replaces it.
     */
    override fun getEntityState(id: EntityReference): LiveData<Unit> =
        getGroup(getEntityId()).switchMap { fetchInviteLink(this, it) }
            .toLiveData()


    /**
     * User actions go to the user repository and group actions to the group repository. Any other
     * ApiAction subtype throws immediately when this is called, not inside the returned Single.
     */
    override fun invokeApiAction(apiAction: ApiAction): Single<out ApiResult<*>> {
        return when (apiAction) {
            is UserApiAction ->
                userRepository.mapOtherAction(apiAction)
            is GroupApiAction ->
                groupRepository.mapMemberAction(apiAction)
            else ->
                throw IllegalArgumentException("Unhandled apiAction: $apiAction")
        }
    }


    fun renameGroup(): LiveData<Unit> =
        entityName
            .map { optionalName ->
                emitRenameAction(this, optionalName)
            }
            .toLiveData()


    /**
     * The order of the branches matters. The current user always gets the leave-group entry,
     * whatever hasConversation says. Another user gets a remove entry only when hasConversation is
     * false, and otherwise no item is produced. Both dialogs carry RemoveGroupUser for this group
     * and that user. The title resource and dialog are paired and then destructured into one item
     * that uses the same 10 and "remove" key as the remove-group entry.
     */
    override fun buildRemoveAction(
        userId: String,
        userName: String,
        hasConversation: Boolean
    ): ListItem.Text? =
        when {
            currentUserId == userId -> {
                val removeMessage = resources.getString(R.string.details_remove_youself)
                val groupDialog = MessageDialog(
                    removeMessage, resources,
                    GroupApiAction.RemoveGroupUser(getEntityId(), userId)
                )
                R.string.details_leave_group to groupDialog
            }
            !hasConversation -> {
                val removeMessage = resources.getString(R.string.details_remove_x, userName)
                val groupDialog = MessageDialog(
                    removeMessage, resources,
                    GroupApiAction.RemoveGroupUser(getEntityId(), userId)
                )
                R.string.details_remove_from_group to groupDialog
            }
            else -> null
        }
            ?.let { (title, dialog) ->
                ListItem.Text(
                    resources.getString(title),
                    10,
                    "remove",
                    dialog
                )
            }

    /**
     * combineLatest emits only once all four sources have emitted, then again whenever any of them
     * changes. DELETE and RENAME share the same gate apart from the behavior checked. For example,
     * behaviors [RENAME], canManage false, isGroupParentAdmin true and a non-enterprise parent
     * give [RENAME]. DELETE is always listed before RENAME, and the LiveData distinctUntilChanged
     * drops lists equal to the previous one.
     */
    override fun getMemberMenuOptions(): LiveData<out List<MemberMenuOption>> =
            Observables.combineLatest(
                observeCanManage(),
                isGroupParentAdmin(),
                getMaintenanceBehaviors(),
                getScreenParentReference()
            ) { canManage, isGroupParentAdmin, behaviors, parentReference ->
                val output = ArrayList<MemberMenuOption>()
                // Groups under an enterprise account can't be deleted or renamed from here.
                val isEnterpriseAccount =
                    parentReference.orNull()?.entityType == EntityType.ENTERPRISE_ACCOUNT
                if (behaviors.contains(MaintenanceBehavior.DELETE) && !isEnterpriseAccount &&
                    (canManage || isGroupParentAdmin)
                ) {
                    output.add(MemberMenuOption.DELETE)
                }
                if (behaviors.contains(MaintenanceBehavior.RENAME) && !isEnterpriseAccount &&
                    (canManage || isGroupParentAdmin)
                ) {
                    output.add(MemberMenuOption.RENAME)
                }
                output
            }.toLiveData().distinctUntilChanged()


    /**
     * Side effect: every emission with a name also posts a RenameGroup action; an absent group or
     * missing name yields an absent name and posts nothing.
     */
    val groupName: LiveData<Optional<String>>
        get() = getGroup(getEntityId())
            .map {
                OptionalFactory.ofNullable<String>(postGroupNameAction(this, it))
            }
            .toLiveData()

    /**
     * The view-details entry is always present, so the list is never empty once all six sources
     * have emitted. Note that the remove action pairs getEntityId() with the groupId argument.
     */
    override fun getGroupDetailActions(groupId: String): Observable<List<ListItem>> =
        Observables.combineLatest(
            getGroup(groupId),
            observeCanManage(),
            isGroupParentAdmin(),
            canVoip(),
            getScreenParentReference(),
            getMaintenanceBehaviors()
        ) { optionalGroup, canManage, isGroupParentAdmin, canCreateConversations, parentReference, behaviors ->
            val items = ArrayList<ListItem>()
            items.add(
                ListItem.Text(
                    resources.getString(R.string.details_view_details),
                    0,
                    "details",
                    ViewGroupDetails(groupId)
                )
            )
            // When the group has no parent reference, organizationId is null and MessageGroup is
            // built without an organization.
            if (canCreateConversations) {
                val organizationId = parentReference.orNull()?.organizationId
                items.add(
                    ListItem.Text(
                        resources.getString(R.string.details_message),
                        2,
                        "message",
                        MessageGroup(groupId, organizationId)
                    )
                )
            }
            // The enterprise account check mirrors getMemberMenuOptions, so the remove entry is
            // hidden under the same kind of parent as delete and rename.
            val isEnterpriseAccount =
                parentReference.orNull()?.entityType == EntityType.ENTERPRISE_ACCOUNT
            if (behaviors.contains(MaintenanceBehavior.REMOVE) && (canManage || isGroupParentAdmin) &&
                !isEnterpriseAccount
            ) {
                // A group that is absent or has no name still gets a dialog, with an empty name in
                // the message.
                items.add(
                    ListItem.Text(
                        resources.getString(R.string.details_remove_group),
                        10,
                        "remove",
                        MessageDialog(
                            resources.getString(
                                R.string.details_remove_x,
                                optionalGroup.orNull()?.name.orEmpty()
                            ),
                            resources,
                            GroupApiAction.RemoveGroup(getEntityId(), groupId)
                        )
                    )
                )
            }
            items
        }

    /**
     * The arguments are re-read from savedStateHandle on every call rather than cached.
     */
    override fun getEntityId(): String =
        GroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityId

    /**
     * Kotlin's enum valueOf throws IllegalArgumentException if the stored string matches no
     * EntityType constant.
     */
    override fun getEntityType(): EntityType =
        EntityType.valueOf(GroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityType)

    /**
     * Only GROUP parents are looked up; every other type gives a single absent emission. Because
     * of the elvis fallback, this never returns null despite its nullable type.
     */
    override fun fetchParentEntity(reference: EntityReference): Observable<Optional<TimestampedItem>>? {
        val entity = when (reference.entityType) {
            EntityType.GROUP -> groupRepository.getGroupById(reference.id)
            else -> null
        }
        return entity?.toOptional<TimestampedItem>()
            ?.toObservable()
            ?: Observable.just(Optional.absent())
    }

    /**
     * A group that is absent or has no maintenance data yields an empty list, which hides every
     * gated entry.
     */
    override fun getMaintenanceBehaviors(): Observable<List<MaintenanceBehavior>> =
        getGroup(getEntityId()).map(Companion::extractBehaviors)

    /**
     * distinctUntilChanged means a group update that keeps the same name does not re-emit.
     */
    private val entityName: Observable<Optional<String>>
        get() = getGroup(getEntityId()).map(Companion::toOptionalName).distinctUntilChanged()

    /**
     * Each call builds a fresh chain from the repository, so every caller holds its own
     * subscription.
     */
    private fun getGroup(
        groupId: String
    ): Observable<Optional<Group>> =
        groupRepository.getGroupById(groupId).toOptional().toObservable()


    /**
     * The parent reference is the group's parentId, and it is absent when the group or its parent
     * is missing.
     */
    override fun getScreenParentReference(): Observable<Optional<EntityReference>> =
        getGroup(getEntityId()).map(Companion::toOptionalReference)

    override fun getTitle(): String = resources.getString(R.string.details_group)

    companion object {

        private fun toOptionalName(it: Optional<Group>): Optional<String> =
            OptionalFactory.ofNullable(it.orNull()?.name)

        private fun toOptionalReference(optionalConversation: Optional<Group>): Optional<EntityReference> =
            OptionalFactory.ofNullable(optionalConversation.orNull()?.parentId)

        // This pair is the change key used by getListItems, so only name or parent changes rebuild
        // the list.
        private fun toMembershipPair(group: Optional<Group>): Pair<String?, EntityReference?> =
            group.orNull()?.name to group.orNull()?.parentId

        private fun postGroupNameAction(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group>
        ): String? {

            // The return inside the nested let leaves the function with the name. A group without
            // a name falls through to null and posts nothing.
            optionalGroup.orNull()?.let {
                it.name?.let { name ->
                    val renameGroup = RenameGroup(model.getEntityId(), name)
                    model.actionResults.postValue(renameGroup)

                    return name
                }
            }

            return null
        }

        private fun emitRenameAction(
            model: GroupDetailViewModel,
            optionalName: Optional<String>
        ) {
            // An absent name posts nothing; since entityName is distinct, an unchanged name does
            // not post the dialog again.
            optionalName.orNull()?.let { name ->
                val renameGroup = DeleteGroupDialog(name, model.resources, GroupApiAction.DeleteGroup(model.getEntityId()))
                model.actionResults.postValue(renameGroup)
            }
        }

        // An absent group emits a single empty list instead of combining. Without a parentId, the
        // parent side is a fixed absent value, so combineLatest still emits as soon as memberships
        // do.
        private fun buildMemberItems(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group>
        ): ObservableSource<List<DetailItem>> =
            optionalGroup
                .orNull()
                ?.let { group ->
                    Observables.combineLatest(
                        model.getMembershipsObservable(),
                        group.parentId?.let { model.fetchParentEntity(it) }
                            ?: Observable.just(Optional.absent())
                    ) { items: List<DetailItem>, parentOptional: Optional<TimestampedItem> ->
                        val groupName = group.name.orEmpty()
                        // A parent that is absent or not a Group gives an empty organization
                        // name; the header is appended after the member items.
                        val organizationName = (parentOptional.orNull() as? Group)?.name.orEmpty()
                        // A missing group id becomes an empty string in the header.
                        val groupId = group.id.orEmpty()
                        items + GroupHeaderItem(groupName, organizationName, groupId)
                    }
                }
                ?: Observable.just(emptyList())

        private fun extractBehaviors(it: Optional<Group>) =
            it.orNull()?.maintenance?.behaviors.orEmpty()

        // Without a command center link the in-app add-to-group screen opens,
        // otherwise a temporary access code is created for a browser link.
        private fun fetchInviteLink(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group>
        ) : ObservableSource<Unit> {
            // A null and an empty link are treated alike and both take the in-app route.
            val inviteLink = optionalGroup.orNull()?.commandCenterLink
            return if (inviteLink.isNullOrEmpty()) {
                // The route is the INTERNAL_ADD_TO_GROUP format filled in with this group's entity
                // id, and the stream emits Unit right after posting it.
                val route = String.format(RouteType.INTERNAL_ADD_TO_GROUP.mFormattableFormat, model.getEntityId())
                model.actionResults.postValue(OpenLocation(route))
                Observable.just(Unit)
            } else {
                // Loading is switched on here and switched off in onInviteLinkResult once the
                // fetch result arrives.
                model.loadingState.postValue(true)
                // A new nonce is made on each emission and used twice: for the fetch and again
                // when the auth URL is built.
                val nonce = TemporaryAccessCodeCreationResponse.generateNonce()
                model.enterpriseAccountRepository
                    .fetchByNonce(nonce)
                    .map { result ->
                        model.onInviteLinkResult(inviteLink, nonce, result)
                    }
                    .toObservable()
            }
        }
    }

    private fun onInviteLinkResult(
        inviteLink: String,
        nonce: String,
        result: ApiResult<TemporaryAccessCodeCreationResponse>
    ) {
        // Loading is cleared first, whatever the outcome.
        loadingState.postValue(false)
        // The chain continues only if the result succeeded and getData() is not null. It then
        // builds the auth URL from the invite link, the nonce, the configured web host and the
        // access data, and posts it as a BrowserLocation. A failure or missing data posts the
        // default error instead.
        inviteLink.takeIf {
            result.isSuccess()
        }?.let { baseInviteLink ->
            result.getData()
        }?.let { tempAccess ->
            TemporaryAccessCodeCreationResponse.buildAuthUrl(
                inviteLink, nonce, AppConfig2.getInstance().webHost, tempAccess
            )
        }?.let { inviteLink ->
            actionResults.postValue(BrowserLocation(inviteLink))
        } ?: errorState.postValue(default)
    }
}
