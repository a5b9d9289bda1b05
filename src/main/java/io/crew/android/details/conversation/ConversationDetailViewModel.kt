/*
 * Backs the conversation details screen by turning repository streams into LiveData for the list,
 * the member menu and one-off actions. The conversation id and entity type come from navigation
 * arguments in the saved state. The conversation is observed to get its parent reference and
 * maintenance behaviors, and the parent reference resolves to an organization. That organization
 * decides whether an add-coworkers item appears and which add route is posted. User choices are
 * posted to actionResults as DetailAction values or dialogs, and invokeApiAction sends API actions
 * to the user or conversation repository.
 */
package io.crew.android.details.conversation

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import api.ApiResult
import app.bottomsheet2.ListItem
import com.google.common.base.Optional
import conversation.Conversation
import app.conversation.navigation.ConversationDetailFragmentArgs
import app.details.ui.AddCoworkersItem
import app.details.ui.DetailItem
import app.details.ui.LeaveConversationDialog
import app.details.ui.MessageDialog
import app.di4.RepositoryContainer
import app.details.EntityDetailsViewModel
import app.details.formatMuteStatus
import app.details.mapDetailAction
import app.details.mapOtherAction
import io.crew.android.details.DetailsStringIds
import io.crew.android.details.base.DetailAction
import io.crew.android.details.base.DetailAction.ApiAction
import io.crew.android.details.base.DetailAction.ApiAction.ConversationApiAction
import io.crew.android.details.base.DetailAction.ApiAction.UserApiAction
import io.crew.android.details.member.MemberMenuOption
import io.crew.android.models.core.MaintenanceBehavior
import io.crew.android.models.entity.EntityType
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.toObservable
import app.rx3.toLiveData
import app.crew.model.EntityReference
import app.lifecycle.rx.toOptionalLiveData
import app.crew.model.TimestampedItem
import app.resources4.toOptional
import app.mute.observeMuteEndTime
import app.org.Organization
import permission.isOrganizationAdmin
import app.data.ConnectedUserStore
import app.data.ConversationRepository
import app.data.EnterpriseAccountRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository

/**
 * Repositories are handed through to EntityDetailsViewModel; only conversationRepository is kept
 * here, for conversation lookups and conversation API actions.
 */
