/*
 * Backs an inbox screen: it reads the organization id and entity type from saved navigation
 * arguments, builds an options-menu config from the current user's avatar and the organization's
 * name, and keeps filter and expand state in relays that always hold a latest value. Actions on
 * entries (archive toggling, unblock prompts, opening an entry's route) call repositories and
 * report outcomes by posting command objects into actionResults rather than returning them.
 * Pending navigation is exposed through observeNavigation and silenced once dismiss is called.
 * Clearing the view model tells eight of the repositories to stop listening.
 */
package io.crew.home.inbox

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import app.cache.groups.observeCanCreateGroupConversation
import app.data.InboxEntryRepository
import app.data.MessageRepository
import app.data.AddOnCache
import app.data.OrganizationRepository
import app.data.CompositeMembershipRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.data.MetadataLiveData
import app.data.CardRepository
import app.di4.RepositoryContainer
import app.dialogs.DialogAction
import app.dialogs.UnblockUserDialog
import app.model.User
import app.model.fullNameOrEmpty
import app.listdiff.ObservableStore
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import app.lifecycle.rx.unitLiveData
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.avatar.userAvatar
import app.resources4.OptionalFactory
import app.org.Organization
import app.consent.DeepLinkMatcher
import app.ui.LocationResult
import app.ui.runShiftAction
import api.ApiResult
import api.CrewError
import io.crew.extendedui.avatar.AvatarEntity
import io.crew.android.models.sqmigration.MigrationDecision
import io.crew.constants.routing.RouteType
import com.google.common.base.Optional
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.BiFunction
import okhttp3.ResponseBody

/**
 * The internal constructor limits creation to code in the same module.
 */
