package io.crew.android.details.group

import app.api.TemporaryAccessCodeCreationResponse
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import api.ApiError
import api.ApiResult
import app.bottomsheet2.ListItem
import com.google.common.base.Optional
import app.config2.AppConfig2
import app.details.ui.DeleteGroupDialog
import app.details.ui.DetailItem
import app.details.ui.GroupHeaderItem
import app.details.ui.MessageDialog
import entities.Entity
import app.crew.model.EntityReference
import app.crew.model.organizationId
import app.details.mapMemberAction
import app.details.mapOtherAction
import app.details.EntityDetailsViewModel
import app.group.Group2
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
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.rxkotlin.Observables
import livedata.mapToOptional
import app.lifecycle.rx.toOptionalLiveData
import app.navigation.args.GroupDetailFragmentArgs
import navigation.InviteLinks
import app.resources4.OptionalFactory
import app.di4.RepositoryContainer
import app.data.ConnectedUserStore
import app.data.EnterpriseAccountRepository
import app.rx3.toLiveData
import app.data.GroupRepository
import app.data.MembershipRepository2
import app.data.OrganizationRepository
import app.data.UserRepository

class GroupDetailViewModel(
    savedStateHandle: SavedStateHandle,
    currentUserId: String,
    groupRepository: GroupRepository,
    userRepository: UserRepository,
    organizationRepository: OrganizationRepository,
    enterpriseAccountRepository: EnterpriseAccountRepository,
    membershipRepository: MembershipRepository2,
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
     * Rebuilt only when the name or parent reference changes; other group updates leave the
     * current member list in place.
     */
    override val listItems: LiveData<List<DetailItem>>
        get() = getGroup2(entityId)
            .distinctUntilChanged { group: Optional<Group2> ->
                toMembershipPair(group)
            }
            .switchMap { group ->
                buildMemberItems(this, group)
            }
            .toLiveData()

    /**
     * Every group emission runs fetchInviteLink again, so each update either posts another
     * OpenLocation or requests a new access code; switchMap drops a request still pending from the
     * previous emission.
     */
    override fun entityState(parentReference: EntityReference): LiveData<Unit> =
        getGroup2(entityId).switchMap { fetchInviteLink(this, it) }
            .toLiveData()


    /**
     * Any ApiAction that is neither a user nor a group action throws IllegalArgumentException.
     */
    override fun performApi(apiAction: ApiAction): Single<out ApiResult<*>> {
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
        entityName2
            .map { optionalName ->
                emitRenameAction(this, optionalName)
            }
            .toLiveData()


    override fun buildRemoveAction(
        userId: String,
        userName: String,
        hasConversation: Boolean
    ): ListItem.Text? =
        when {
            // Checked before hasConversation, so the current user is offered "leave" even when a
            // conversation exists.
            currentUserId == userId -> {
                val removeMessage = resources.getString(R.string.details_remove_youself)
                val groupDialog = MessageDialog(
                    removeMessage, resources,
                    GroupApiAction.RemoveGroupUser(entityId, userId)
                )
                R.string.details_leave_group to groupDialog
            }
            // Other members with a conversation get no remove item (null).
            !hasConversation -> {
                val removeMessage = resources.getString(R.string.details_remove_x, userName)
                val groupDialog = MessageDialog(
                    removeMessage, resources,
                    GroupApiAction.RemoveGroupUser(entityId, userId)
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
     * Emits only after all four sources have emitted once, and only when the resulting list
     * differs from the previous one.
     */
    override val memberMenuOptions: LiveData<out List<MemberMenuOption>>
        get() = Transformations.distinctUntilChanged(
            Observables.combineLatest(
                canManage(),
                isGroupParentAdmin(),
                maintenanceBehaviors,
                screenParentReference
            ) { canManage, isGroupParentAdmin, behaviors, parentReference ->
                val output = ArrayList<MemberMenuOption>()
                // Groups under an enterprise account can't be deleted or renamed from here.
                val isEnterpriseAccount =
                    parentReference.orNull()?.entityType == EntityType.ENTERPRISE_ACCOUNT
                // DELETE and RENAME need the same permission: manager or admin of the group's
                // parent.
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
            }.toLiveData()
        )


    /**
     * Side effect: every emission with a name also posts a RenameGroup action; an absent group or
     * missing name yields null and posts nothing.
     */
    val groupName: LiveData<String?>
        get() = getGroup2(entityId)
            .map {
                postGroupNameAction(this, it)
            }
            .toLiveData()

    /**
     * Combines the group looked up by groupId with permissions and behaviors of the screen's own
     * entity.
     */
    override fun getGroupDetailActions(groupId: String): Observable<List<ListItem>> =
        Observables.combineLatest(
            getGroup2(groupId),
            canManage(),
            isGroupParentAdmin(),
            canCreateConversations(),
            screenParentReference,
            maintenanceBehaviors
        ) { optionalGroup, canManage, isGroupParentAdmin, canCreateConversations, parentReference, behaviors ->
            val items = ArrayList<ListItem>()
            // "View details" is always present; the other items depend on permissions.
            items.add(
                ListItem.Text(
                    resources.getString(R.string.details_view_details),
                    0,
                    "details",
                    ViewGroupDetails(groupId)
                )
            )
            if (canCreateConversations) {
                // Null when the screen has no parent reference.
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
            val isEnterpriseAccount =
                parentReference.orNull()?.entityType == EntityType.ENTERPRISE_ACCOUNT
            // Removing needs the REMOVE behavior, manage or parent-admin rights, and a
            // non-enterprise parent.
            if (behaviors.contains(MaintenanceBehavior.REMOVE) && (canManage || isGroupParentAdmin) &&
                !isEnterpriseAccount
            ) {
                // The dialog removes groupId as a subgroup of entityId; a group without a name
                // shows an empty string in the message.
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
                            GroupApiAction.RemoveGroup(entityId, groupId)
                        )
                    )
                )
            }
            items
        }

    override val entityId: String
        get() = GroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityId

    /**
     * valueOf throws IllegalArgumentException when the argument matches no EntityType constant.
     */
    override val entityType: EntityType
        get() = EntityType.valueOf(GroupDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityType)

    /**
     * Only GROUP parents are looked up; a null reference or any other type emits a single absent
     * Optional.
     */
    override fun fetchParentEntity(parentReference: EntityReference?): Observable<Optional<Entity>> {
        val entity = when (parentReference?.entityType) {
            EntityType.GROUP -> groupRepository.liveGroup(parentReference.id)
            else -> null
        }
        return entity?.toOptionalLiveData()
            ?.mapToOptional()
            ?: Observable.just(Optional.absent())
    }

    override val maintenanceBehaviors: Observable<List<MaintenanceBehavior>>
        get() = getGroup2(entityId).map(Companion::extractBehaviors)

    private val entityName2: Observable<Optional<String>>
        get() = getGroup2(entityId).map(Companion::toOptionalName).distinctUntilChanged()

    /**
     * Each call subscribes to a fresh repository stream, so every getter builds its own chain.
     */
    private fun getGroup2(
        groupId: String
    ): Observable<Optional<Group2>> =
        groupRepository.liveGroup(groupId).toOptionalLiveData().mapToOptional()


    override val screenParentReference: Observable<Optional<EntityReference>>
        get() = getGroup2(entityId).map(Companion::toOptionalReference)

    override val currentEntityId: String get() = resources.getString(R.string.details_group)

    companion object {

        private fun toOptionalName(it: Optional<Group2>): Optional<String> =
            OptionalFactory.ofNullable(it.orNull()?.name)

        private fun toOptionalReference(optionalConversation: Optional<Group2>): Optional<EntityReference> =
            OptionalFactory.ofNullable(optionalConversation.orNull()?.parentId)

        private fun toMembershipPair(group: Optional<Group2>): Pair<String?, EntityReference?> =
            group.orNull()?.name to group.orNull()?.parentId

        private fun postGroupNameAction(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group2>
        ): String? {

            optionalGroup.orNull()?.let {
                it.name?.let { name ->
                    val renameGroup = RenameGroup(model.entityId, name)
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
            // An absent name posts nothing; since entityName2 is distinct, an unchanged name does
            // not post the dialog again.
            optionalName.orNull()?.let { name ->
                val renameGroup = DeleteGroupDialog(name, model.resources, GroupApiAction.DeleteGroup(model.entityId))
                model.actionResults.postValue(renameGroup)
            }
        }

        private fun buildMemberItems(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group2>
        ): ObservableSource<List<DetailItem>> =
            optionalGroup
                .orNull()
                ?.let { group ->
                    Observables.combineLatest(
                        model.listItems2,
                        model.fetchParentEntity(group.parentId)
                    ) { items: List<DetailItem>, parentOptional: Optional<Entity> ->
                        val groupName = group.name.orEmpty()
                        // A parent that is absent or not a Group2 gives an empty organization
                        // name; the header is appended after the member items.
                        val organizationName = (parentOptional.orNull() as? Group2)?.name.orEmpty()
                        val groupId = group.id
                        items + GroupHeaderItem(groupName, organizationName, groupId)
                    }
                }
                ?: Observable.just(emptyList())

        // An absent group or missing maintenance gives an empty list, hiding every behavior-gated
        // option.
        private fun extractBehaviors(it: Optional<Group2>) =
            it.orNull()?.maintenance?.behaviors.orEmpty()

        // Without a command center link the in-app add-to-group screen opens,
        // otherwise a temporary access code is created for a browser link.
        private fun fetchInviteLink(
            model: GroupDetailViewModel,
            optionalGroup: Optional<Group2>
        ) : ObservableSource<Unit> {
            val inviteLink = optionalGroup.orNull()?.commandCenterLink
            return if (inviteLink.isNullOrEmpty()) {
                // Route is the internal add-to-group format filled with this screen's entityId.
                val route = String.format(RouteType.INTERNAL_ADD_TO_GROUP.mFormattableFormat, model.entityId)
                model.actionResults.postValue(OpenLocation(route))
                Observable.just(Unit)
            } else {
                // Reset in onInviteLinkResult on both success and failure paths.
                model.loadingState.postValue(true)
                // One nonce per request; the same value must go to both fetchUser and
                // buildInviteLink.
                val nonce = TemporaryAccessCodeCreationResponse.createNonce()
                model.accessCodeRepository
                    .fetchUser(nonce)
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
        // Cleared before any branching, so the spinner stops whatever the result.
        loadingState.postValue(false)
        // A failed result, a success with no data, or a null built link all fall through to the
        // default error; postValue returns Unit, so the elvis is reached only when the chain is
        // null.
        inviteLink.takeIf {
            result.isSuccess()
        }?.let { baseInviteLink ->
            result.data
        }?.let { tempAccess ->
            InviteLinks.base(AppConfig2.get()).run {
                TemporaryAccessCodeCreationResponse.buildInviteLink(inviteLink, nonce, this, tempAccess)
            }
        }?.let { inviteLink ->
            actionResults.postValue(BrowserLocation(inviteLink))
        } ?: errorState.postValue(ApiError.getDefault())
    }
}
