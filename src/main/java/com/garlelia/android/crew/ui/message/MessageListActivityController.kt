package com.garlelia.android.crew.ui.message

import actions.MessageActionsController
import actions.MessageActionsView
import app.analytics.ClientEventTracker
import android.os.Handler
import android.text.TextUtils
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import blocking.UserBlockController
import blocking.UserBlockListener
import cache.ConversationCache
import app.card.renderable.CardActionPerformer
import card.CardPreviewNetworkApi
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.network.HelpContentNetworkApi
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.groupdetails.GroupDetailAddToEveryoneActivity
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.util.NetworkDetector
import com.google.i18n.phonenumbers.PhoneNumberUtil
import app.chat.composer.MessageComposeController
import app.di4.RepositoryContainer
import app.addons.FakeConversationModel
import conversation.TypingUserTracker
import app.conversation.DeliveryExceptionController
import directmessage.DirectMessageController
import directmessage.DirectMessageListener
import entities.ClientInfo
import app.org.Contact
import app.org.Organization
import features.FeatureChecker
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.models.user.WorkingStatus
import java.util.Timer
import java.util.concurrent.ExecutorService
import leave.LeaveConversationController
import leave.LeaveConversationListener
import logging.Logger2
import logging.LoggerProvider
import media.MediaDownloader
import media.MediaPickerController
import conversation.Conversation
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import permissions.PermissionStatus
import preflight.ConversationInfo
import conversation.ConversationPreflight
import prefs.UserPreferences
import progress.ProgressController
import progress.ProgressView
import api2.MessageQueue
import queue.MessageSender
import recipients.RecipientChooser
import recipients.RecipientChooserListener
import recipients.RecipientChooserView
import app.crew.model.EntityReference
import repository.CardRepository
import repository.ConversationRepository
import repository.FeedRepository
import repository.GroupRepository
import app.data.MembershipRepository
import repository.MessageRepository
import repository.OrganizationRepository
import app.data.ReadReceiptRepository
import repository.TaskRepository
import repository.TipRepository
import repository.UserRepository
import app.adminstatus.AdminStatusMonitor
import store.EntityStore
import store.LiveDataStore
import chat.typing.SubscriptionManager
import summary.ConversationSummary
import tracking.ScreenTracker
import app.model.User
import util.ClientInfoUtils
import app.util3.Clock
import app.util3.ContentPathFetcher
import app.util3.ExecutorFactory
import app.util3.StringResolver
import visibility.DeltaGroupUpdater
import visibility.MessageVisibilityView
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.events4.EventBus

/**
 * Presenter behind the message list screen. Besides MessageListPresenter, it takes callbacks from
 * the admin status monitor, the typing tracker, media downloads, the message queue, conversation
 * summaries, the bottom modal and delivery exceptions.
 */