open class ConversationDetailViewModel(
    savedStateHandle: SavedStateHandle,
    currentUserId: String,
    userRepository: UserRepository,
    groupRepository: GroupRepository,
    organizationRepository: OrganizationRepository,
    enterpriseAccountRepository: EnterpriseAccountRepository,
    membershipRepository: MembershipRepository,
    permissionFactory: RepositoryContainer,
    connectedUserRepository: ConnectedUserStore,
    private val conversationRepository: ConversationRepository,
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
     * Both values are re-read from the navigation arguments on every call; valueOf throws
     * IllegalArgumentException if the stored type string names no EntityType constant.
     */
    override fun getEntityType() =
        EntityType.valueOf(ConversationDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityType)

    override fun getEntityId(): String =
        ConversationDetailFragmentArgs.fromSavedStateHandle(savedStateHandle).entityId

    /**
     * The superclass resolver wins; only when it returns null is a CONVERSATION reference looked
     * up here, and any other type stays null.
     */
    override fun fetchParentEntity(
        reference: EntityReference
    ): Observable<Optional<TimestampedItem>>? = super.fetchParentEntity(reference)
        ?: when (reference.entityType) {
            EntityType.CONVERSATION -> conversationRepository.observeConversation(reference.id)
            else -> null
        }?.toOptionalLiveData<TimestampedItem>()?.toObservable()

    /**
     * Emits the conversation's parentId, or absent while the conversation is missing or has no
     * parent.
     */
    override fun getScreenParentReference() = getConversation(getEntityId())
        .map(::toConversationOptional)

    private fun toConversationOptional(
        conversationOptional: Optional<out Conversation>
    ) = conversationOptional.orNull()?.parentId.toOptional()

    /**
     * Yields an empty collection when the conversation is missing or has no configurations or
     * behaviors, so no maintenance menu options appear.
     */
    override fun getMaintenanceBehaviors() = getConversation(getEntityId())
        .map(::extractMaintenanceBehaviors)

    private fun getConversation(entityId: String) =
        conversationRepository.observeConversation(entityId)
            .toOptionalLiveData()
            .toObservable()

    private fun extractMaintenanceBehaviors(
        conversationOptional: Optional<out Conversation>
    ) = conversationOptional.orNull()?.configurations?.behaviors.orEmpty()

    /**
     * combineLatest waits until all four sources have emitted once, then rebuilds on any change:
     * memberships first, then the mute status line, then at most one add-coworkers item.
     */
    override fun getListItems(): LiveData<List<DetailItem>> =
        Observable.combineLatest(
            getMembershipsObservable(),
            latestActivityTime,
            everyoneConversationOrganization,
            canUserAddToParentOrganization,
            { list, muteEndTime, orgIdOptional, addToParentOrganization ->
                val items = ArrayList<DetailItem>().apply {
                    addAll(list)
                    add(formatMuteStatus(muteEndTime, resources))
                    // optional if non-null add co-worker item
                    orgIdOptional.orNull()?.let {
                        // The item is added only when this conversation is the organization's
                        // everyone conversation and the invite rules let the current user add
                        // people.
                        if (addToParentOrganization) {
                            add(AddCoworkersItem(it))
                        }
                    }
                }.toList()
                items
            }
        ).toLiveData()

    /**
     * Mute end time for the current user in this conversation, fed to formatMuteStatus.
     */
    private val latestActivityTime: Observable<Long>
        get() = permissionFactory.observeMuteEndTime(currentUserId, getEntityId())

    /**
     * Being a getter, each reader builds its own chain and its own repository subscription; an
     * absent parent maps to an absent organization.
     */
    private val organization: Observable<Optional<Organization>>
        get() = getScreenParentReference()
            .flatMap(::resolveParentReference)

    private fun resolveParentReference(
        parentTimestampedItemOptional: Optional<EntityReference>
    ): Observable<Optional<Organization>> =
        parentTimestampedItemOptional
            .orNull()
            ?.let {
                organizationRepository.getOrganization(it.id)
                    .toOptionalLiveData()
                    .toObservable()
            }
            ?: Observable.just(Optional.absent())

    private val everyoneConversationOrganization: Observable<Optional<EntityReference>>
        get() = organization
            .map { findEveryoneOrganization(it) }
            .distinctUntilChanged() // avoid duplicate emissions

    /**
     * Worked example: entity id c1 and organization o1 whose everyoneConversationId.id is c1 give
     * reference (o1, ORGANIZATION); a different id, a missing organization or a null organization
     * id gives absent.
     */
    private fun findEveryoneOrganization(
        organizationOptional: Optional<Organization>
    ): Optional<EntityReference> =
        organizationOptional.orNull()
            .let { organization ->
                val shouldReturnReference =
                    organization?.everyoneConversationId?.id == getEntityId()
                val organizationId = organization?.id
                if (organizationId != null && shouldReturnReference)
                    EntityReference(organizationId, EntityType.ORGANIZATION).toOptional() else Optional.absent()
            }

    /**
     * distinctUntilChanged keys on the adminsOnly flag alone, so the admin check below is re-run
     * only when that flag changes, not on other organization updates.
     */
    private val canUserAddToParentOrganization: Observable<Boolean>
        get() = organization
            .distinctUntilChanged { organization ->
                // Wrapped, so a missing flag is a key of its own rather than matching false.
                Optional.fromNullable(getUserCanAddToOrganization(organization))
            }
            .flatMap(::checkAddToOrganization)

    private fun checkAddToOrganization(
        organizationOptional: Optional<Organization>
    ): Observable<Boolean> {
        val organization = organizationOptional.orNull()

        // adminsOnly true requires an organization admin check (false if the id is null), false
        // lets anyone add, and null, including no organization, settings or invite, means nobody
        // can add.
        return when (organization?.settings?.invite?.adminsOnly) {
            true -> organization.id
                ?.let { permissionFactory.isOrganizationAdmin(currentUserId, it) }
                ?: Observable.just(false)
            false -> Observable.just(true)
            null -> Observable.just(false)
        }
    }

    private fun getUserCanAddToOrganization(
        organizationOptional: Optional<Organization>
    ) = organizationOptional.orNull()?.settings?.invite?.adminsOnly

    /**
     * An absent organization means a plain conversation, so the internal add-to-conversation route
     * is built from the conversation id; an everyone conversation routes to adding coworkers to
     * the organization instead.
     */
    private fun postAddToConversationRoute(
        optionalOrganizationId: Optional<EntityReference>
    ) {
        val organizationId = optionalOrganizationId.orNull()?.id

        val openLocation =
            if (organizationId == null) {
                RouteType.INTERNAL_ADD_TO_CONVERSATION.mFormattableFormat.format(getEntityId())
            } else {
                RouteType.ADD_COWORKER.mFormattableFormat.format(organizationId)
            }.let { DetailAction.OpenLocation(it) }

        actionResults.postValue(openLocation)
    }

    override fun getTitle(): String =
        resources.getString(DetailsStringIds.details_details)

    /**
     * UserApiAction goes to the user repository and ConversationApiAction to the conversation
     * repository; any other ApiAction subtype throws IllegalArgumentException.
     */
    override fun invokeApiAction(apiAction: ApiAction): Single<out ApiResult<out Any>> =
        when (apiAction) {
            is UserApiAction -> userRepository.mapOtherAction(
                apiAction
            )
            is ConversationApiAction -> conversationRepository.mapDetailAction(apiAction)
            else -> throw IllegalArgumentException("Unhandled apiAction: $apiAction")
        }

    /**
     * parentReference is not used; each emission of the everyone-conversation lookup posts a fresh
     * add route, and the LiveData itself carries only Unit.
     */
    override fun getEntityState(parentReference: EntityReference): LiveData<Unit> =
        // determine what type of add conversation this should trigger
        everyoneConversationOrganization
            .map(::postAddToConversationRoute)
            .toLiveData()

    /**
     * Options keep a fixed order of clear, export, leave, and distinctUntilChanged compares the
     * lists by content so an equal set is not pushed again.
     */
    override fun getMemberMenuOptions(): LiveData<out List<MemberMenuOption>> =
        Observable.combineLatest(
            getMaintenanceBehaviors(),
            getScreenMemberships(),
            { behaviors, memberships ->
                val options = ArrayList<MemberMenuOption>()
                if (behaviors.contains(MaintenanceBehavior.CLEAR)) {
                    options.add(MemberMenuOption.CLEAR_HISTORY)
                }
                if (behaviors.contains(MaintenanceBehavior.EXPORT_CONTENT)) {
                    options.add(MemberMenuOption.EXPORT_CONVERSATION)
                }
                // Leave needs the LEAVE behavior and a USER membership whose id is the current
                // user.
                if (behaviors.contains(MaintenanceBehavior.LEAVE) &&
                    memberships
                        .any { it.membershipId.entityType == EntityType.USER && it.membershipId.id == currentUserId }
                ) {
                    options.add(MemberMenuOption.LEAVE_CONVERSATION)
                }
                options
            })
            .distinctUntilChanged()
            .toLiveData()

    /**
     * Tapping a group opens its detail route as a side effect; returning null supplies no action
     * list for the group.
     */
    override fun getGroupDetailActions(groupId: String): Observable<List<ListItem>>? {
        actionResults.postValue(RouteType.GROUP_DETAIL_ALT.mFormattableFormat.format(groupId).let { DetailAction.OpenLocation(it) })
        return null
    }

    /**
     * The current user gets no remove entry; anyone else gets a confirmation dialog carrying
     * RemoveConversationUser for this conversation.
     */
    override fun buildRemoveAction(userId: String, userName: String, flag: Boolean): ListItem? =
        when {
            currentUserId == userId -> null
            else -> DetailsStringIds.details_remove_from_conversation to
                    MessageDialog(
                        resources.getString(DetailsStringIds.details_remove_x, userName),
                        resources,
                        ConversationApiAction.RemoveConversationUser(getEntityId(), userId)
                    )
        }?.let { (title, action) ->
            ListItem.Text(resources.getString(title), 10, "remove", action)
        }

    /**
     * Each of these three posts its action to actionResults and also returns it, which gives the
     * fragment's when branches a value.
     */
    fun clearHistory(): ConversationApiAction.ClearHistory =
        ConversationApiAction.ClearHistory(getEntityId()).also(actionResults::postValue)

    fun exportConversation(): DetailAction.ExportAction =
        DetailAction.ExportAction(getEntityId()).also(actionResults::postValue)

    /**
     * Leaving reuses RemoveConversationUser with the current user's id, wrapped in
     * LeaveConversation and shown through a dialog.
     */
    internal fun leaveConversation(): LeaveConversationDialog =
        LeaveConversationDialog(
            resources,
            DetailAction.LeaveConversation(
                ConversationApiAction.RemoveConversationUser(getEntityId(), currentUserId)
            )
        ).also(actionResults::postValue)
}
