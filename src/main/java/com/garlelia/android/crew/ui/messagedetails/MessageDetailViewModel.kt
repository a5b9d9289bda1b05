/*
 * Backs a message detail sheet by observing one message, its conversation, the conversation's
 * parent organization, the sender's relationship to the current user and both users' organization
 * memberships, and exposing the results as LiveData for the screen. Work starts when the lifecycle
 * owner reaches ON_START: the conversation stream feeds onSourceChanged and observeMessage, which
 * in turn load report categories, the organization, permissions and memberships. Each result is
 * stored in a shared field and then refreshActions runs, which recomputes every action flag from
 * all fields at once. Results can arrive in any order, so every field is treated as possibly still
 * null. User actions come in through handleAction and the public block, report, reaction and
 * suspension methods, and each response is posted to its own LiveData. onStop clears the three
 * disposable groups and stops the repositories' listening.
 */
package com.garlelia.android.crew.ui.messagedetails

import app.analytics.ClientEventTracker
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import api.fromResult
import content.theme.AwardReason
import app.listdiff.Payload
import app.listdiff.ObservableStore
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption
import app.config3.AppConfigRepository
import conversation.ConversationSettings
import app.data.CompositeMembershipRepository
import app.data.ConversationRepository
import app.data.MessageRepository
import app.data.OrganizationMembershipRepository
import app.data.UserRelationshipLiveData
import app.data.UserRepository
import app.di4.RepositoryContainer
import app.crew.model.EntityReference
import app.crew.model.wrapNullable
import app.crew.model.organizationId
import app.events3.EventBusHolder
import app.image.CloudinaryUrls
import app.image.MaxTextureSize
import io.crew.android.models.conversation.BlockActivityStatus
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.models.user.UserType
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.addTo
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toObservable
import app.membership.ConversationInfo
import app.membership.TeamMembership
import app.message.reactions.BlockResponseViewItem
import app.message.reactions.DeleteMessageRequest
import app.message.reactions.IncidentsRepository
import app.message.reactions.MessageActionListener
import app.message.reactions.MessageDetailState
import app.message.reactions.MessageDetailViewItem
import app.message.reactions.MessageDetailsEvent
import app.message.reactions.MessageDetailsEventWrapper
import app.message.reactions.MessageViewItem
import app.message.reactions.ReactionAnimationViewItem
import app.message.reactions.ReportCategory
import app.message.reactions.ReportMsgStateViewItem
import app.message.reactions.SuspendUserViewItem
import app.message.reactions.UiStateViewItem
import app.message.reactions.UnBlockResponseViewItem
import org.joda.time.DateTime
import app.org.Organization
import permissions.PermissionRequester
import permission.isOrganizationAdmin
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.rx3.unwrapOptional
import app.model.User
import app.model.emptyUser
import app.model.fullNameOrEmpty
import app.util3.PhotoUtils
import java.util.Locale
import app.cache.SharedPrefsStore
import com.garlelia.android.crew.persistence.SimpleStorageSource

/**
 * canEdit is only passed on to MessageObserver, where it has the same effect as the current user
 * being the sender: it selects ReplyStarted and hides more details.
 */