class InboxViewModel internal constructor(
    private val savedState: SavedStateHandle,
    val currentUserId: String,
    val inboxRepository: InboxEntryRepository,
    internal val messageRepository: MessageRepository,
    val addOnRepository: AddOnCache,
    val organizationRepository: OrganizationRepository,
    val organizationMembershipRepository: CompositeMembershipRepository,
    private val userRelationshipRepository: UserRelationshipLiveData,
    val userRepository: UserRepository,
    val userCache: ObservableStore<User>,
    val conversationMetadataRepository: MetadataLiveData,
    val cardRepository: CardRepository,
    val permissionFactory: RepositoryContainer,
    application: Application,
) : AndroidViewModel(application) {

    /**
     * Each access rebuilds the args from savedState; the two fields below read it once, during
     * construction, so later changes to saved state do not reach them.
     */
    private val sessionContext: InboxFragmentArgs
        get() = InboxFragmentArgs.fromSavedStateHandle(savedState)

    val organizationId = sessionContext.scopeEntityId
    val entityType = sessionContext.scopeEntityType

    val combinedData = createVersioned<CrewError>()
    /**
     * One shared channel for results of several kinds (ItemArchiveToggle, UnblockUserDialog,
     * DownloadTeamApp, TeamAppMigration, LocationResult), so observers must dispatch on the posted
     * type.
     */
    val actionResults = createVersioned<Any>()
    val loadingState = MutableLiveData<Boolean>()
    val showEmptyState = MutableLiveData<Boolean>()
    val pendingNavigation = MutableLiveData<InboxItem.UnreadMessages?>()
    val badgeCount = MutableLiveData<Int>().apply { postValue(8) }

    /**
     * Read by resolveItemAction; if nothing was set, a migration route yields TeamAppMigration
     * with null modals and showOptOutButton true, since null differs from OPT_OUT.
     */
    val migrationState = MutableLiveData<SquareMigrationInbox>()

    val messageText = MutableLiveData<String>()

    /**
     * Once set by dismiss, nothing here resets it.
     */
    private var isDismissed = false

        /**
         * Seeded with false so new subscribers get a value at once; setCollapsed stores the
         * inverse of its argument.
         */
        val expandRelay: BehaviorRelay<Boolean> =
            BehaviorRelay.create<Boolean>().apply { accept(false) }

        /**
         * combineLatest emits only after both the avatar and the name sources have emitted; avatar
         * repeats are dropped by distinctUntilChanged, name repeats are not.
         */
        val optionsMenuConfig: LiveData<InboxOptionsMenuConfig> =
            Observable.combineLatest(
                userRepository.getUserLive(currentUserId).toOptionalLiveData().toFlowable().toObservable()
                    .map(::mapUserAvatar).distinctUntilChanged(),
                organizationRepository.getOrganization(organizationId).toOptionalLiveData()
                    .toFlowable().toObservable().map(::mapOrgName),
                InboxDataCombiner<Optional<AvatarEntity.UserAvatarEntity>, String, InboxOptionsMenuConfig>()
            ).toLiveData()

        val filterRelay: BehaviorRelay<InboxFilter> =
            BehaviorRelay.create<InboxFilter>().apply { accept(InboxFilter.ALL_MESSAGES) }

        val queryText = MutableLiveData<String>().apply { value = "" }

        val context: Context
            get() = getApplication<Application>().applicationContext

        /**
         * Each read builds a new LiveData from the repository, so callers should read it once and
         * keep it.
         */
        val observePermission: LiveData<Boolean>
            get() = permissionFactory.observeCanCreateGroupConversation(
                currentUserId,
                organizationId
            ).toLiveData()

        fun observeNavigation(): LiveData<InboxItem.UnreadMessages?> {
            // The map reruns only when pendingNavigation changes; dismiss posts null so observers
            // are updated, and every later value maps to null.
            return pendingNavigation.map { candidate -> candidate.takeUnless { this.isDismissed } }
        }

        fun dismiss() {
            isDismissed = true
            pendingNavigation.postValue(null)
        }


    /**
     * The casts ignore the type parameters: the first argument must be an Optional avatar and the
     * second a String, and the config is always built with true as its middle value.
     */
    private class InboxDataCombiner<T1 : Any, T2 : Any, R : Any> : BiFunction<T1, T2, R> {

        @Suppress("UNCHECKED_CAST")
        override fun apply(t1: T1, t2: T2): R {
            val orgName = t2 as String
            val userAvatar = (t1 as Optional<AvatarEntity.UserAvatarEntity?>).orNull()
            return InboxOptionsMenuConfig(orgName, true, userAvatar) as R
        }
    }

    override fun onCleared() {
        addOnRepository.stopListening()
        organizationMembershipRepository.stopListening()
        organizationRepository.stopListening()
        inboxRepository.stopListening()
        messageRepository.stopListening()
        userRepository.stopListening()
        conversationMetadataRepository.stopListening()
        cardRepository.stopListening()
        super.onCleared()
    }

    /**
     * A missing user gives an absent Optional rather than null.
     */
    private fun mapUserAvatar(optional: Optional<User>): Optional<AvatarEntity.UserAvatarEntity> =
        OptionalFactory.ofNullable(optional.orNull()?.userAvatar())

    /**
     * A missing organization or null name gives an empty string.
     */
    private fun mapOrgName(optional: Optional<Organization>): String =
        optional.orNull()?.name.orEmpty()

    fun setFilter(filterOption: InboxFilter) {
        filterRelay.accept(filterOption)
    }

    /**
     * For example, setCollapsed(true) pushes false into expandRelay.
     */
    fun setCollapsed(isExpanded: Boolean) {
        expandRelay.accept(isExpanded.not())
    }


    /**
     * Null or non-InboxEntry events return unitLiveData; blocked entries go to loadItemAvatar,
     * others to archiveItem with isArchiveItem as the current archive state.
     */
    fun handleInboxEvent(event: InboxItem?): LiveData<Unit> {
        return (event as? InboxItem.InboxEntry)?.let {
            when {
                it.isBlockedItem() -> loadItemAvatar(it.id)
                else -> archiveItem(it.id, it.isArchiveItem())
            }
        } ?: unitLiveData()
    }

    /**
     * A true isArchived calls unarchive, false calls archive; the returned LiveData emits Unit
     * whether or not the call succeeded.
     */
    fun archiveItem(itemId: String, isArchived: Boolean): LiveData<Unit> {
        val result = if (isArchived) {
            inboxRepository.unarchive(itemId)
        } else {
            inboxRepository.archive(itemId)
        }
        return result
            .map { notifyArchiveResult(itemId, isArchived, this, it) }
            .toLiveDataSingle()
    }

    private fun notifyArchiveResult(
        itemId: String,
        isArchived: Boolean,
        model: InboxViewModel,
        it: ApiResult<*>
    ): Unit {
        // Only success posts, with the new state: archiving (isArchived false) posts
        // ItemArchiveToggle(itemId, true); failures post nothing.
        if (it.isSuccess()) {
            model.actionResults.postValue(InboxCommand.ItemArchiveToggle(itemId, isArchived.not()))
        }
        return Unit
    }

    fun observeCanArchive(): LiveData<Boolean> {
        return organizationRepository.optInToMigration(organizationId).toLiveDataSingle()
    }

    fun observeCanManage(): LiveData<Boolean> {
        return organizationRepository.optOutOfMigration(organizationId).toLiveDataSingle()
    }

    /**
     * Takes the first non-null entry, looks up its other member (an empty id when there is none),
     * takes the first non-null user, then builds an UnblockUserDialog with a Swap from the current
     * user to that user and posts it to actionResults.
     */
    fun loadItemAvatar(itemId: String): LiveData<Unit> {
        return inboxRepository.observeById(itemId)
            .filterNonNull()
            .takeFirst()
            .switchMap {
                userRepository.getUserLive(it.getOtherMemberUserId()?.id.orEmpty())
                    .filterNonNull()
                    .takeFirst()
            }.map { user ->
                UnblockUserDialog(
                    user.fullNameOrEmpty,
                    context.resources,
                    DialogAction.TargetedAction.Swap(currentUserId, user.id),
                ).also {
                    actionResults.postValue(it)
                }
                Unit
            }
    }

    /**
     * Location priority: the entry's own location, then the conversation-thread route formatted
     * with the conversation id, else none; with no entry or no location the method only fetches
     * the entry and posts nothing.
     */
    fun resolveItemAction(itemId: String): LiveData<ApiResult<ResponseBody>> {
        return inboxRepository
            .observeById(itemId)
            .toOptionalLiveData()
            .takeFirst()
            .switchMap { result ->
                val itemLocation = result.orNull()?.let { entry ->
                    when {
                        !entry.getLocation().isNullOrEmpty() -> entry.getLocation()
                        !entry.getConversationId()?.id.isNullOrEmpty() ->
                            RouteType.CONVERSATION_THREAD.mFormattableFormat.format(entry.getConversationId()?.id)

                        else -> null
                    }
                } ?: return@switchMap inboxRepository.fetchInboxEntry(itemId).toLiveDataSingle()

                // Entries whose location matches the migration pattern post a migration command
                // instead of a LocationResult.
                if (DeepLinkMatcher.matches(itemLocation, "/organizations/{organizationId}/sq-migrate/")) {
                    // Migration route: offer the download prompt or the migration flow
                    val value = migrationState.value
                    // The download prompt wins when the modal flag is set or the decision is
                    // OPT_IN.
                    if (value != null && (value.showDownloadModal || value.decision == MigrationDecision.OPT_IN)) {
                        actionResults.postValue(
                            InboxCommand.DownloadTeamApp(value.downloadModal)
                        )
                    } else {
                        actionResults.postValue(
                            InboxCommand.TeamAppMigration(
                                ownerMigrationModal = value?.ownerModal,
                                activateModal = value?.activateModal,
                                optOutModal = value?.optOutModal,
                                downloadModal = value?.downloadModal,
                                showOptOutButton = value?.decision != MigrationDecision.OPT_OUT
                            )
                        )
                    }
                } else {
                    // internal route
                    val conversationItem = !result.orNull()?.getConversationId()?.id.isNullOrEmpty()
                    actionResults.postValue(LocationResult(itemLocation, conversationItem))
                }

                // On both branches the fetched entry result is what the caller observes; the
                // posted commands are side effects.
                inboxRepository.fetchInboxEntry(itemId).toLiveDataSingle()
            }

    }

    /**
     * Only TargetedAction runs through runShiftAction; any other action becomes Single.never, so
     * the returned LiveData never emits.
     */
    fun executeApiAction(apiAction: DialogAction): LiveData<out ApiResult<*>> {
        return (if (apiAction is DialogAction.TargetedAction) {
            userRelationshipRepository.runShiftAction(apiAction)
        } else {
            Single.never<ApiResult<ResponseBody>>()
        }).toLiveDataSingle()
    }

}