class MessageListActivityController(
    private var conversationRef: EntityReference?,
    private val mUserId: String,
    conversationId: String?,
    originRef: EntityReference?,
    recipientIds: Set<String>?,
    contacts: Set<Contact>?,
    groupIds: Set<String>?,
    private val initialMessageText: String?,
    action: Action?,
    private val mSubscriptionManager: SubscriptionManager,
    private val mMessageListView: MessageListView,
    private val mMessageVisibilityView: MessageVisibilityView,
    private val mFakeConversationModel: FakeConversationModel,
    private val mStringProvider: StringResolver,
    private val mPopupMediaPlaybackController: PopupMediaPlaybackController,
    private val mAssetsNetworkApi: AssetsNetworkApi,
    private val mCardPreviewNetworkApi: CardPreviewNetworkApi,
    private val mCardActionPerformer: CardActionPerformer,
    private val mHelpContentRestfulNetworkApi: HelpContentNetworkApi,
    private val mMediaPickerController: MediaPickerController,
    private val mMediaDownloader: MediaDownloader,
    private val mCrewLinkRouter2: CrewLinkRouter2,
    mTypingUserTimer: Timer,
    private val mHandler: Handler,
    private val mBus: EventBus,
    private var mDeviceDateTimeZone: DateTimeZone,
    private val mContentPathFetcher: ContentPathFetcher,
    private val mMessageQueue: MessageQueue,
    private val mWaitHelper: WaitHelper,
    mPhoneNumberUtil: PhoneNumberUtil,
    private val mClock: Clock,
    private val mPermissionChecker: PermissionStatus,
    private val mPermissionsPrompter: PermissionRequester
) : MessageListPresenter,
    AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.OrgListener,
    AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.AdminStatusListener,
    AdminStatusMonitor.ProStatusListener,
    TypingUserTracker.TypingListener,
    MediaDownloader.MediaDownloadCallback,
    MessageQueue.MessagesCallback,
    FakeConversationModel.SummaryListener,
    AdminStatusMonitor.FeatureListener,
    BottomModalView.ModalListener,
    DeliveryExceptionController.SuccessListener {

    enum class ConversationTag {
        EVERYONE, ANNOUNCEMENT, CREW_SUPPORT
    }

    enum class Action {
        SHOW_OPENED_TO_TASK_LIST,
        SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK,
        /**
         * This is the only action in SELECT_ACTIONS.
         */
        NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER,
        NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER,
        SHOW_OPENED_TO_DELIVERY_EXCEPTIONS,
        NEW_ANNOUNCEMENT
    }

    private enum class ContentMode {
        SHOW_CONVERSATION, TO_SELECT
    }

    private var networkType: NetworkDetector.NetworkType? = null
    private var organizationTimeZone: DateTimeZone? = null
    private var sydaToStatus: SydaToStatus? = null
    private var conversationTag: ConversationTag? = null
    private var organizationId: String? = null
    private var draftText: String? = null
    private var conversationInfo: ConversationInfo? = null
    private var isAdmin: Boolean? = null
    private var canPost: Boolean? = null
    private var isMuted: Boolean? = null
    private var isPaused: Boolean = false
    private var isResumed: Boolean = false
    private var isLoadingOlder: Boolean = false
    private var isComposing: Boolean = false
    private var hasUnread: Boolean? = null
    private var highlightedMessageId: String? = null
    private var historyCutoff: Long? = null
    private var insertionCutoff: Long = 0
    private var lastReadTime: Long? = null
    private var pendingMessageId: String? = null
    private var isReadOnly: Boolean = false
    private var viewingUserLiveData: LiveData<User>? = null
    private var conversationCache: ConversationCache? = null
    private var composeController: MessageComposeController? = null
    private var isFirstLoad: Boolean = false
    private var lastReadMessageId: String? = null
    private var unreadCount: Int? = null
    private var lastNewMessagesCutoffId: Long = 0
    private var viewingUser: User? = null
    private var selectedItemId: Long? = null
    private var adminStatusMonitor: AdminStatusMonitor? = null
    private var typingUserTracker: TypingUserTracker? = null
    private var isScrolling: Boolean = false
    private var atBottomOfList: Boolean = false
    private var pendingMessages: List<Message>? = null
    private var highlightedMessage: Message? = null
    private var lastHighlightedId: String? = null

    lateinit var organizationRepository: OrganizationRepository
    lateinit var conversationRepository: ConversationRepository
    lateinit var membershipRepository: MembershipRepository
    lateinit var userPreferences: UserPreferences
    lateinit var groupRepository: GroupRepository
    lateinit var cardRepository: CardRepository
    lateinit var taskRepository: TaskRepository
    lateinit var tipRepository: TipRepository
    lateinit var repositoryContainer: RepositoryContainer
    lateinit var userRepository: UserRepository
    lateinit var readReceiptRepository: ReadReceiptRepository
    lateinit var messageSender: MessageSender
    lateinit var userStore: EntityStore<User>
    lateinit var organizationStore: EntityStore<Organization>
    lateinit var feedRepository: FeedRepository
    lateinit var featureChecker: FeatureChecker
    lateinit var syncContainer: RepositoryContainer
    lateinit var messageRepository: MessageRepository
    lateinit var screenTracker: ScreenTracker

    // Single named executor for this controller's background work.
    private val executor: ExecutorService = ExecutorFactory.create("message-list-activity-controller")
    private val eventTracker: ClientEventTracker = ClientEventTracker.get()
    // View items keyed by their long item id.
    private val viewItemsById = LongSparseArray<MessageListViewItem>()
    private var autoScrollEnabled = true
    private var canShowTips = true
    // Client info is read once, at construction, from the application context.
    private var clientInfo: ClientInfo = ClientInfoUtils.getClientInfo(Application.getInstance().applicationContext)
    private var hasMoreHistory = true
    private var canMarkRead = true
    private var contentMode = ContentMode.SHOW_CONVERSATION
    private val expandedIds = HashSet<String>()
    private val conversationDisposables = CompositeDisposable()
    private val messageDisposables = CompositeDisposable()
    private val userDisposables = CompositeDisposable()
    private val organizationDisposables = CompositeDisposable()
    private val deleteDisposables = CompositeDisposable()

    private val recipientChooserListener = object : RecipientChooserListener {
        override fun onDismissed() {
            composeController?.dismiss()
            clearConversation()
        }

        override fun onConversationChosen(conversationId: String, isNew: Boolean) {
            // A plain conversation choice drops any special tag left from an earlier announcement,
            // crew support or everyone choice.
            conversationTag = null
            if (isNew) {
                openNewConversation(conversationId)
            } else {
                openConversation(conversationId)
            }
        }

        override fun onAnnouncementChosen(conversationId: String?) {
            // The tag is set before opening, so the open conversation and the toolbar refresh both
            // see it.
            conversationTag = ConversationTag.ANNOUNCEMENT
            // With no existing announcement conversation, the announcement composer opens instead.
            conversationId?.let { openConversation(it) } ?: showAnnouncementComposer()
            refreshToolbar()
        }

        override fun onPreflight(preflight: ConversationPreflight) {
            // The selection is cleared before the preflight is applied, so the preflight starts
            // from an empty selection.
            onSelectionCleared()
            applyPreflight(preflight)
        }

        override fun onCrewSupportChosen(conversationId: String?, crewSupportUserId: String) {
            conversationTag = ConversationTag.CREW_SUPPORT
            // With no existing crew support conversation, a new one is created.
            conversationId?.let { openConversation(it) } ?: createCrewSupportConversation()
        }

        override fun onSpecialConversationIds(
            announcementConversationId: String?,
            crewSupportConversationId: String?
        ) {
            // Null ids never match. When both ids equal conversationId, the announcement branch
            // wins.
            if (announcementConversationId != null && announcementConversationId == conversationId) {
                showAnnouncementComposer()
            } else if (crewSupportConversationId != null && crewSupportConversationId == conversationId) {
                reloadCrewSupportConversation()
            }
        }

        override fun onEveryoneChosen(conversationId: String?) {
            // With a null id the EVERYONE tag is still set, but nothing opens.
            conversationTag = ConversationTag.EVERYONE
            if (conversationId != null) {
                openConversation(conversationId)
            }
        }

        override fun isSelecting(): Boolean {
            // Selection mode holds exactly while contentMode is TO_SELECT.
            return contentMode == ContentMode.TO_SELECT
        }

        override fun onAddToEveryone() {
            mMessageListView.launch(GroupDetailAddToEveryoneActivity::class.java)
        }

        override fun onSelectionCleared() {
            clearSelection()
        }

        override fun onSelectionChanged() {
            updateSelection()
        }
    }

    private val userBlockListener = object : UserBlockListener {
        override fun onShowBlockedUsers() {
            mMessageListView.showBlockedUsers()
        }

        override fun onShowUserProfile(id: String) {
            mMessageListView.showUserProfile(id)
        }

        override fun confirmBlockedSenders(fromUserIds: Set<String>): Boolean {
            return mMessageListView.confirmBlockedSenders(fromUserIds)
        }
    }

    private val leaveListener = object : LeaveConversationListener {
        override fun onLeft() {
            composeController?.dismiss()
            clearConversation()
            // Closing is posted to mHandler, so it runs after the composer is dismissed and the
            // conversation cleared, once this callback returns.
            mHandler.post { mMessageListView.close() }
        }

        override fun onLeaveFailed() {
            showLeaveFailed()
        }
    }

    private val directMessageListener = object : DirectMessageListener {
        override fun onOpenDirectMessage(toUserId: String) {
            // A user missing from userStore opens nothing and shows no message.
            val user = userStore.get(toUserId) ?: return
            mMessageListView.openDirectMessage(user)
        }

        override fun onDirectMessageUnavailable() {
            mMessageListView.showDirectMessageUnavailable()
        }
    }

    private var currentConversationId: String?
    private val originRef: EntityReference?
    private var action: Action?
    private val userTip: UserTip
    private val viewerEntity: Conversation
    private val summaryStore: LiveDataStore<ConversationSummary>
    private val visibilityUpdater: DeltaGroupUpdater
    private val recipientChooser: RecipientChooser
    private val userBlockController: UserBlockController
    private val messageActionsController: MessageActionsController
    private val directMessageController: DirectMessageController
    private val leaveController: LeaveConversationController
    private val progressController: ProgressController
    private val viewingUserObserver: Observer<User>

    init {
        // The adapter gets this presenter as item listener before anything else in init runs.
        mMessageListView.messageAdapter().setItemListener(this)
        currentConversationId = conversationId
        this.originRef = originRef
        this.action = action
        // Only actions listed in SELECT_ACTIONS start in recipient selection, and a null action
        // opens the conversation view.
        contentMode = if (SELECT_ACTIONS.contains(action)) ContentMode.TO_SELECT else ContentMode.SHOW_CONVERSATION
        userTip = buildUserTip()
        // The viewing user is wrapped as a USER-typed Conversation with 0L as its second value.
        viewerEntity = Conversation(mUserId, 0L, EntityType.USER)
        // Summaries are keyed by their own id, so a repeated summary replaces the earlier one.
        summaryStore = LiveDataStore(MutableLiveData()) { summary -> summary.id }
        visibilityUpdater = DeltaGroupUpdater(mMessageVisibilityView, mMessageListView, membershipRepository)
        // Null recipient, contact or group sets become empty sets, so the chooser never receives
        // null.
        recipientChooser = RecipientChooser(
            recipientIds ?: emptySet(),
            contacts ?: emptySet(),
            groupIds ?: emptySet(),
            mMessageVisibilityView as RecipientChooserView,
            mPermissionChecker,
            mPermissionsPrompter,
            eventTracker,
            mUserId,
            mPhoneNumberUtil
        )
        recipientChooser.setListener(recipientChooserListener)
        userBlockController = UserBlockController(mUserId)
        userBlockController.setListener(userBlockListener)
        messageActionsController = MessageActionsController(mMessageListView as MessageActionsView, mUserId, eventTracker)
        directMessageController = DirectMessageController(mMessageListView, mUserId, eventTracker)
        directMessageController.setListener(directMessageListener)
        leaveController = LeaveConversationController(mUserId)
        leaveController.setListener(leaveListener)
        progressController = ProgressController(mMessageListView as ProgressView, mWaitHelper)
        // A conversation loads at construction only when an id was passed. Otherwise the recipient
        // chooser supplies one later through its listener.
        currentConversationId?.let { loadConversation(it) }
        viewingUserObserver = Observer { user -> onViewingUserChanged(user) }
    }

    /**
     * Counts the users that are marked as not working in every given organization, leaving out the
     * viewing user, and passes the users along with the count.
     */
    private fun countNotWorkingUsers(usersAndOrganizationIds: Pair<List<User>, List<String>?>): Pair<Int, List<User>> {
        val (users, organizationIds) = usersAndOrganizationIds
        var count = 0
        // The loop goes over the result of ik.r_2.I(users), and the original users list is what
        // gets returned.
        for (user in ik.r_2.I(users)) {
            // A null organization list counts nobody, so the count is 0 while the users still pass
            // through.
            if (organizationIds != null) {
                var notWorking = true
                // A user counts only when every listed organization reports NOT_WORKING. With orgs
                // A and B, NOT_WORKING in A and WORKING in B clears the flag, and the later org
                // wins over the earlier continue. The viewing user always clears it.
                for (organizationId in organizationIds) {
                    if (user.workingStatuses()?.get(organizationId) == WorkingStatus.NOT_WORKING &&
                        mUserId != user.id
                    ) {
                        continue
                    }
                    notWorking = false
                }
                if (notWorking) {
                    count++
                }
            }
        }
        return count to users
    }

    private fun openMessageDetails(item: MessageListViewItem, showKeyboard: Boolean) {
        val message = item.message()
        // A view item whose message has no id cannot open details, so it is logged and ignored.
        if (TextUtils.isEmpty(message.id)) {
            LOGGER.warn("Could not open message details for view item with no message id", TAG)
            return
        }
        // The composer is dismissed before the details view opens.
        composeController?.dismiss()
        val viewerId = item.viewerId()
        val author = item.message().author
        // A message without an author counts as the viewer's own only if viewerId is null as well.
        val isOwnMessage = author?.id() == viewerId
        mMessageListView.showMessageDetails(
            message.id,
            MessageListViewItems.detailsMode(item),
            showKeyboard,
            isOwnMessage
        )
    }

    private fun resetBottomModal() {
        // The modal is hidden, popup playback stopped and the reply target cleared, so the next
        // message is not sent as a reply.
        mMessageListView.hideBottomModal()
        mPopupMediaPlaybackController.stopPlayback()
        composeController?.setReplyTarget(null)
    }

    companion object {
        /** Actions that open the controller in recipient selection mode. */
        private val SELECT_ACTIONS = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        /**
         * Tag passed with log messages from this class.
         */
        private val TAG = "MsgLstCnt"
        private val LOGGER: Logger2 = LoggerProvider.LOGGER.get()
    }
}