class MessageDetailViewModel(
    private val messageRepository: MessageRepository,
    private val incidentsRepository: IncidentsRepository,
    private val userRelationshipsRepository: UserRelationshipLiveData,
    private val permissionPrompter: PermissionRequester,
    private val maximumBitmapSizeDetector: MaxTextureSize,
    private val messageDetailsCallback: MessageActionListener,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val compositeOrganizationMembershipRepository: CompositeMembershipRepository,
    private val eventTracker: ClientEventTracker,

    private val lifecycleOwner: LifecycleOwner,
    val currentUserId: String,
    val conversationId: String,
    val messageId: String,
    private val canEdit: Boolean,
    private val userCache: ObservableStore<User>,
    private val organizationsCache: ObservableStore<Organization>,
    private val conversationRepository: ConversationRepository,
    private val userRepository: UserRepository,
    private val permissionFactory: RepositoryContainer,
    private val appConfigRepository: AppConfigRepository
) : ViewModel(), LifecycleObserver {

    /**
     * Report categories for the message, null until loadParticipants answers; the report option
     * needs a non-empty list, and showReportCategories needs a non-null one.
     */
    var participants: List<ReportCategory>? = null
    /**
     * The relationship between the current user and the sender; its block activity status decides
     * whether block or unblock is offered.
     */
    var relationship: ConversationInfo? = null
    /**
     * The organization's award reasons, set only in loadOrganizationRelationship; together with
     * restricted, a non-empty list makes startConversation show the block alert instead of
     * messaging.
     */
    private var mentions: List<AwardReason>? = null
    /**
     * True only when custom reasons are both enabled and required for the organization.
     */
    private var restricted: Boolean = false
    /**
     * The code here only ever sets this to true (in reply); it is passed as the last argument of
     * every MessageViewItem.
     */
    private var replying: Boolean = false
    /**
     * Holds the sender's membership in the source organization, filled by loadPermissions and read
     * by isCurrentMembershipInvitationPending and the suspend rule.
     */
    var currentMembership: TeamMembership? = null
    /**
     * Holds the membership of currentUserId in the source organization; isOtherUserBlocked reads
     * its pending-invitation flag.
     */
    var otherMembership: TeamMembership? = null
    /**
     * Once set, neither loadPermissions nor loadOrganizationRelationship replaces it, and
     * onSourceChanged does not reset it.
     */
    var tempOrganization: Organization? = null
        private set
    /**
     * The conversation's parent reference; getOrganizationId yields an id only for ORGANIZATION
     * parents, so every organization-based load is skipped for other parents.
     */
    private var tempTeamId: EntityReference? = null
    /**
     * Conversation settings, null until the first settings arrive; while null, readOnly,
     * onlyAdminsCanPost and allowTranslation all count as false.
     */
    private var permissions: ConversationSettings? = null

    /**
     * Every output below is written with setValue, which LiveData permits only on the main thread.
     */
    val messageState = MutableLiveData<MessageViewItem>()
    val screenState = MutableLiveData<MessageDetailsEventWrapper>()
    val deleteRequest = MutableLiveData<DeleteMessageRequest>()
    val sheetState = MutableLiveData<MessageDetailViewItem>()
    val suspendState = MutableLiveData<SuspendUserViewItem>()
    val reportState = MutableLiveData<ReportMsgStateViewItem>()
    val blockResult = MutableLiveData<BlockResponseViewItem>()
    val userStatusState = MutableLiveData<UnBlockResponseViewItem>()
    val actionsLiveData = MutableLiveData<UiStateViewItem>()
    val reactionState = MutableLiveData<ReactionAnimationViewItem>()

    /**
     * Immutable state replaced by copy: messageObserver sets message and onSourceChanged sets
     * isAdmin.
     */
    var messageHolder = MessageDetailState()

    /**
     * Last computed action flags. updateActions copies this value and does not touch
     * moreDetailsVisible, so the value set by MessageObserver persists.
     */
    var actions: UiStateViewItem = UiStateViewItem()

    /**
     * General subscriptions, cleared only in onStop.
     */
    private val disposables = CompositeDisposable()
    /**
     * Cleared on every onSourceChanged, so the admin check of a previous source stops.
     */
    private val conversationDisposables = CompositeDisposable()
    /**
     * Cleared at the start of each loadPermissions, so only the membership streams for the latest
     * organization and sender remain live.
     */
    private val messageDisposables = CompositeDisposable()

    /** The language the picker saved (MessageTranslationContentView), else the device's. */
    val translationLanguage: String
        get() = SharedPrefsStore(Application.getInstance(), SimpleStorageSource.MAIN).getString("selectedLanguage", Locale.getDefault().language)

    /**
     * Null emissions are ignored, so the last known message remains in messageHolder.
     */
    private val messageObserver = Observer<Message?> { message ->
        if (message != null) {
            messageHolder = messageHolder.copy(message = message)
            updateMessageState(message)
            updateActions(message)
        }
    }

    /**
     * Any cache change redraws state and actions, because the sender's name is read from the
     * cache. Nothing happens before a message has arrived.
     */
    private val userCacheObserver = Observer<Payload<User>> {
        val message = messageHolder.message
        if (message != null) {
            updateMessageState(message)
            updateActions(message)
        }
    }

    /**
     * Registering here makes onStart and onStop run with the owner's lifecycle. The screen starts
     * on the ReportSent event. It comes after the observers onStart reads, as an owner already
     * started runs onStart at once.
     */
    init {
        lifecycleOwner.lifecycle.addObserver(this)
        screenState.setValue(MessageDetailsEventWrapper(MessageDetailsEvent.ReportSent))
    }

    /** The message sender, who receives a gold star given from the detail sheet. */
    internal val userId: String?
        get() = messageHolder.message?.fromId?.id

    /**
     * The sender's cached User, looked up through userId; callers fall back to emptyUser when it
     * is missing.
     */
    private val currentUser: User?
        get() = userCache.get(userId ?: "")

    /**
     * For a parent of type ORGANIZATION with id "o1" this returns "o1"; any other parent type, or
     * no parent at all, returns null.
     */
    internal fun getOrganizationId(): String? {
        return if (tempTeamId?.entityType == EntityType.ORGANIZATION) tempTeamId?.id else null
    }

    /**
     * Each call adds a new one-shot request; once the answer arrives, refreshActions can show the
     * report option.
     */
    private fun loadParticipants(messageId: String) {
        incidentsRepository
            .getReportCategories(messageId)
            .subscribeSingle { response ->
                participants = response.body()
                refreshActions()
            }
            .addTo(disposables)
    }

    /**
     * Runs again whenever the conversation's parent changes. messageObserver stays registered,
     * while a fresh MessageObserver is added on each call to handle the first emission.
     */
    private fun observeMessage(messageId: String, canEdit: Boolean) {
        val msgLiveData = messageRepository.getMessage(messageId)
        msgLiveData
            .observe(lifecycleOwner, messageObserver)

        msgLiveData
            .observe(lifecycleOwner, MessageObserver(msgLiveData, canEdit))

        // These loads run before the message may have arrived, so anything keyed on the sender is
        // retried from MessageObserver.
        loadParticipants(messageId)
        loadOrganizationRelationship()
        loadPermissions()
    }

    /**
     * Handles only the first emission after observeMessage and chooses the opening screen event
     * and the more-details flag from it.
     */
    private inner class MessageObserver(
        private val liveData: LiveData<Message>,
        private val messageSearchResult: Boolean
    ) : Observer<Message?> {
        override fun onChanged(msg: Message?) {
            // Removing itself first makes it run once; later updates reach only messageObserver.
            liveData.removeObserver(this)
            val isFrom = currentUserId == msg?.fromId?.id
            // Example: if currentUserId "u1" sent the message, the result is ReplyStarted; if
            // another user sent it and canEdit is false, the result is ReportSent with
            // moreDetailsVisible true.
            if (isFrom || messageSearchResult) {
                screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.ReplyStarted)
            } else {
                screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.ReportSent)
            }
            // isTur is exactly the negation of the condition above.
            val isTur = !isFrom && !messageSearchResult
            actions = actions.copy(moreDetailsVisible = isTur)
            actionsLiveData.value = actions
            // The sender, whose relationship and membership are read, is known once the message is.
            loadUserRelationship()
            // Repeated here because the call from observeMessage may have run before userId was
            // known and skipped the membership streams.
            loadPermissions()
        }
    }

    private fun loadPermissions() {
        // Clearing before the early return means a non-organization source also drops the previous
        // membership streams.
        messageDisposables.clear()

        val organizationId = getOrganizationId() ?: return
        val senderUserId = userId
        // Without a sender, only the organization cache step below runs.
        if (senderUserId != null) {
            // Sender's membership is stored in currentMembership.
            compositeOrganizationMembershipRepository
                .observeByUserAndOrganization(senderUserId, organizationId)
                .filterNonNull()
                .toObservable()
                .subscribeFlowable { organizationMembership ->
                    currentMembership = organizationMembership
                    refreshActions()
                }
                .addTo(messageDisposables)

            // The current user's membership is stored in otherMembership.
            compositeOrganizationMembershipRepository
                .observeByUserAndOrganization(currentUserId, organizationId)
                .filterNonNull()
                .toObservable()
                .subscribeFlowable { organizationMembership ->
                    otherMembership = organizationMembership
                    refreshActions()
                }
                .addTo(messageDisposables)
        }

        // Filled only on the first load for which the cache holds the organization.
        if (tempOrganization == null) {
            organizationsCache.get(organizationId)?.let { organization ->
                tempOrganization = organization
                refreshActions()
            }
        }
    }

    /**
     * Zips the translation request with the current app config's languages, then posts both texts
     * and the language map to the sheet.
     */
    private fun translateMessage() {
        val message = messageHolder.message ?: return
        val messageId = message.id ?: return
        val translation = messageRepository.translateMessage(messageId, translationLanguage)
        // firstOrError turns the relay into a Single so it can be zipped with the translation
        // request.
        val language = RxJavaBridge.toV3Observable(appConfigRepository.appConfigRelayObservable)
            .unwrapOptional()
            .firstOrError()
            .map { appConfig ->
                appConfig.languages.orEmpty().filterNotNull().associateBy { it.code }
            }
        Singles.zip(translation, language)
            .subscribeSingle { (translateResult, languages) ->
                val translatedText = translateResult.getData()?.translatedText
                val translatedLanguage = translateResult.getData()?.language
                // The original text is read when the response arrives, so a message updated in the
                // meantime shows its newer text.
                val original = messageHolder.message?.text
                val originalLanguage = messageHolder.message?.dominantLanguage

                sheetState.value = MessageDetailViewItem.TranslateMessageViewItem(original, originalLanguage, translatedText, translatedLanguage, languages)
            }
            .addTo(disposables)
    }

    /**
     * Builds the display item from the message; replying comes from the field, not from the
     * message.
     */
    private fun updateMessageState(message: Message) {
        val senderIsCurrentUser = message.fromId?.id == currentUserId
        // The current user's own messages are labelled with the R.string.you string; any other
        // sender falls back to an empty user's name if not cached.
        val name = if (senderIsCurrentUser) {
            Application.getInstance().resources.getString(R.string.you)
        } else {
            val user = userCache.get(message.fromId?.id) ?: emptyUser()
            user.fullNameOrEmpty
        }
        val deleteState = message.deletedReason
        // A message counts as deleted when the user deleted it or when its reason is admin
        // redaction or the report threshold; other reasons do not count.
        val deleted = (
            message.userDeleted ||
            deleteState == Message.DeletedReason.ADMIN_REDACTED ||
            deleteState == Message.DeletedReason.USER_REPORTED_THRESHOLD
        )
        // Precedence is image caption, then video caption, then text. Inline video is not checked
        // here, although it does count for isVideo below.
        val text = when (message.hasImage()) {
            true -> message.image?.caption ?: ""
            else -> when (message.hasVideo()) {
                true -> message.video?.caption ?: ""
                else -> message.text ?: ""
            }
        }
        val time = DateTime(message.createdAt)
        val reactions = message.reactionSummary ?: emptyMap()
        val isText = message.type == Message.MessageType.TEXT
        val isImageLocal = message.hasImage()
        val isAudio = message.hasAudio()
        val isVideo = message.hasVideo() || message.isInlineVideo()
        val isFileVal = message.hasDocument()

        messageState.value = MessageViewItem(text, time, name, deleted, reactions, isText, isImageLocal, isAudio, isVideo, isFileVal, replying)
    }

    /**
     * The posted item carries an error only when the response has an error body; null means the
     * block succeeded.
     */
    fun blockUser() {
        val senderId = userId
            ?: return
        userRelationshipsRepository
            .blockUser(currentUserId, senderId)
            .subscribeSingle {
                val result = if (it.errorBody() != null) {
                    it.fromResult()
                } else {
                    null
                }
                blockResult.value = BlockResponseViewItem(result)
            }
            .addTo(disposables)
    }

    /**
     * Same shape as blockUser: a null status means the unblock succeeded.
     */
    fun unBlockUser() {
        val userId = userId
            ?: return
        userRelationshipsRepository
            .unblockUser(currentUserId, userId)
            .subscribeSingle {
                val status = if (it.errorBody() != null) {
                    it.fromResult()
                } else {
                    null
                }
                userStatusState.value = UnBlockResponseViewItem(status)
            }
            .addTo(disposables)
    }

    /**
     * Only posts the sender for the suspend dialog; no request is made here.
     */
    private fun prepareSuspend() {
        val user = currentUser ?: emptyUser()
        suspendState.value = SuspendUserViewItem(user)
    }

    /**
     * handleAction passes null for ACTION_UNSUSPEND. The entity reference points at this message,
     * using its updatedAt time or 0 when there is none.
     */
    fun unsuspendUser(suspendedUntil: Long?) {
        val userId = userId
        val entityReference = EntityReference(
            messageId,
            EntityType.MESSAGE,
            messageHolder.message?.updatedAt ?: 0L
        )
        val organizationId = getOrganizationId()
        // If either the organization or the sender is missing, nothing is sent and nothing is
        // posted.
        if (organizationId != null && userId != null) {
            organizationMembershipRepository.updateMembershipSchedule(organizationId, userId, suspendedUntil, entityReference)
                .subscribeSingle {
                    // On failure nothing is posted. On success, a non-null suspendedUntil posts
                    // SuspendUserSuccess and null posts Retry via showLoading.
                    if (it.isSuccess()) {
                        refreshActions()
                        if (suspendedUntil != null) {
                            showUnsuspended()
                        } else {
                            showLoading()
                        }
                    }
                }
                .addTo(disposables)
        }
    }

    fun onBlockAlertCancelled() {
        // Every alert result event carries a single "result" property, either "cancel" or
        // "confirm".
        val properties = LinkedHashMap<Any, Any>()
        properties["result"] = "cancel"
        eventTracker.trackEventWithParams(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_BLOCK_ALERT_RESULT, properties)
    }

    fun onBlockAlertConfirmed() {
        val properties = LinkedHashMap<Any, Any>()
        properties["result"] = "confirm"
        eventTracker.trackEventWithParams(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_BLOCK_ALERT_RESULT, properties)
    }

    fun onBlockAlertShown() {
        eventTracker.trackEvent(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_BLOCK_ALERT)
    }

    fun onUnblockAlertCancelled() {
        val properties = LinkedHashMap<Any, Any>()
        properties["result"] = "cancel"
        eventTracker.trackEventWithParams(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_UNBLOCK_ALERT_RESULT, properties)
    }

    fun onUnblockAlertConfirmed() {
        val properties = LinkedHashMap<Any, Any>()
        properties["result"] = "confirm"
        eventTracker.trackEventWithParams(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_UNBLOCK_ALERT_RESULT, properties)
    }

    fun onUnblockAlertShown() {
        eventTracker.trackEvent(currentUserId, getOrganizationId(), ClientEventCategory.MESSAGE_DETAILS, ClientEventName.USER_UNBLOCK_ALERT)
    }

    /**
     * The response is ignored; the screen asks for this through deleteRequest, which requestDelete
     * fills.
     */
    fun deleteMessage(messageId: String) {
        messageRepository.deleteMessage(messageId).subscribeSingle {
        }.addTo(disposables)
    }

    /**
     * Posts a ReportMsgStateViewItem with a null error on success, or with the response's error
     * otherwise. Nothing happens if there is no message or it has no id.
     */
    fun reportIncident(incidentType: IncidentsWebserviceRequestBody.IncidentType) {
        val message = messageHolder.message
            ?: return
        val messageId = message.id
            ?: return
        incidentsRepository
            .reportMessage(messageId, incidentType)
            .subscribeSingle { response ->
                val user = currentUser ?: emptyUser()
                val error = if (!response.isSuccessful) response.fromResult() else null
                reportState.setValue(
                    ReportMsgStateViewItem(
                        messageId,
                        user,
                        incidentType,
                        error
                    )
                )
            }
            .addTo(disposables)
    }

    /**
     * Fed by deleteSubject. It marks the incoming object as deleted and redraws from it, but
     * messageHolder keeps its own copy. TextUtils.isEmpty also skips null ids.
     */
    fun onMessageUpdated(message: Message) {
        if (!TextUtils.isEmpty(message.id)) {
            if (message.id == messageHolder.message?.id) {
                message.userDeleted = true
                updateMessageState(message)
            }
        }
    }

    /**
     * Returns early for the reserved sender, for restricted organizations with award reasons, and
     * for bot senders; otherwise it requests a direct message with the sender.
     */
    fun startConversation() {
        val message = messageHolder.message
        // Reserved sender id; no conversation is started with it.
        if (message != null && message.fromId?.id == "000000000000000000000001") {
            return
        }

        // Example: with two award reasons, custom reasons enabled and required, the block alert is
        // shown and no request is made.
        if (!mentions.isNullOrEmpty() && restricted) {
            showBlockAlert()
            return
        }
        val message1 = messageHolder.message ?: return
        val senderId = message1.fromId?.id
        // senderId!! throws when the message has no sender id.
        val user = userCache.get(senderId!!)
        if (user?.type == UserType.BOT) {
            return
        }
        // When the response carries a conversation with an id, that id is posted as
        // GoldStarReasonSnackbar.
        userRepository.sendDirectMessage(1, senderId, conversationId, null, null).subscribeSingle {
            val redirectConversation = it.getData()
            if (redirectConversation != null) {
                redirectConversation.id?.let { id -> showBlockedUserNotice(id) }
            }
        }

        // Runs right after the request is sent, without waiting for its response.
        refresh()
    }

    /**
     * The animation is posted before anything else, even when there is no message. onCancel runs
     * only after a response with no error.
     */
    fun addReaction(reactionType: Message.ReactionType) {
        val reactionOption = ReactionOption.fromReactionType(reactionType)
        if (reactionOption != null) {
            reactionState.value = ReactionAnimationViewItem(reactionOption)
        }
        val messageId = messageHolder.message?.id
            ?: return
        messageRepository
            .reactToMessage(messageId, reactionType)
            .subscribeSingle {
                if (it.getError() == null)
                    messageDetailsCallback.onCancel()
            }
            .addTo(disposables)
    }

    /**
     * Stores the parent and restarts the admin check for its organization; a null source or one
     * with no organization leaves isAdmin unchanged.
     */
    fun onSourceChanged(source: EntityReference?) {
        tempTeamId = source
        conversationDisposables.clear()

        if (source != null) {
            val teamId = source.organizationId
            if (teamId != null)
                // Each emission reloads the organization and permissions before storing isAdmin,
                // which feeds canDelete and reply visibility.
                permissionFactory.isOrganizationAdmin(currentUserId, teamId)
                    .subscribeFlowable {
                        loadOrganizationRelationship()
                        loadPermissions()
                        messageHolder = messageHolder.copy(isAdmin = it)
                        refreshActions()
                    }
                    .addTo(conversationDisposables)
        }
    }

    /**
     * Caches the organization of the current source together with its award reasons and
     * whether custom reasons are both enabled and required.
     */
    private fun loadOrganizationRelationship() {
        val organizationId = getOrganizationId()
        if (organizationId != null && tempOrganization == null) {
            organizationsCache.get(organizationId)?.let { organization ->
                tempOrganization = organization
                mentions = organization.awardReasons
                val customSettings = organization.settings?.customReasonsSettings
                // Example: enabled true with required false gives restricted false.
                restricted = customSettings?.enabled == true && organization.settings?.customReasonsSettings?.required == true
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // observeForever is not tied to the owner, so onStop must remove this observer.
        userCache.observe().observeForever(userCacheObserver)

        // Each start here is paired with a stop in onStop.
        compositeOrganizationMembershipRepository.startListening()
        messageRepository.startListening()
        conversationRepository.startListening()

        // Propagates when conversation details are loaded
        val conversationObservable = conversationRepository
            .observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .share()

        // Propagates when conversation permissions change.
        conversationObservable
            .filter { it.settings != null }
            .map { it.settings!! }
            .distinctUntilChanged()
            .subscribeFlowable { permissions ->
                this.permissions = permissions
                refreshActions()
            }
            .addTo(disposables)

        // Reacts to the conversation's parent (its source) changing, then observes the message.
        conversationObservable
            .map { it.parentId.wrapNullable() }
            .distinctUntilChanged()
            .subscribeFlowable { payload ->
                onSourceChanged(payload.reference)
                // observeMessage runs after onSourceChanged so that getOrganizationId already
                // reflects the new parent when permissions load.
                observeMessage(messageId, canEdit)
            }
            .addTo(disposables)

        // Messages from deleteSubject are matched against this message in onMessageUpdated.
        messageRepository
            .deleteSubject
            .subscribeFlowable { onMessageUpdated(it) }
            .addTo(disposables)

        // Listen for events
        EventBusHolder.getBus().register(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        userCache.observe().removeObserver(userCacheObserver)

        compositeOrganizationMembershipRepository.stopListening()
        messageRepository.stopListening()
        conversationRepository.stopListening()

        // clear keeps each CompositeDisposable usable, so the next onStart can add to it again.
        disposables.clear()
        conversationDisposables.clear()
        messageDisposables.clear()
        EventBusHolder.getBus().unregister(this)
    }

    /**
     * Each call adds another subscription to disposables; MessageObserver calls it once per
     * observeMessage.
     */
    private fun loadUserRelationship() {
        val otherUserId = userId
            ?: return
        userRelationshipsRepository
            .observeReversePairRelationship(currentUserId, otherUserId)
            .filterNonNull()
            .toObservable()
            .subscribeFlowable { s: ConversationInfo ->
                relationship = s
                refreshActions()
            }
            .addTo(disposables)
    }

    fun copyMessageText() {
        messageHolder.message?.text?.let {
            PhotoUtils.copyText(it)
        }
    }

    /**
     * Sets replying and redraws, so the next MessageViewItem carries it.
     */
    private fun reply() {
        val msg = messageHolder.message ?: return
        replying = true
        updateMessageState(msg)
    }

    /**
     * Posts Dismissed and an all-default UiStateViewItem, so the options shown are reset.
     */
    private fun showBlockAlert() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.Dismissed)
        actionsLiveData.value = UiStateViewItem()
    }

    /**
     * Posts default flags instead of actions, while the computed flags stay in actions.
     */
    fun hideMoreDetails() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.CopySucceeded)
        actionsLiveData.value = UiStateViewItem()
    }

    /**
     * Restores the last computed flags that hideMoreDetails replaced.
     */
    fun showMoreDetails() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.DownloadStarted)
        actionsLiveData.value = actions
    }

    /**
     * Passes the message with the sender's display name to the callback; the current user is
     * labelled with R.string.yourself.
     */
    fun openMessageSender() {
        val message1 = messageHolder.message ?: return
        val fromId = message1.fromId?.id
        val fromName = if (fromId == currentUserId) {
            Application.getInstance().resources.getString(R.string.yourself)
        } else {
            val user = userCache.get(fromId) ?: emptyUser()
            user.fullNameOrEmpty
        }
        messageDetailsCallback.onMessageAction(message1, fromName)
    }

    /**
     * Resets to ReportSent, then recomputes actions if a message is known.
     */
    fun refreshMessageState() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.ReportSent)
        val message = messageHolder.message
        if (message != null) {
            updateActions(message)
        }
    }

    private fun showLoading() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.Retry)
    }

    private fun showUnsuspended() {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.SuspendUserSuccess)
    }

    /**
     * startConversation passes the redirect conversation's id as this argument.
     */
    private fun showBlockedUserNotice(organization: String) {
        screenState.value = MessageDetailsEventWrapper(MessageDetailsEvent.GoldStarReasonSnackbar(organization))
    }

    fun refresh() {
        refreshMessageState()
    }

    /**
     * The id of the card the message links to, or null.
     */
    fun getLinkedEntityId(): String? {
        return messageHolder.message?.cardId?.id
    }

    fun isCurrentMembershipInvitationPending(): Boolean {
        return currentMembership?.isInvitationPending ?: false
    }

    /**
     * Reads otherMembership, which holds the current user's membership, and returns false until it
     * has loaded.
     */
    fun isOtherUserBlocked(): Boolean {
        return otherMembership?.isInvitationPending ?: false
    }

    /**
     * Every loader calls this; before the first message arrives it does nothing.
     */
    private fun refreshActions() {
        val msg = messageHolder.message
        if (msg != null) {
            updateActions(msg)
        }
    }

    /**
     * Recomputes all flags except moreDetailsVisible. Here isServer means the current user sent
     * the message.
     */
    private fun updateActions(message: Message) {
        val isServer = currentUserId == message.fromId?.id
        val canDelete = isServer || messageHolder.isAdmin
        val isSaveAvailable = message.hasImage()
        // Copy is offered only when the message has no image, audio, card, video or document.
        val isFileVisible = !message.hasImage() && !message.hasAudio() && !message.hasCard() && !message.hasVideoOrAudio() && !message.hasDocument()
        val isReportVisible = !isServer && !participants.isNullOrEmpty()
        // Example: suspend is offered when otherMembership is admin, currentMembership is
        // explicitly non-admin, and suspension is enabled; a membership that has not loaded yet
        // hides it.
        val isBlockVisible = (otherMembership?.isAdmin == true &&
                currentMembership?.isAdmin == false &&
                tempOrganization?.settings?.userSuspension?.enabled == true)

        val isReadOnly = permissions?.readOnly ?: false
        val onlyAdminsCanPost = permissions?.onlyAdminsCanPost ?: false
        val allowTranslation = permissions?.allowTranslation ?: false

        // Reply needs a writable conversation and no pending invitation on otherMembership, and
        // either admin status or a conversation where not only admins can post.
        val userSuspensionVisible = (!isReadOnly && !isOtherUserBlocked() && (messageHolder.isAdmin || !onlyAdminsCanPost))

        // For another sender, a null or INACTIVE status gives block true and unblock false; any
        // other status swaps them. The current user's own messages show neither.
        val (blockUserVisible, unblockUserVisible) = when (!isServer) {
            true -> {
                val status = relationship?.blockActivity?.status
                val notBlocked = status == null || status == BlockActivityStatus.INACTIVE
                notBlocked to !notBlocked
            }
            false -> false to false
        }

        // Only plain text messages that are not replies can be translated.
        val translateAvailable = allowTranslation &&
          message.type == Message.MessageType.TEXT && message.replyingMessageId == null

        actions = actions.copy(
            deleteVisible = canDelete,
            downloadVisible = isSaveAvailable,
            copyVisible = isFileVisible,
            reportMessageVisible = isReportVisible,
            suspendUserVisible = isBlockVisible,
            blockUserVisible = blockUserVisible,
            unblockUserVisible = unblockUserVisible,
            replyVisible = userSuspensionVisible,
            translateVisible = translateAvailable
        )
        actionsLiveData.value = actions
    }

    /**
     * Actions with no branch are ignored.
     */
    fun handleAction(action: MessageDetailAction) {
        when (action) {
            MessageDetailAction.ACTION_MORE_DETAILS -> showMoreDetails()
            MessageDetailAction.ACTION_COPY -> copyMessageText()
            MessageDetailAction.ACTION_REPORT_MESSAGE -> showReportCategories()
            MessageDetailAction.ACTION_DELETE -> requestDelete()
            MessageDetailAction.ACTION_SAVE -> saveImage()
            MessageDetailAction.ACTION_SUSPEND -> prepareSuspend()
            MessageDetailAction.ACTION_UNSUSPEND -> unsuspendUser(null)
            MessageDetailAction.ACTION_BLOCK -> showBlockUserDialog()
            MessageDetailAction.ACTION_UNBLOCK -> showUnBlockUserDialog()
            MessageDetailAction.ACTION_REPLY -> reply()
            MessageDetailAction.ACTION_TRANSLATE -> translateMessage()
            else -> {
            }
        }
    }

    /**
     * Posts the cached sender, or null when they are not cached, for the confirmation sheet.
     */
    private fun showBlockUserDialog() {
        sheetState.value = MessageDetailViewItem.BlockUserClickedViewItem(
            currentUser
        )
    }

    private fun showUnBlockUserDialog() {
        sheetState.value =
            MessageDetailViewItem.UnBlockUserClickedViewItem(
                currentUser
            )
    }

    /**
     * No sheet is posted until the categories have loaded; an empty list is still posted.
     */
    private fun showReportCategories() {
        val categories = participants ?: return
        sheetState.value = MessageDetailViewItem.ReportMsgClickedViewItem(categories)
    }

    /**
     * Only posts the request; deleteMessage performs the deletion.
     */
    private fun requestDelete() {
        val message = messageHolder.message ?: return
        val messageId = message.id ?: return
        deleteRequest.value = DeleteMessageRequest(messageId)
    }

    /**
     * The URL requests the image bounded by the device's maximum texture size in both dimensions:
     * GIF for animated images, JPG otherwise.
     */
    private fun saveImage() {
        val message = messageHolder.message ?: return
        if (message.id == null) {
            return
        }
        val image = messageHolder.message?.image ?: return
        val maxTextureSize = maximumBitmapSizeDetector.maxTextureSize
        val size = if (image.animated) {
            CloudinaryUrls.gifUrl(maxTextureSize, maxTextureSize, image.publicId)
        } else {
            CloudinaryUrls.jpgUrl(maxTextureSize, maxTextureSize, image.publicId)
        }
        permissionPrompter.requestPermissions(
            PermissionType.STORAGE_READ_WRITE,
            StoragePermissionCallback(size)
        )
    }

    /**
     * Downloads the prepared URL when permission is granted or not applicable; a denial only runs
     * the base handling.
     */
    private class StoragePermissionCallback(private val imageUrl: String) :
        PermissionRequester.RequestCallback() {
        override fun onAllGranted() {
            PhotoUtils.downloadImage(imageUrl)
        }

        override fun onDenied() {
            super.onDenied()
        }

        // No storage permission applies on this device, so the download starts at once.
        override fun onUnavailable() {
            PhotoUtils.downloadImage(imageUrl)
        }

        override fun onDeniedPermanently() {
            super.onDeniedPermanently()
        }
    }
}
