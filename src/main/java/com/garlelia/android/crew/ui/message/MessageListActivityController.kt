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
import app.card.renderable.CardActionPerformer
import app.api.CardApi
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
import app.conversation.DeliveryExceptionController
import directmessage.DirectMessageController
import directmessage.DirectMessageListener
import entities.ClientInfo
import app.org.Contact
import app.org.Organization
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.models.user.WorkingStatus
import java.util.Timer
import java.util.concurrent.ExecutorService
import leave.LeaveConversationController
import leave.LeaveConversationListener
import logging.Logger
import logging.LoggerProvider
import media.MediaDownloader
import com.garlelia.android.crew.media.MediaPickerController
import conversation.Conversation
import org.joda.time.DateTimeZone
import permissions.PermissionRequester
import permissions.PermissionStatus
import app.membership.ConversationInfo
import conversation.ConversationPreflight
import app.api.UserPreferences
import progress.ProgressController
import com.garlelia.android.crew.ui.common.ProgressView
import api2.MessageQueue
import recipients.RecipientChooser
import recipients.RecipientChooserListener
import recipients.RecipientChooserView
import app.crew.model.EntityReference
import app.data.CardRepository
import app.data.ConversationRepository
import repository.FeedRepository
import app.data.GroupRepository
import app.data.MembershipRepository
import app.data.MessageRepository
import app.data.OrganizationRepository
import app.data.ReadReceiptRepository
import app.data.TaskRepository
import repository.TipRepository
import app.data.UserRepository
import app.adminstatus.AdminStatusMonitor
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
import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import permission.observeMessagingPermission
import permission.observeParentPermission
import app.mute.observeMuteEndTime
import app.membership.Membership
import app.base.Navigator
import com.garlelia.android.crew.R
import com.garlelia.android.crew.permissions.PermissionDialogActivity
import com.garlelia.android.crew.permissions.PermissionType
import com.google.common.base.Optional
import app.org.ConversationSettings
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import app.cardinfo.DeliveryState
import app.listdiff.ObservableList
import app.crew.model.EntityReferenceNullWrapper
import app.crew.model.locationId
import org.apache.commons.io.IOUtils
import org.joda.time.DateTime
import app.rx3.observeOnMainThread
import app.lifecycle.rx.toOptional
import app.lifecycle.rx.toObservable
import app.addons.AttachmentPicker
import app.addons.ComposerController
import app.rx3.subscribeMaybe
import app.rx3.subscribeFlowable
import app.util3.AttachmentHelper
import app.util3.FileUtils
import app.conversation.permission.defaults
import app.conversation.permission.observeAttributes
import app.conversation.permission.observeOnsiteUsers
import app.conversation.permission.observeConversationName
import app.audio.recording.PopupMediaRecorder
import welravel.RecipientsController
import app.messages.unblock.DraftManager
import binding2.ParentConversationTracker
import app.entity.ConversationEventLogger
import welravel.SelsaTorPresenter
import welravel.ConversationStateView
import app.avatar.ColorResolver
import binding2.MembershipPresenter
import binding2.SyncTracker
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.message.components.Control
import app.config3.AppConfigRepository
import conversation.ConversationConfigurationValue
import conversation.hasBackgroundColor
import conversation.isDirect
import conversation.isInactiveOrTombstoned
import conversation.isTombstoned
import conversation.resolveBoolean
import app.crew.model.organizationId
import io.crew.android.models.organization.Domain
import app.config2.AppConfig2
import app.model.Award
import api2.ReadReceiptManager
import app.org.AnnouncementSettings
import app.addons.ListController
import app.listdiff.ObservableStore
import app.util3.createDefaultStyle
import app.api.TemporaryAccessCodeCreationResponse
import android.content.Context
import android.content.DialogInterface
import androidx.loader.app.LoaderManager
import api.ApiResult
import app.enterprise.banners.canShowBroadcastBanner
import conversation.hasLinkedItem
import app.crew.model.enterpriseAccountId
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.talvalio.TalvaLio
import java.util.UUID
import app.listdiff.KeyedLiveStore
import app.message.model.MessageImage
import messages.MessageVisibilityPresenter
import app.typing2.TypingIndicator
import androidx.core.app.NotificationManagerCompat
import app.messages.ops.Destination
import app.messages.ops.MessageSendRequest
import options.ItemOptions
import app.rx3.RxUtils
import app.lifecycle.rx.filterNonNull
import app.model.fullNameOrEmpty
import io.reactivex.rxjava3.kotlin.addTo
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.kotlin.Observables
import android.widget.Toast
import androidx.annotation.IdRes
import api.CrewError
import app.cache2.MessageAttachmentPresenter
import com.garlelia.android.crew.ui.common.CameraSource
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder
import app.conversation2.ConversationCreateRepository
import app.data.MembershipDataSource
import io.crew.android.models.card.Card
import io.crew.constants.routing.RouteType
import messages.MessageCallbacks
import muting.MuteDurations
import app.rx3.subscribeSingle
import sortedlist.AvailabilityTextFormatter
import app.message.viewholder.MediaMessageViewHolder
import android.content.Intent
import android.view.View
import api.fromResult
import api.fromThrowable
import attachments.AttachmentController
import awards.AwardDialog
import com.garlelia.android.crew.objects.CrewObject
import com.garlelia.android.crew.objects.LocationObject
import com.garlelia.android.crew.ui.common.photoviewer.group.GroupPhotoViewerActivity
import com.garlelia.android.crew.ui.video.PlayerAboveKitKatActivity
import com.google.gson.Gson
import com.squareup.otto.Bus
import app.talvalio.GoldStarAwardTalvaLioViewHolder
import io.crew.android.networking.webservices.RecipientType
import io.reactivex.rxjava3.kotlin.subscribeBy
import app.message.viewholder.MediaReplyViewHolder
import messageholders.RecipientsMessageViewHolder
import chat.typing.LocalStore
import settings.Settings
import app.store.SettingsStore
import app.messages.unblock.UnblockPresenter
import visibility.VisibilityTracker
import com.garlelia.android.crew.ui.message.MessageListAdapter
import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import announcement.Announcement
import app.model.emptyUser
import app.rx3.unwrapOptional
import blocking.BlockingPresenter
import blocking.BlockingRepository
import app.listdiff.LiveCache
import app.util3.ConnectivityMonitor
import com.garlelia.android.crew.persistence.SimpleStorageSource
import com.garlelia.android.crew.profile.ProfileActivity
import drafts.DraftState
import com.squareup.otto.Subscribe
import format.TimestampFormatter
import io.crew.android.goldstar.ConversationOpener
import io.crew.android.models.message.DeliveryStatus
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.Singles
import list.ListScrollController
import mentions.MentionsHelper
import app.entity.metadata.ConversationMetadata
import app.message.viewholder.PopupMessageViewHolder
import app.message.viewholder.AudioMessageViewHolder
import app.data.OrganizationAddOnRepository
import stateset.StatesetRepository
import app.cache.SharedPrefsStore
import chat.typing.MediaUploader
import com.garlelia.android.crew.ui.message.components.MessageComposerEditText
import app.analytics.EventTracker
import androidx.annotation.ColorInt
import com.garlelia.android.crew.TextFormatter
import compose.ComposeRecipientsModel
import app.di2.MessageListComponent
import compose.ComposeView
import app.events3.EventBusHolder
import app.events3.UserTipsEvent
import io.crew.android.goldstar.GoldStarDialogFragment
import io.crew.android.models.user.UserType
import com.garlelia.android.crew.ui.message.MessageListCallbacks
import providers.DefaultIdProvider
import app.member.ExternalMember
import app.member.GroupMember
import app.member.Member
import app.member.UserMember
import references.TypedEntityId
import references.toAnalyticsId
import references.toTypedId
import app.api.OrganizationApi
import tooltips.TooltipManager
import capture.CaptureEvent
import app.api.HelpContentApi
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import android.content.res.Configuration
import contacts.ContactPhoneNumber
import directmessage.DirectMessageHelper
import app.events3.OpenQuotedMessageEvent
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import media.MediaPicker
import media.MediaError
import messageactions.MessageActions
import app.org.Position
import repositories.ConversationToUserMembershipRepository
import app.data.EnterpriseAccountRepository
import repositories.OrganizationMembershipMetadataRepository
import app.data.OrganizationMembershipRepository
import repositories.UserRelationshipRepository
import api2.CrewSession
import io.crew.android.conversationexport.ConversationState
import state.ConversationStateLoader

/**
 * Presenter behind the message list screen. Besides MessageListPresenter, it takes callbacks from
 * the admin status monitor, the typing tracker, media downloads, the message queue, conversation
 * summaries, the bottom modal and delivery exceptions.
 *
 * Drives MessageListView from the conversation's attributes, preflight settings and updates,
 * keeping per-conversation flags such as allowMute, isReadOnly and the files, media and tasks
 * availability.
 *
 * Drives the message list screen. It receives org, admin, membership, network, media, queue and
 * modal events and forwards results to the list view and the composer.
 *
 * Drives the message list screen. It reacts to adapter, list, dialog and menu callbacks and pushes
 * results to messageListView. All subscriptions are tied to the disposables cleared in onDestroy.
 *
 * Screen controller for a message list; it receives the list, composer, picker, sender and modal
 * callbacks through the listener interfaces it implements.
 *
 * Controls most of the logic of the [MessageListActivity]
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
    private val mCardPreviewNetworkApi: CardApi,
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
    private val mPermissionsPrompter: PermissionRequester,
    private val userId: String,
    private val organizationId: String,
    internal val view: MessageListView,
    private val composerController: ComposerController,
    private val stringProvider: StringResolver,
    private val popupMediaPlaybackController: PopupMediaPlaybackController,
    private val assetsNetworkApi: AssetsNetworkApi,
    private val attachmentHelper: AttachmentHelper,
    private val voiceRecorder: PopupMediaRecorder,
    private val navigator: Navigator,
    private val timeProvider: Clock,
    private val permissionChecker: PermissionStatus,
    private val messageSender: MessageQueue,
    private val readReceiptTracker: ReadReceiptManager,
    private val memberships: ObservableList<Membership>,
    private val recipientsController: RecipientsController,
    private val eventLogger: ConversationEventLogger,
    private val draftManager: DraftManager,
    private val parentConversationTracker: ParentConversationTracker
) : AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.OrgListener,
    AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.AdminStatusListener,
    AdminStatusMonitor.ProStatusListener,
    MediaDownloader.MediaDownloadCallback,
    MessageQueue.MessagesCallback,
    FakeConversationModel.SummaryListener,
    AdminStatusMonitor.FeatureListener,
    DeliveryExceptionController.SuccessListener,
    MessageListItemListener,
    ListController.ControllerListener,
    BottomModalView.OnActionClickListener,
    ComposerController.Listener,
    MediaPicker.MediaPickerListener {
    // Tags a special conversation kind picked through the recipient chooser. isAnnouncement()
    // checks for ANNOUNCEMENT, which makes refreshToolbar show the Announcements title,
    // updateComposerVisibility offer the announcement composer to posting admins, and
    // onSendMessage send a new message to a single destination instead of to members.
    enum class ConversationTag {
        EVERYONE, ANNOUNCEMENT, CREW_SUPPORT
    }

    // How the screen was opened. handleAction reads it: the chooser action starts organization
    // loading in selection mode, the without-chooser action looks up a conversation for the given
    // people, NEW_ANNOUNCEMENT opens the announcement composer, and the task-composing and
    // delivery-exceptions actions choose what follows opening a known conversation.
    enum class Action {
        SHOW_OPENED_TO_TASK_LIST,
        SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK,
        NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER,
        NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER,
        SHOW_OPENED_TO_DELIVERY_EXCEPTIONS,
        NEW_ANNOUNCEMENT
    }

    // Whether the screen shows a conversation or is still picking recipients. TO_SELECT is set at
    // construction for SELECT_ACTIONS and is left by showConversation, showSupportConversation and
    // onSendMessage. While it holds, switchToConversation keeps the recipient search visible and
    // toSelectorState reports loading.
    private enum class ContentMode {
        SHOW_CONVERSATION, TO_SELECT
    }

    // Logger handles, log tags and the action lists that choose the screen's opening mode; they
    // are shared by every instance.
    companion object {
        /** Actions that open the controller in recipient selection mode. */
        private val SELECT_ACTIONS = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val TAG = "MsgLstCnt"
        private val LOGGER: Logger = LoggerProvider.LOGGER.get()
        private val RECIPIENT_CHOOSER_ACTIONS: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)

        /**
         * The actions for which handleAction shows the to-selector's loaded state, starts the
         * organization's admin status monitor and empties the list, instead of opening a
         * conversation or starting a lookup.
         */
        private val defaultActions = listOf(
            Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)

        private val logger: Logger = LoggerProvider.LOGGER.get()
        private val actionsWithRecipientsChooser: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val logTag: String = MessageListActivityController::class.java.simpleName
        private val LOG: Logger = LoggerProvider.LOGGER.get()
        private val recipientChooserActions: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)




    }

    // Held in openModeState. Only selectConversation sets it, and onRefreshRequested resets the
    // list only while it is SHOW_CONVERSATION.
    private enum class ViewMode {
        SHOW_CONVERSATION,
        TO_SELECT,
    }






    // The last type reported to onNetworkChanged. It starts as null and onStop sets it back to
    // null, so the first report after a stop always differs and is applied. The announcement
    // settings dialog needs it to be non-null before it can show.
    private var networkType: NetworkDetector.NetworkType? = null
    // The organization's zone from the admin status monitor. setTimeZone passes it to the view
    // only when it changes.
    private var organizationTimeZone: DateTimeZone? = null
    // The pro status from setProStatus. showKeyboard toggles the admins-only setting only when
    // SydaToStatus.hasProEntitlements accepts this value.
    private var sydaToStatus: SydaToStatus? = null
    // Set by the chooser listener to ANNOUNCEMENT, EVERYONE or CREW_SUPPORT, and by
    // showAnnouncements and showEveryone. It is cleared by clearConversation and by a plain
    // conversation pick.
    private var conversationTag: ConversationTag? = null
    private var draftText: String? = null
    private var conversationInfo: ConversationInfo? = null
    // Admin flag from the conversation-level callbacks: showAdmin, hideAdmin, onAdminMembership
    // and onNonAdminMembership. It drives the overflow menu and the announcement composer, while
    // the file, task, zero-state and row-option checks read adminStatus instead.
    private var isAdmin: Boolean? = null
    // Set by onParentPermissionChanged and null until the parent permission stream first emits.
    // Every reader treats null as not allowed.
    private var canPost: Boolean? = null
    private var isMuted: Boolean? = null
    private var isPaused: Boolean = false
    private var isResumed: Boolean = false
    private var isLoadingOlder: Boolean = false
    private var isComposing: Boolean = false
    private var hasUnread: Boolean? = null
    private var highlightedMessageId: String? = null
    private var historyCutoff: Long? = null
    // The offset last passed to onConversationIdLoaded. onReloadRequested sets it to
    // Long.MIN_VALUE.
    private var insertionCutoff: Long = 0
    private var lastReadTime: Long? = null
    // Message id of the row chosen through onItemSelected. onItemSelected clears the previous one
    // in the view, onItemUnselected drops it, and handleDeletedMessages compares deleted message
    // ids with it.
    private var pendingMessageId: String? = null
    // The resolved READ_ONLY attribute, written by applyConversationAttributes.
    private var isReadOnly: Boolean = false
    private var viewingUserLiveData: LiveData<User>? = null
    private var composeController: MessageComposeController? = null
    // Holds the CAN_AWARD_GOLD_STARS setting, taken from the attributes or the preflight; a
    // preflight without settings gives true. onTooManyMessages sets it to false.
    private var isFirstLoad: Boolean = false
    private var lastReadMessageId: String? = null
    // The viewing user's awardedGoldStarCount, copied from their profile by onCurrentUserChanged.
    private var unreadCount: Int? = null
    private var lastNewMessagesCutoffId: Long = 0
    private var viewingUser: User? = null
    private var selectedItemId: Long? = null
    private var adminStatusMonitor: AdminStatusMonitor? = null
    private var typingUserTracker: TypingIndicator? = null
    private var isScrolling: Boolean = false
    private var atBottomOfList: Boolean = false
    // A batch from onResult that waits to be inserted. onConversationIdLoaded replays it, and an
    // empty batch or resetListState drops it.
    private var pendingMessages: List<Message>? = null
    private var highlightedMessage: Message? = null
    // Client id of the message last sent through handleSentMessage. handleNewOrUpdatedMessages and
    // handleDeletedMessages match fromClientId against it, and the discard and accept paths clear
    // it.
    private var lastHighlightedId: String? = null

    // Reading any of these lateinit members before it is assigned throws
    // UninitializedPropertyAccessException, so construction code may touch only members already
    // set by then.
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
    lateinit var userStore: ObservableStore<User>
    lateinit var organizationStore: ObservableStore<Organization>
    lateinit var feedRepository: FeedRepository
    lateinit var syncContainer: RepositoryContainer
    lateinit var messageRepository: MessageRepository
    lateinit var screenTracker: ScreenTracker

    // Runs the conversation subscription start and stop calls of subscribeAsync and
    // unsubscribeAsync off the caller's thread, so the screen does not wait on them.
    private val executor: ExecutorService = ExecutorFactory.create("message-list-activity-controller")
    private val eventTracker: ClientEventTracker = ClientEventTracker.Holder.getInstance()
    // Bound message rows keyed by view holder item id. onViewHolderBound fills it and skips
    // loading, typing and quick-message rows. The last init block shares the same map as
    // conversationList for onViewBound, and resetListState empties it.
    private val viewItemsById = LongSparseArray<MessageListViewItem>()
    // Whether new items may scroll the list. onScrollToBottom and onNewItemInserted do nothing
    // while it is false, and finishPendingScroll turns it off once.
    private var autoScrollEnabled = true
    private var canShowTips = true
    private var clientInfo: ClientInfo = ClientInfoUtils.getClientInfo(Application.getInstance().applicationContext)
    private var hasMoreHistory = true
    // Read by shouldMarkSeen. While it is false, opening a conversation does not mark it seen or
    // cancel its notification.
    private var canMarkRead = true
    // Message ids of the rows the user expanded, kept up to date by setExpanded.
    private val expandedIds = HashSet<String>()
    // Holds every subscription that observeConversation starts. It is cleared at the top of each
    // observeConversation call, in toSelectorState.showRetryPrompt and in onDestroy, so streams
    // from an earlier conversation end as soon as another one is bound.
    internal val conversationDisposables = CompositeDisposable()
    private val messageDisposables = CompositeDisposable()
    private val userDisposables = CompositeDisposable()
    private val organizationDisposables = CompositeDisposable()
    private val deleteDisposables = CompositeDisposable()

    // Receives the recipient chooser's outcomes. It turns each one into a loaded conversation, the
    // announcement composer or the support conversation on this screen, and maps selection changes
    // onto the message selection.
    private val recipientChooserListener = object : RecipientChooserListener {
        // Dismissing the chooser closes the composer, then forgets the current conversation, its
        // tag and any reply target.
        override fun onDismissed() {
            composeController?.dismiss()
            clearConversation()
        }

        // A new or an existing conversation opens the same way, through showConversation. The tag
        // is cleared first, so isAnnouncement() is false for it.
        override fun onConversationChosen(conversationId: String, isNew: Boolean) {
            conversationTag = null
            if (isNew) {
                showConversation(conversationId)
            } else {
                showConversation(conversationId)
            }
        }

        // With an id, the announcement conversation opens; without one, only the announcement
        // composer is shown. The tag is set before refreshToolbar, so the title becomes
        // Announcements in both cases.
        override fun onAnnouncementChosen(conversationId: String?) {
            conversationTag = ConversationTag.ANNOUNCEMENT
            conversationId?.let { showConversation(it) } ?: view.showAnnouncementComposer()
            refreshToolbar()
        }

        // The old message selection is cleared before the preflight is applied. Otherwise the
        // updateComposerState run by applyConversationState could still show the selection
        // actions.
        override fun onPreflight(preflight: ConversationPreflight) {
            onSelectionCleared()
            applyConversationState(preflight)
        }

        // Without an id, showSupportConversation binds and shows the composer with no conversation
        // loaded.
        override fun onCrewSupportChosen(conversationId: String?, crewSupportUserId: String) {
            conversationTag = ConversationTag.CREW_SUPPORT
            conversationId?.let { showConversation(it) } ?: showSupportConversation()
        }

        // Compares each special id with the conversation shown now. The non-null checks stop two
        // null ids from matching while no conversation is loaded.
        override fun onSpecialConversationIds(
            announcementConversationId: String?,
            crewSupportConversationId: String?
        ) {
            if (announcementConversationId != null && announcementConversationId == conversationId) {
                view.showAnnouncementComposer()
            } else if (crewSupportConversationId != null && crewSupportConversationId == conversationId) {
                showSupportConversation()
            }
        }

        // A null id only records the EVERYONE tag; no conversation opens.
        override fun onEveryoneChosen(conversationId: String?) {
            conversationTag = ConversationTag.EVERYONE
            if (conversationId != null) {
                showConversation(conversationId)
            }
        }

        // The chooser asks this to find out whether the screen is still in selection mode.
        override fun isSelecting(): Boolean {
            return contentMode == ContentMode.TO_SELECT
        }

        override fun onAddToEveryone() {
            mMessageListView.openActivity(GroupDetailAddToEveryoneActivity::class.java)
        }

        override fun onSelectionCleared() {
            clearSelectedMessage()
        }

        override fun onSelectionChanged() {
            updateSelection()
        }
    }

    // Passes UserBlockController's requests on to the view. confirmBlockedSenders returns the
    // view's answer unchanged.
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
        // Leaving closes the composer and clears the conversation at once. The view is closed
        // through the handler queue, so the close runs only after this callback has returned.
        override fun onLeft() {
            composeController?.dismiss()
            clearConversation()
            mHandler.post { mMessageListView.close() }
        }

        override fun onLeaveFailed() {
            showLeaveFailed()
        }
    }

    private val directMessageListener = object : DirectMessageListener {
        // A user who is missing from userStore is ignored, and no screen opens.
        override fun onOpenDirectMessage(toUserId: String) {
            val user = userStore.get(toUserId) ?: return
            mMessageListView.openDirectMessage(user)
        }

        override fun onDirectMessageUnavailable() {
            mMessageListView.showDirectMessageUnavailable()
        }
    }

    private var currentConversationId: String? = null
    private var originRef: EntityReference? = null
    private lateinit var userTip: UserTip
    private lateinit var viewerEntity: EntityReference
    private lateinit var summaryStore: KeyedLiveStore<ConversationSummary>
    private lateinit var visibilityUpdater: DeltaGroupUpdater
    private lateinit var recipientChooser: RecipientChooser
    private lateinit var userBlockController: UserBlockController
    private lateinit var messageActionsController: MessageActionsController
    private lateinit var directMessageController: DirectMessageController
    private lateinit var leaveController: LeaveConversationController
    private lateinit var progressController: ProgressController
    private lateinit var viewingUserObserver: Observer<User>

    private var contentMode: ContentMode? = null
    private var action: Action? = null

    // This block runs before any property declared below it is initialized, so it writes only
    // fields declared above it. A write to a later field that has an initializer would be
    // overwritten when that initializer runs.
    init {
        // The screen's component (its "DAGGER_SERVICE") fills the injected members the init work reads.
        ((mMessageListView as Context).getSystemService("DAGGER_SERVICE") as MessageListComponent).inject(this)
        // Makes this controller the adapter's row listener, so taps, swipes and binds on message
        // rows reach onMessageClicked, onItemSwipe and the other MessageListItemListener
        // callbacks.
        mMessageListView.messageAdapter().setViewHolderListener(this)
        currentConversationId = conversationId
        this.originRef = originRef
        this.action = action
        // Only SELECT_ACTIONS start in TO_SELECT. Every other action, null included, starts in
        // SHOW_CONVERSATION.
        contentMode = if (SELECT_ACTIONS.contains(action)) ContentMode.TO_SELECT else ContentMode.SHOW_CONVERSATION
        userTip = buildUserTip()
        // The viewing user is kept as a USER-typed entity reference with 0L as its updatedAt.
        viewerEntity = EntityReference(mUserId, EntityType.USER, 0L)
        // Summaries are keyed by their id. flushConversationStore later replaces the source with
        // an empty list.
        summaryStore = KeyedLiveStore(MutableLiveData()) { summary -> summary.id }
        visibilityUpdater = DeltaGroupUpdater(mMessageVisibilityView, mMessageListView, membershipRepository)
        // Null id, contact and group sets become empty sets. The views are cast with as, so the
        // visibility view must also be a RecipientChooserView and the list view a Context and a
        // MessageActionsView; otherwise construction throws ClassCastException.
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
        // Each helper gets its listener right after it is built, before anything can call it.
        recipientChooser.setListener(recipientChooserListener)
        userBlockController = UserBlockController(mUserId)
        userBlockController.setListener(userBlockListener)
        messageActionsController = MessageActionsController(mMessageListView as MessageActionsView, mUserId, eventTracker)
        directMessageController = DirectMessageController(mMessageListView, mUserId, eventTracker)
        directMessageController.setListener(directMessageListener)
        leaveController = LeaveConversationController(mUserId)
        leaveController.setListener(leaveListener)
        // The progress dialog is built with the list view as its Context and is paired with the
        // screen's WaitHelper.
        progressController = ProgressController(ProgressView(mMessageListView as Context), mWaitHelper)
        // A conversation loads at construction only when an id was passed. Otherwise the recipient
        // chooser supplies one later through its listener.
        // (loadConversation runs in the last init block, once every property is initialized.)
        viewingUserObserver = Observer { user -> onViewingUserChanged(user) }
    }

    /**
     * Counts the users that are marked as not working in every given organization, leaving out the
     * viewing user, and passes the users along with the count.
     */
    private fun countNotWorkingUsers(usersAndOrganizationIds: Pair<List<User>, List<String>?>): Pair<Int, List<User>> {
        // Example: the organization ids are [o1, o2]. User A is NOT_WORKING in both, user B only
        // in o1, and the viewer in both. Only A is counted, so the result is 1, together with all
        // three users.
        val (users, organizationIds) = usersAndOrganizationIds
        var count = 0
        // The loop goes over a copy of users (toList), and the original users list is what
        // gets returned.
        for (user in users.toList()) {
            // A null list of organization ids counts nobody. An empty list never enters the inner
            // loop, so every user is counted, the viewer included.
            if (organizationIds != null) {
                var notWorking = true
                for (organizationId in organizationIds) {
                    // The continue keeps notWorking unchanged. Any organization where the user is
                    // not NOT_WORKING, or any user who is the viewer, clears it, so one such
                    // organization is enough to leave the user out.
                    if (user.workingStatus?.get(organizationId) == WorkingStatus.NOT_WORKING &&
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

    // Rows without a message id are logged and ignored. The composer is dismissed before the
    // details open, and isOwnMessage compares the author id with the row's current user id so the
    // view knows whether the viewer wrote the message.
    private fun openMessageDetails(item: MessageListViewItem, showKeyboard: Boolean) {
        val message = item.message
        if (TextUtils.isEmpty(message.id)) {
            LOGGER.warning("Could not open message details for view item with no message id", TAG)
            return
        }
        composeController?.dismiss()
        val viewerId = item.currentUserId
        val author = item.message.fromId
        val isOwnMessage = author?.id == viewerId
        mMessageListView.showMessageDetails(
            message.id,
            MessageListViewItems.detailsMode(item),
            showKeyboard,
            isOwnMessage
        )
    }

    // Returns the screen to its plain state: the bottom modal hides, popup playback stops and the
    // composer loses its reply target. clearConversation and the delivery-exceptions tip action
    // both rely on it.
    private fun resetBottomModal() {
        mMessageListView.hideBottomModal()
        mPopupMediaPlaybackController.stop()
        composeController?.setReplyTarget(null)
    }



    private var conversationName: String? = null
    private var conversation: Conversation? = null
    private var isMember: Boolean? = null
    private var isComposerHidden: Boolean? = null
    private var isArchived: Boolean = false
    private var isBlocked: Boolean = false
    lateinit var audioPlayer: PopupMediaPlaybackController
    private var nowMillis: Long = 0
    private var conversationSettingsDialogShowing: Boolean = false
    private var composerInput: MessageComposeController? = null
    private var hasLoaded: Boolean = false
    private var selectedMessageId: String? = null
    private var lastMessageTimestamp: Long = 0
    private var currentUser: User? = null
    private var attachmentPicker: AttachmentPicker? = null
    private var parentReference: EntityReference? = null
    private var headerVisible: Boolean = false
    private var conversationSettings: AnnouncementSettings? = null
    private val handledIds = HashSet<String>()
    internal val parentDisposables = CompositeDisposable()




    // Binds every per-conversation stream for one id: the group users event, title, conversation
    // state, the seen mark, the parent reference, attributes, membership, mute time, messaging
    // permission, on-site users and new messages. It starts from an empty conversationDisposables,
    // so a second call for the same id replaces the first set instead of doubling it;
    // loadConversation relies on this, since it observes again after switchToConversation has
    // already done so.
    private fun observeConversation(conversationId: String) {
        conversationDisposables.clear()
        draftManager.setConversationId(conversationId)
        // The observable membership list follows the data source for this conversation. Its
        // snapshots feed the group users stream below.
        memberships.bind(membershipDataSource.observeMemberships(conversationId).toObservable())
        // True for conversations tied to a location. For those, the user list posted below is
        // empty.
        val isLocationConversation = conversationRepository.observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .observeOnMainThread()
            .map { isLocationConversation(it) }
            .distinctUntilChanged()
        // combineLatest emits once all three sources have emitted, then again on any change. The
        // users are rebuilt from the current membership snapshot, and members missing from
        // userCache are skipped. The result is posted on the bus as GroupUsersUpdatedEvent.
        Observables.combineLatest(
            userCache.observe().toObservable().observeOnMainThread(),
            memberships.observe().observeOnMainThread(),
            isLocationConversation
        ) { _, membershipSnapshot, isLocation ->
            if (isLocation) {
                emptyList<User>()
            } else {
                val result = ArrayList<User>()
                for (membership in membershipSnapshot.values()) {
                    val user = userCache.get(membership.userId)
                    if (user != null) {
                        result.add(user)
                    }
                }
                result
            }
        }
            .subscribeFlowable { users -> mBus.post(app.chat.composer.GroupUsersUpdatedEvent(users)) }
            .addTo(conversationDisposables)
        // The name is stored before the title is set, so refreshToolbar can show it again after
        // the title is changed for another reason.
        RxJavaBridge.toV3Observable(mPermissionFactory.observeConversationName(conversationId, userId))
            .subscribeFlowable { conversationName ->
                onConversationNameChanged(conversationName)
                view.showTitle(conversationName)
            }
            .addTo(conversationDisposables)
        // Keeps the latest conversation in conversation, which updateComposerState, getAccountId
        // and the file checks read, and applies its state through handleReaction.
        conversationRepository.observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .observeOnMainThread()
            .subscribeFlowable { conversation = it; handleReaction(it) }
            .addTo(conversationDisposables)
        // Only the first emission counts. If shouldMarkSeen allows it, the conversation is marked
        // seen 500 ms later on the io scheduler, and markConversationSeen posts its UI work to the
        // handler because it runs off that thread.
        conversationRepository.observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .observeOnMainThread()
            .firstElement()
            .filter { shouldMarkSeen(it) }
            .delay(500L, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribeMaybe { markConversationSeen() }
            .addTo(conversationDisposables)
        // The wrapper lets a conversation without a parent still emit, since RxJava streams cannot
        // carry null. parentReference is set before observeParentReference runs, because that
        // method reads it through currentParentReference for the open event.
        conversationRepository.observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .observeOnMainThread()
            .map { toWrappedParentReference(it) }
            .distinctUntilChanged()
            .subscribeFlowable { wrappedParentReference ->
                parentReference = wrappedParentReference.reference
                recipientsController.setParentReference(wrappedParentReference.reference)
                observeParentReference(conversationId, wrappedParentReference)
            }
            .addTo(conversationDisposables)
        // startWithItem(defaults) makes the attribute rules run once with the defaults before the
        // first real attributes arrive, so the composer and toolbar have a state at once.
        RxJavaBridge.toV3Observable(mPermissionFactory.observeAttributes(conversationId))
            .startWithItem(defaults)
            .subscribeFlowable { attributes: Map<ConversationAttributeType, Any> ->
                onConversationAttributesChanged(attributes)
            }
            .addTo(conversationDisposables)
        // A missing membership maps to false. Only a change of the active flag reaches the
        // composer.
        membershipDataSource.observeMembership(conversationId, userId)
            .toOptional()
            .toObservable()
            .observeOnMainThread()
            .map { isMembershipActive(it) }
            .distinctUntilChanged()
            .subscribeFlowable { active ->
                onMembershipActiveChanged(active)
                updateComposerPermissions()
            }
            .addTo(conversationDisposables)
        mPermissionFactory.observeMuteEndTime(userId, conversationId)
            .subscribeFlowable { timestamp -> onTimestampChanged(timestamp) }
            .addTo(conversationDisposables)
        observeMessagingPermission(mPermissionFactory, userId, conversationId)
            .subscribeFlowable { _ -> onMessagingPermissionChanged() }
            .addTo(conversationDisposables)
        // Only conversations with a location id are followed. switchMap drops the on-site stream
        // of the previous location whenever the location changes, and an empty list hides the
        // on-site row.
        conversationRepository.observeConversation(conversationId)
            .filterNonNull()
            .toObservable()
            .observeOnMainThread()
            .filter { hasLocationParent(it) }
            .map { conversationLocationId(it) }
            .distinctUntilChanged()
            .switchMap { locationId -> mPermissionFactory.observeOnsiteUsers(locationId) }
            .subscribeFlowable { onSiteUsers: List<User> ->
                if (!onSiteUsers.isEmpty()) {
                    view.showOnSiteUsers(onSiteUsers)
                } else {
                    view.hideOnSiteUsers()
                }
            }
            .addTo(conversationDisposables)
        // Asks the message queue for this conversation's newer messages. They come back through
        // onResult.
        observeMessages(conversationId)
    }

    // Returns whether a selection existed. After clearing it, the composer state is computed again
    // and the list is redrawn through the handler queue.
    private fun clearSelectedMessage(): Boolean {
        if (TextUtils.isEmpty(selectedMessageId)) {
            return false
        }
        view.clearMessageSelection()
        selectedMessageId = null
        updateComposerState()
        postRefreshMessages()
        return true
    }

    // Decides the composer and the header from the current flags. Nothing happens before a
    // conversation has arrived. Example: not blocked, archived and canPost true shows the composer
    // unless isComposerHidden is true; blocked with no selected message closes it; blocked with a
    // selection shows the selection actions instead.
    private fun updateComposerState() {
        if (conversation == null) {
            return
        }
        val postingAllowed = canPost == true
        val noSelection = TextUtils.isEmpty(selectedMessageId)
        if (!isBlocked && (!isArchived || postingAllowed)) {
            if (isComposerHidden == true) {
                messageListView.closeComposer()
            } else {
                messageListView.showComposer()
            }
        } else if (noSelection) {
            messageListView.closeComposer()
        } else {
            showSelectionActions()
        }
        // The header follows headerVisible, which updateParentHeader sets from whether a parent
        // reference is known.
        if (headerVisible) {
            showHeader()
        } else {
            hideHeader()
        }
    }

    // Leaves selection mode and resets the chosen recipients before loading, so the chooser's
    // recipients do not carry over into the conversation that is shown.
    private fun showConversation(conversationId: String) {
        recipientsController.reset()
        contentMode = ContentMode.SHOW_CONVERSATION
        loadConversation(conversationId)
    }

    // ACTIVE and PENDING both count as an active membership. A missing membership or any other
    // status counts as inactive.
    private fun isMembershipActive(optionalMembership: Optional<Membership>): Boolean {
        val status = optionalMembership.orNull()?.status
        return when (status) {
            MembershipStatus.ACTIVE, MembershipStatus.PENDING -> true
            else -> false
        }
    }

    // Refreshes the announcement settings dialog only while it is flagged as showing. Without
    // settings or a network type, it logs a warning and leaves the dialog as it is.
    private fun updateConversationSettingsDialogIfShowing() {
        if (!conversationSettingsDialogShowing) {
            return
        }
        val settings = conversationSettings
        val type = networkType
        if (settings != null && type != null) {
            view.showAnnouncementSettings(settings, type)
            return
        }
        LOGGER.warning(
            "updateConversationSettingsDialogIfShowing: mConversationSettingsDialogShowing && mConversationSettings == null || networkType == null",
            TAG
        )
    }

    // Builds a row's delivery state for a resend. With no state yet, a new one is stamped with
    // nowMillis and the user id and marked as member or guest from isMember, where null counts as
    // guest; an existing state is copied. Either way the state is marked as a retry and a new row
    // is returned.
    private fun prepareForResend(item: MessageListViewItem): MessageListViewItem {
        val state = item.deliveryState()
        val builder: DeliveryState.Builder
        if (state == null) {
            builder = DeliveryState.Builder(nowMillis)
            builder.setUserId(userId)
            if (isMember == true) {
                builder.asMember()
            } else {
                builder.asGuest()
            }
        } else {
            builder = DeliveryState.Builder(state)
        }
        builder.markRetry()
        return item.withDeliveryState(builder.build())
    }

    // Puts the screen into announcement mode: tag, title, composer hint, a visible composer
    // without recipient search, a cleared composer, and the admin menu and composer kind for the
    // current flags.
    private fun showAnnouncements() {
        conversationTag = ConversationTag.ANNOUNCEMENT
        recipientsController.reset()
        val title = stringProvider.getString(R.string.announcements)
        view.showTitle(title)
        updateToolbar()
        val hint = stringProvider.getString(R.string.send_an_announcement)
        composerInput?.setHint(hint)
        composerInput?.updateHint()
        messageListView.showComposer()
        // An announcement goes to the organization: no people are chosen, so the to-area goes.
        messageListView.hideRecipientSearch()
        resetComposer()
        updateMenu()
        updateComposerVisibility()
    }

    // Copies a picked file into the app cache under a freshly generated name and attaches the copy
    // through sendFile. Both streams are closed in finally, whether the copy succeeds or not. When
    // no file descriptor opens, the file error is shown instead.
    private fun copyToCache(uri: Uri) {
        val contentResolver: ContentResolver = Application.getInstance().applicationContext.contentResolver
        val descriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r", null)
        if (descriptor != null) {
            val stream = FileInputStream(descriptor.fileDescriptor)
            val file = File(Application.getInstance().cacheDir, FileUtils.generateUuid())
            val outputStream = FileOutputStream(file)
            try {
                IOUtils.copy(stream, outputStream)
                sendFile(file.path)
            } catch (e: Exception) {
                Log.e(TAG, "cannot copy from $uri to ${file.name}")
                view.showFileError()
            } finally {
                IOUtils.closeQuietly(stream)
                IOUtils.closeQuietly(outputStream)
            }
        } else {
            Log.e(TAG, "cannot open file descriptor in this device")
            view.showFileError()
        }
    }

    private fun showEveryone() {
        conversationTag = ConversationTag.EVERYONE
        updateComposerVisibility()
    }

    // Opens the support conversation without loading one: selection mode ends, recipients reset,
    // and the composer is bound, cleared and shown before the list is redrawn.
    private fun showSupportConversation() {
        contentMode = ContentMode.SHOW_CONVERSATION
        recipientsController.reset()
        bindComposer("000000000000000000000001")
        composerController.clear()
        messageListView.showComposer()
        refresh()
    }

    // Never returns a time earlier than the last message time. Example: lastMessageTimestamp
    // 1_000_500 with the clock at 1_000_000 gives 1_000_500; once the clock is ahead, the clock's
    // time is used.
    private fun getLatestTimestamp(): Long {
        val now = timeProvider.currentTimeMillis()
        return Math.max(lastMessageTimestamp, now)
    }

    // Hands the composer the current recipients and makes this controller its listener, then
    // computes the composer state and kind again.
    private fun bindComposer(conversationId: String) {
        composerController.setRecipients(recipientsController.currentRecipients())
        composerController.setListener(this)
        onComposerReady()
    }

    // Gives the wait for the until-morning mute option; the hour test uses the default time zone
    // of DateTime.
    private fun secondsUntilNineAm(): Long {
        val time = DateTime(timeProvider.currentTimeMillis())
        val hourOfDay = time.hourOfDay
        val nineAm = time.withTimeAtStartOfDay().withHourOfDay(9)
        // Seconds to the next 9:00 in the default time zone, counted from the current time. At exactly
        // 9:00 the target is the next day. At 08:30 this gives 1800. At 10:00 it gives 82800,
        // which is 23 hours.
        val millis = (if (hourOfDay >= 9) nineAm.plusDays(1) else nineAm).millis - time.millis
        return TimeUnit.MILLISECONDS.toSeconds(millis)
    }

    // The location prompt is hidden before the check, so it disappears even when the permission is
    // already granted. Otherwise the permission dialog activity opens with the location texts.
    private fun requestLocationPermission() {
        view.hideLocationPrompt()
        val type = PermissionType.locationPermission()
        if (permissionChecker.hasAllPermissions(type)) {
            return
        }
        val bundle: Bundle = PermissionDialogActivity.buildArguments(
            type,
            R.string.location_permission_title,
            R.string.location_permission_primary_description,
            R.string.location_permission_secondary_description,
            R.string.location_permission_special_instructions,
            R.string.location_permission_positive_button_label,
            R.string.location_permission_negative_button_label,
            R.string.location_permission_disclaimer
        )
        view.startActivityWithBundle(PermissionDialogActivity::class.java, bundle)
    }

    // Restarts everything that depends on the parent whenever it changes. Old parent streams and
    // tracking are dropped, and the open event is logged with the parent's location. For a real
    // parent, it then follows the location's group, the parent's name (organization or enterprise
    // account) and the posting permission, all in parentDisposables.
    private fun observeParentReference(conversationId: String, wrappedParentReference: EntityReferenceNullWrapper) {
        parentDisposables.clear()
        parentConversationTracker.reset()
        eventLogger.onConversationOpened(conversationId, userId, currentParentReference()?.locationId())
        // A conversation without a parent stops here, after the earlier parent's streams have
        // already been cleared.
        val reference = wrappedParentReference.reference ?: return
        val locationId = reference.locationId()
        if (locationId != null) {
            parentConversationTracker.track(conversationId, locationId)
            observeLocation(locationId, userId)
        }
        val parentId = reference.id
        if (reference.entityType == EntityType.ORGANIZATION) {
            organizationRepository.getOrganization(parentId)
                .toObservable()
                .observeOnMainThread()
                .subscribeFlowable { organization ->
                    parentName = organization.name
                    parentName?.let { onParentNameChanged(it) }
                }
                .addTo(parentDisposables)
        } else if (reference.entityType == EntityType.ENTERPRISE_ACCOUNT) {
            mEnterpriseAccountRepository.observeById(parentId)
                .toObservable()
                .observeOnMainThread()
                .subscribeFlowable { enterpriseAccount ->
                    parentName = enterpriseAccount.name
                    parentName?.let { onParentNameChanged(it) }
                }
                .addTo(parentDisposables)
        }
        // Each permission result sets canPost first, then computes the composer and the header
        // again; both read that flag and parentReference.
        observeParentPermission(mPermissionFactory, userId, conversationId, reference.locationId())
            .subscribeFlowable { allowed: Boolean ->
                onParentPermissionChanged(allowed)
                updateComposerPermissions()
                updateParentHeader()
            }
            .addTo(parentDisposables)
    }

    // Admins of an announcement conversation who may post get the announcement composer. Everyone
    // else gets the normal input bar, and the attachment button is added only while files are
    // enabled.
    private fun updateComposerVisibility() {
        if (isAnnouncement() && isAdmin == true && canPost == true) {
            view.showAnnouncementComposer()
        } else {
            view.hideAnnouncementComposer()
            view.showInputBar()
            if (canAttachFiles()) {
                view.showAttachmentButton()
            }
        }
    }


    // Getters under which parts of the class reach the view and handler passed to the constructor.
    private val messageListView: MessageListView get() = mMessageListView
    // Optional read receipt manager. switchToConversation points it at each new conversation, and
    // onDestroy disposes it and drops the reference.
    @JvmField var injectedReadReceiptManager: ReadReceiptManager? = null
    private val handler: Handler get() = mHandler
    private lateinit var analytics:ClientEventTracker
    private lateinit var conversationNavigator:FakeConversationModel
    lateinit var appConfig2:AppConfig2
    private lateinit var chatCache:SyncTracker
    private lateinit var assetsApi:AssetsNetworkApi
    private lateinit var cardPreviewNetworkApi:CardApi
    private lateinit var helpContentNetworkApi:HelpContentNetworkApi
    private val cardActionHandler:CardActionPerformer = mCardActionPerformer
    lateinit var conversationsProvider:ObservableStore<User>
    private lateinit var cameraController:MediaPickerController
    private var attachedView:MessageComposeController? = null
    private lateinit var mediaDownloader:MediaDownloader
    lateinit var appConfigRepository:AppConfigRepository
    private lateinit var featureChecker:MembershipPresenter
    private lateinit var toSelector:SelsaTorPresenter
    // The to-selector's state view: while people are chosen, the conversation of those picked, once found, is shown under
    // the to-area (the picking goes on), and a pick whose people hold none takes it away.
    // Its other reports (Everyone, announcements, support, the organization's special ids, a preflight) go to recipientChooserListener.
    private val toSelectorState = object : ConversationStateView {
        // Loading is reported for the whole selection phase, and the same check gates
        // showRetryPrompt.
        override fun isLoading() = contentMode == ContentMode.TO_SELECT
        // The key passed to setFlag is taken as the id of the conversation to load.
        override fun setFlag(key: String, value: Boolean) = loadConversation(key)
        override fun showAttachment(preflight: ConversationPreflight) = recipientChooserListener.onPreflight(preflight)
        override fun showTitleAndSubtitle(title: String?, subtitle: String?) = recipientChooserListener.onCrewSupportChosen(title, subtitle!!)
        override fun showNameAndAvatar(title: String?, avatar: String?) = recipientChooserListener.onSpecialConversationIds(title, avatar)
        override fun clearAttachments() {}
        override fun showEmptyConversation() {}
        override fun showNotice(message: String?) = recipientChooserListener.onAnnouncementChosen(message)
        override fun hideNotice() {}
        override fun showWarning(warning: String?) = recipientChooserListener.onEveryoneChosen(warning)
        // Acts only while recipients are being picked and a conversation is open. The server
        // subscription and streams are stopped before clearConversation, which sets conversationId
        // to null and would otherwise leave nothing to unsubscribe. The cast requires the list
        // view to be a MessageListActivity.
        override fun showRetryPrompt() { if (isLoading()) this@MessageListActivityController.conversationId?.let { unsubscribeAsync(groupStore, it); conversationDisposables.clear(); clearConversation()
            // The list's reset stops the screen's message repository too; it listens again, for the send that makes the new conversation.
            view.showTitle(""); (mMessageListView as MessageListActivity).apply { activeConversationId = null; listPresenter.reset(); messageRepository.startListening() } } }
    }
    lateinit var messageRepository2:ReadReceiptRepository
    private lateinit var crewLinkRouter:CrewLinkRouter2
    private lateinit var conversationId3:String
    private var lastReadTime2:Long? = null
    private var lastReadTimestamp:Long = 0L
    private var allowMute:Boolean = false

    private var currentOrganization:EntityReference? = null
    private var currentConversation:Conversation? = null
    private var defaultConversationName:String? = null
    private var initialConversationId:String? = null
    private var adminStatus:Boolean? = null
    private var isSearching = false
    // Id of the conversation shown now. It is null while recipients are being picked and after
    // clearConversation, and switchToConversation is the only place that sets a new value.
    private var conversationId:String? = null
    // When set, subscribe makes this controller its listener and starts it.
    private var listController:ListController? = null

    private var isLoading2 = false


    // Acts on the opening action of a screen that has no conversation yet. Chooser actions prepare
    // selection, a known id opens its conversation, NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER looks
    // up or prepares a conversation for the given people, and NEW_ANNOUNCEMENT opens announcement
    // mode. The initial text and the tracking event run after any branch.
    private fun handleAction() {
        val hasConversationId = !TextUtils.isEmpty(conversationId)

        if (defaultActions.contains(action)) {
            // The to-selector shows its loaded state, the organization's admin status monitor
            // starts when an organization is known, and the list is emptied.
            toSelector.showLoadedState()

            val organizationId = currentOrganization?.organizationId
            if (organizationId != null) {
                // Passes the organization id and the viewer's id (conversationId3 holds mUserId)
                // to startConversationLoader.
                startConversationLoader(organizationId, conversationId3)
            }
            resetListState()

            // Posted, so the summaries are emptied only after the work already queued on the
            // handler has run.
            handler.post { flushConversationStore(this) }
        } else if (hasConversationId) {
            val isReturning = action == Action.SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK
            val isDeliveryExceptions = action == Action.SHOW_OPENED_TO_DELIVERY_EXCEPTIONS

            // A known conversation opens first. The task-composing action then tells the composer
            // its preview has closed, and the delivery-exceptions action redraws the list when it
            // is not loading and opens that conversation's delivery exceptions.
            showConversation(conversationId!!)

            if (isReturning) {
                attachedView?.onPreviewClosed()

            } else if (isDeliveryExceptions) {
                refreshIfNotLoading()

                messageListView.showDeliveryExceptions(conversationId!!)

            }

        } else if (action == Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER) {
            // Its people are given, not picked: no to-area, found conversation or not.
            messageListView.hideRecipientSearch()

            // This action needs people already chosen; with none, construction fails with
            // IllegalStateException.
            if (!toSelector.hasSelections()) {

                throw IllegalStateException("noOneToChatWith")

            }

            // The first callback opens the conversation found for the picked people. The second
            // runs when none exists and prepares a new conversation through the navigator.
            toSelector.lookupConversation({ conversationId -> showConversation(conversationId) }, {

                    // With exactly one picked user, that user moves from the chooser's selection
                    // to the navigator's, and the one-on-one empty state named after them is
                    // shown.
                    if (toSelector.selectedUserIds.size == 1) {

                        val senderId = toSelector.selectedUserIds.iterator().next()

                        removeItem(senderId)

                        conversationNavigator.setListener(this)
                        conversationNavigator.start()

                        toSelector.showEmptyState()

                        refreshConversation()
                        setStatus(senderId)


                    } else if (toSelector.hasSelections()) {

                        val hasSenderIds = !toSelector.selectedUserIds.isEmpty()

                        val hasNewInvitableUsers = !toSelector.invitableUsers.isEmpty()

                        val hasGroupIds = !toSelector.addressableGroupIds.isEmpty()

                        // A new conversation needs at least one picked user, group or invitable
                        // person; otherwise IllegalStateException is thrown.
                        if (!hasSenderIds && !hasGroupIds && !hasNewInvitableUsers) {

                            throw IllegalStateException("must have user ids and/or group ids and/or NewInvitableUsers")
                        }

                        //Preload the checked users
                        if (hasSenderIds) {

                            val selectedUserIds = HashSet<String>(toSelector.selectedUserIds)

                            conversationNavigator.setSelectedUserIds(selectedUserIds)
                        }


                        if (hasGroupIds) {

                            // The shown or opening conversation id, when there is one, becomes the
                            // navigator's filter text.
                            val existingConversationId = resolveConversationId()

                            if (existingConversationId != null) {
                                //Preset the filter text when it is present
                                conversationNavigator.setFilterText(existingConversationId)
                            }

                            // With groups picked, the navigator's selected users become the viewer
                            // alone (conversationId3 holds mUserId). This replaces the set of
                            // picked users passed just above.
                            val selectedUserIds = setOf(conversationId3)

                            conversationNavigator.setSelectedUserIds(selectedUserIds)

                            val groupIds = HashSet(toSelector.addressableGroupIds)

                            conversationNavigator.setGroupIds(groupIds)
                        }

                        if (hasNewInvitableUsers) {

                            val newInvitableUsers = HashSet(toSelector.invitableUsers)

                            conversationNavigator.setSelectedCrews(newInvitableUsers)
                        }

                        // The navigator reports back to this controller once started. The
                        // to-selector then shows its empty state and the conversation streams are
                        // bound again if an id exists.
                        conversationNavigator.setListener(this)
                        conversationNavigator.start()

                        toSelector.showEmptyState()


                        refreshConversation()
                    }
                })

        } else if (action == Action.NEW_ANNOUNCEMENT) {
            showAnnouncements()

        }

        // Runs after every branch. A null or empty initial text is skipped.
        if (!TextUtils.isEmpty(initialConversationId)) {
            attachedView?.onLinkRemoved(initialConversationId!!)
        }

        // The create-message view is tracked only for the chooser action, with the viewer's id and
        // the conversation id, which is null for a new message.
        if (action == Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER) {
            analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUPS, ClientEventName.VIEW_CREATE_MESSAGE)
        }
    }


    // Without mute allowed, the history indicator is hidden. Otherwise, example: lastReadTime2
    // 5000 and lastReadTimestamp 3000 shows the history; lastReadTimestamp 6000 hides it; a null
    // lastReadTime2 hides it too.
    private fun updateHistoryVisibility() {
        if (!allowMute) {

            messageListView.hideHistoryIndicator()

        } else {

            val lastReadTime = lastReadTime2

            if (lastReadTime == null) {

                messageListView.hideMessageHistory()

            } else if (lastReadTimestamp > lastReadTime) {

                messageListView.hideMessageHistory()

            } else {

                messageListView.showMessageHistory()
            }
        }
    }

    /**
     * Applies the conversation attribute settings to the conversation settings and the view state
     */
    private fun applyConversationAttributes(attributeMap: Map<ConversationAttributeType, Any?>?) {

        // Computed again on every call; only PIN_TO_TOP and ALLOW_CHANGE_BACKGROUND_COLOR can set
        // it.
        colorChanged = false

        // The style starts from createDefaultStyle when no settings exist yet. If that also gives
        // null, the attributes are ignored.
        if (conversationSettings == null) {
            val applicationContext = Application.getInstance().applicationContext
            conversationSettings = createDefaultStyle(applicationContext)
        }

        if (conversationSettings == null) {
            return
        }

        // A null map throws NullPointerException here. Entries are handled in the map's iteration
        // order, so a rule that depends on another attribute reads that attribute from the map
        // directly.
        for (ks in attributeMap!!) {

            val attributeType = ks.key

            val value = ks.value

            when (attributeType) {

                ConversationAttributeType.ALLOW_MUTE -> {

                    // Mute is allowed only when this attribute resolves true and READ_ONLY, read
                    // from the same map wherever it sits, does not. Example: ALLOW_MUTE true with
                    // READ_ONLY true gives false; with READ_ONLY missing or not a
                    // ConversationConfigurationValue, it gives true.
                    val configVal = value as ConversationConfigurationValue

                    val existingValue = attributeMap[ConversationAttributeType.READ_ONLY]

                    val readOnly = if (existingValue is ConversationConfigurationValue) {
                        existingValue
                    } else null

                    val muteVisible = configVal.resolveBoolean()
                    val isReadOnly = if (readOnly != null) readOnly.resolveBoolean() else false

                    // don't allow mute when chat is readOnly
                    allowMute = muteVisible && !isReadOnly

                    updateHistoryVisibility()

                }

                // A null value falls back to the option's default, and the option itself is
                // required, since both !! throw without it. A modifiable option marks
                // colorChanged.
                ConversationAttributeType.PIN_TO_TOP -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption

                    if (setting == null) setting = config!!.default

                    conversationSettings = conversationSettings?.copy(pinToTop = setting as Boolean)

                    if (config!!.modifiable != null && config.modifiable!!) {
                        colorChanged = true
                    }
                }


                // Stores whether the background color may be changed. A true value also marks
                // colorChanged.
                ConversationAttributeType.ALLOW_CHANGE_BACKGROUND_COLOR -> {


                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption

                    if (setting == null) setting = config!!.default

                    setting = setting as Boolean

                    conversationSettings = conversationSettings?.copy(backgroundColorModifiable = setting)

                    if (setting) {
                        colorChanged = true
                    }
                }



                // The resolved value is kept in isSearching and copied into the settings, then the
                // composer state and kind are computed again.
                ConversationAttributeType.ONLY_ADMINS_CAN_POST -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value

                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.default
                    isSearching = setting as Boolean

                    conversationSettings = conversationSettings?.copy(onlyAdminsCanPost = isSearching)

                    updateViewState()

                }


                // Here READ_ONLY updates only the view state; the mute rule above reads it
                // separately.
                ConversationAttributeType.READ_ONLY -> {


                    val configVal = value as ConversationConfigurationValue
                    isReadOnly = configVal.resolveBoolean()
                    updateViewState()

                }


                // The CAN_AWARD_GOLD_STARS value goes into isFirstLoad, with the option's default
                // when the value is null.
                ConversationAttributeType.CAN_AWARD_GOLD_STARS -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.default
                    isFirstLoad = setting as Boolean

                    updateViewState()
                }


                // Media on or off adds or removes the gallery and camera controls on the attached
                // composer.
                ConversationAttributeType.MEDIA_ENABLED -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.default

                    if (setting as Boolean) {
                        enableMedia()
                    } else {
                        disableMedia()
                    }
                }

                // Files need this attribute to be on. Then an enterprise-account parent always
                // allows them, an organization parent needs allowSharingDocuments (true when
                // unknown) plus admin status or no admins-only rule, and any other parent allows
                // them. Example: organization parent, sharing allowed, onlyAdminsCanCreate true
                // and adminStatus null gives disabled.
                ConversationAttributeType.FILES_ENABLED -> {

                    val configVal = value as ConversationConfigurationValue
                    var setting = configVal.value
                    val config = configVal.configurationOption
                    if (setting == null) setting = config!!.default

                    setting = setting as Boolean

                    // The organization is read from organizationsCache under
                    // resolveConversationId(). A miss leaves every organization setting at its
                    // default.
                    val organizationDetailsResponse =
                        organizationsCache.get(resolveConversationId())
                    //'allow_sharing_documents' organization setting
                    val invitable =
                        organizationDetailsResponse?.settings?.conversations?.allowSharingDocuments ?: true

                    val admin = if (adminStatus != null) adminStatus!! else false
                    val adminsOnly = organizationDetailsResponse?.settings?.files?.onlyAdminsCanCreate ?: false

                    if (!setting) {

                        disableFiles()

                    } else {

                        when (conversation?.parentId?.entityType) {
                            EntityType.ENTERPRISE_ACCOUNT -> {

                                enableFiles()

                            }
                            EntityType.ORGANIZATION -> {
                                if(invitable) {

                                    if (admin || !adminsOnly) {

                                        enableFiles()

                                    } else {

                                        disableFiles()

                                    }
                                }
                                else{

                                    disableFiles()

                                }



                            }
                            else -> {

                                enableFiles()

                            }
                        }
                    }


                }

                // Tasks show only when the organization's domains include TASKS and the viewer is
                // an admin or task creation is not limited to admins. Example: TASKS present,
                // onlyAdminsCanCreate true and adminStatus false hides them; an unknown
                // organization hides them.
                ConversationAttributeType.TASKS_ENABLED -> {

                    val organizationDetailsResponse =
                        organizationsCache.get(resolveConversationId())

                    val taskFeatureAvailable =
                        organizationDetailsResponse?.domains?.contains(Domain.TASKS) ?: false
                    val isCurrentUserAdmin = adminStatus ?: false
                    val onlyAdminsCanCreate =
                        organizationDetailsResponse?.settings?.tasks?.onlyAdminsCanCreate ?: false

                    val visible =
                        taskFeatureAvailable && (isCurrentUserAdmin || !onlyAdminsCanCreate)

                    if (visible) {
                        enableTasks()
                    } else {
                        disableTasks()
                    }

                }

                else -> {
                }
            }
        }

        // After all entries, the toolbar and any open settings dialog show the new state once.
        refreshToolbar()
        updateConversationSettingsDialogIfShowing()
    }

    // Applies the settings of a preflight, a conversation being prepared, before attributes stream
    // in. It sets the name and avatar, gold stars, admins-only posting, media and files, then
    // computes the view again, binds the conversation streams again and refreshes the toolbar and
    // the settings dialog.
    private fun applyConversationState(preflight: ConversationPreflight) {

        val defaultName = preflight.defaultName

        // A null defaultName leaves the previous defaultConversationName and avatar unchanged.
        if (defaultName != null) {

            defaultConversationName = defaultName

            messageListView.showAvatar(defaultName)

        }
        val settings = preflight.settings

        // Missing settings mean gold stars are allowed, posting is open to everyone and media is
        // on.
        isFirstLoad = settings?.canAwardGoldStars ?: true

        isSearching = settings?.onlyAdminsCanPost ?: false

        //Should media be displayed?
        if (settings?.mediaEnabled ?: true) {
            enableMedia()
        } else {
            disableMedia()
        }

        settings?.filesEnabled

        // Same organization lookup as the FILES_ENABLED attribute, except that an unknown parent
        // type disables files here.
        val organizationDetailsResponse = organizationsCache.get(resolveConversationId())

        val invitable = organizationDetailsResponse?.settings?.conversations?.allowSharingDocuments ?: true
        val admin = adminStatus ?: false
        val adminsOnly =
            organizationDetailsResponse?.settings?.files?.onlyAdminsCanCreate ?: false


        //Should files be displayed?
        if (settings?.filesEnabled == false) {

            disableFiles()

        } else {


            // Files are shown only when filesEnabled is not explicitly false. A null settings
            // object or a null filesEnabled falls through to the entity check, and any type other
            // than ENTERPRISE_ACCOUNT or ORGANIZATION disables files.
            when (conversation?.parentId?.entityType) {
                EntityType.ENTERPRISE_ACCOUNT -> {

                    enableFiles()

                }
                EntityType.ORGANIZATION -> {
                    if (invitable && (admin || !adminsOnly)) {

                        enableFiles()

                    } else {

                        disableFiles()
                    }
                }
                else -> {
                    disableFiles()

                }
            }
        }


        // Stays null when no settings exist yet.
        conversationSettings =
            conversationSettings?.copy(onlyAdminsCanPost = isSearching)
        updateViewState()

        // Binds the shown conversation's streams again so they run with the new flags. Without a
        // conversation id, nothing happens.
        refreshConversation()

        refreshToolbar()

        updateConversationSettingsDialogIfShowing()

    }


    // Applies a conversation update. It stores it as currentConversation and removes the reaction
    // control. It empties the list when the conversation is inactive or tombstoned, or when
    // featureChecker.isMember() holds, and scrolls a tombstoned one to the bottom. It then colors
    // the header and, for direct conversations, shows the direct header.
    private fun handleReaction(updatedConversation: Conversation?) {

        if (updatedConversation == null) {
            return
        }

        currentConversation = updatedConversation

        attachedView?.onControlRemoved(Control.REACTION)

        val pause = updatedConversation.isInactiveOrTombstoned || featureChecker.isMember()

        if (pause) {

            resetListState()

        }

        if (updatedConversation.isTombstoned) {

            scheduleScrollToBottom()

        }

        if (updatedConversation.hasBackgroundColor()) {
            val background = updatedConversation.style


            val backgroundColor = background?.backgroundColor

            // A color that does not resolve leaves the settings and the header unchanged, but an
            // open settings dialog is still refreshed.
            val backColor = ColorResolver.resolveColor(backgroundColor)


            if (backColor != null) {

                conversationSettings =
                    conversationSettings?.copy(backgroundColor = backgroundColor)

                // The resources come from the list view cast to Activity.
                val resources = (messageListView as Activity).resources

                val headerColor =
                    ColorResolver.resolveColorResource(backColor, resources)

                messageListView.setHeaderColor(headerColor)


            }

            updateConversationSettingsDialogIfShowing()
        }

        if (updatedConversation.isDirect()) {

            messageListView.showDirectConversationHeader()

            attachedView?.onPendingSourceChanged(updatedConversation.id)

        }

    }




    // Confirms a given star with a notification, shows its award type and closes the award dialog.
    private fun showGoldStarAwarded(award: Award) {

        messageListView.showNotification(R.string.you_gave_a_star, NotificationIconType.AWARD_GOLD_STAR)

        messageListView.showAwardType(award.goldStarType)
        messageListView.dismissAwardDialog()

    }



    private var workplaceName: String? = null
    private var loadedConversation: Conversation? = null
    private var isLoading: Boolean? = null
    private var blockChecker: Destination? = null
    private var pendingAnnouncement: String? = null
    private var attachmentSheet: AdminStatusMonitor? = null
    private var conversationAttributes: ListController? = null
    private lateinit var groupStore: SubscriptionManager
    private lateinit var popupMediaController: PopupMediaPlaybackController
    private lateinit var conversationCache: WaitHelper
    private lateinit var analyticsTracker: Clock
    private val permissionHelper: PermissionRequester = mPermissionsPrompter
    private var isMoreEnabled = false
    private val disposables = CompositeDisposable()
    private lateinit var deleteDisposable: CompositeDisposable
    private lateinit var liveQueue: KeyedLiveStore<Membership>
    private lateinit var conversationObserver: Observer<User>


    // The user must be present, since null throws, and the award must name a recipient. The thanks
    // message goes to that recipient's id.
    private fun onThanksUserLoaded(
        user: User?,
        talvaLio: TalvaLio,
    ) {
        val name = user!!.fullNameOrEmpty
        sendThanks(talvaLio.awardedToId!!.id, name)
    }

    private fun setLastReadTime(time: Long) {
        lastReadTime2 = time
        updateHistoryVisibility()
    }

    // Drops the failed message from the queue's pending set, forgets its client id and shows its
    // media through the composer.
    private fun onDiscardClicked(
        message: Message,
        dialog: DialogInterface,
        which: Int,
    ) {
        lastHighlightedId = null
        messageSender.clearPending(message)
        showMessageMedia(message)
    }

    // Resend shows the wait dialog, whose callback runs the same discard path as the cancel
    // button. The message is queued again only when a destination is known from an earlier
    // new-conversation send.
    private fun onResendClicked(
        cancelListener: DialogInterface.OnClickListener,
        message: Message,
        dialog: DialogInterface,
        which: Int,
    ) {
        conversationCache.showWithCallback { forwardCancel(cancelListener, dialog, which) }
        val destination = messageTarget
        if (destination != null) {
            val request = MessageSendRequest.withParams(message, destination)
            messageSender.enqueue(request)
        }
    }

    // Needs a conversation, otherwise IllegalStateException. The thanks carry a fresh UUID, the
    // viewer as author (conversationId3) and a time from getLatestTimestamp, and they are shown
    // and scrolled to before being queued.
    private fun sendThanks(userId: String, name: String) {
        if (TextUtils.isEmpty(conversationId)) {
            throw IllegalStateException("No conversation id for thanking in.")
        }

        val id = UUID.randomUUID().toString()
        val author = conversationId3
        val threadId = conversationId
        val time = getLatestTimestamp()
        val composeBundle = MessageSendRequest.thank(threadId, author, userId, id, time)
        messageListView.showReaction(composeBundle.message)
        messageListView.scrollToBottom()
        autoScrollEnabled = true
        messageSender.enqueue(composeBundle)
        TextUtils.isEmpty(name)
    }

    // The account comes from the conversation's parent when that is an organization or an
    // enterprise account, otherwise from currentOrganization.
    private fun getAccountId(): String? {
        return when (conversation?.parentId?.entityType) {
            EntityType.ORGANIZATION -> conversation?.parentId?.organizationId
            EntityType.ENTERPRISE_ACCOUNT -> conversation?.parentId?.enterpriseAccountId
            else -> currentOrganization?.enterpriseAccountId
        }
    }

    // Indexes the app config's languages by their code.
    private fun indexConfigEntries(appConfig: AppConfig) =
        appConfig.languages.orEmpty().associateBy { it.code }

    // A denied storage permission shows a load failure. Granted or unavailable both go on to
    // download.
    private fun requestStorageForMedia(uri: Uri) {
        permissionHelper.requestPermissions(
            PermissionType.STORAGE,
            object : PermissionRequester.RequestCallback() {
                override fun onAllGranted() {
                    downloadMedia(uri)
                }

                override fun onDenied() {
                    messageListView.showNotification(R.string.media_load_failed, NotificationIconType.ERROR)
                }

                override fun onUnavailable() {
                    downloadMedia(uri)
                }
            },
        )
    }

    // Callers pass a link as conversationId. A fresh nonce is requested from the enterprise
    // account repository, and CcUrlResponseHandler gets the result together with that link as
    // clientId and the same nonce.
    private fun fetchMessagesFor(conversationId: String) {
        val nonce = TemporaryAccessCodeCreationResponse.generateNonce()
        RxUtils.subscribeSingle(
            mEnterpriseAccountRepository.fetchByNonce(nonce),
            CcUrlResponseHandler(
                clientId = conversationId,
                nonce = nonce,
                controller = this,
            ),
        )
    }

    // A link goes to the composer first. A video that does not play inline is then preferred over
    // an image.
    private fun showMessageMedia(message: Message) {
        if (!TextUtils.isEmpty(message.linkUrl)) {
            attachedView?.onLinkAdded(message.linkUrl!!)
        }

        // Only videos that are not played inline open in the player.
        val video = message.video
        val playVideo = video != null && video.playbackMode != Message.Video.PlaybackMode.INLINE
        if (playVideo) {
            attachedView?.onVideoAttached(message.video!!)
        } else {
            val image = message.image
            if (image != null) {
                attachedView?.onImageAttached(image)
            }
        }
    }

    // Switches the screen to another conversation; a blank id throws IllegalArgumentException. The
    // previous id is saved before it is overwritten, because the old server subscription is
    // stopped through it after the new id has reached every component.
    private fun switchToConversation(newConversationId: String) {
        val previousConversationId = conversationId
        if (TextUtils.isEmpty(newConversationId)) {
            throw IllegalArgumentException("conversationId cannot be blank")
        }
        conversationId = newConversationId
        typingIndicator?.conversationId = newConversationId
        injectedReadReceiptManager?.setConversationId(newConversationId)
        // Old rows are cleared before the composer and the view learn the new id, so no row from
        // the earlier conversation stays visible.
        messageListView.clearMessages()
        attachedView?.setConversationId(newConversationId)
        messageListView.setConversationId(newConversationId)
        // A conversation shown: the to-area (for a new message's people) goes, unless they are still being picked.
        if (contentMode != ContentMode.TO_SELECT) messageListView.hideRecipientSearch()
        draftManager.setConversationId(newConversationId)
        if (previousConversationId != null) {
            unsubscribeAsync(groupStore, previousConversationId)
        }
        // The subscription change runs on the executor. observeConversation then binds the
        // streams, the navigator starts and the newer messages are requested.
        subscribeAsync(groupStore, newConversationId)
        observeConversation(newConversationId)
        conversationNavigator.start()
        messageSender.fetchNewMessages(newConversationId, this)
    }

    // Sending into a new conversation. The wait dialog stays up with the accept path as its
    // callback, and the client id is stored so the server's echo can be recognized.
    private fun handleSentMessage(sent: MessageSendRequest) {
        val message = sent.message
        conversationCache.showWithCallback { onPendingMessageAccepted(message) }
        lastHighlightedId = message.fromClientId
        messageSender.enqueue(sent)
    }

    // Admin status picks the zero-state text, with null counting as non-admin. Composing stays
    // disabled while the zero state shows.
    private fun showAnnouncementsZeroState() {
        val isAdmin = Optional.fromNullable(adminStatus).or(false)
        val messageRes = if (isAdmin) {
            R.string.zero_state_admin_announcement
        } else {
            R.string.zero_state_coworker_announcememt
        }
        messageListView.showZeroState(R.string.announcements, messageRes)
        messageListView.dismissDialog()
        messageListView.disableCompose()
        messageListView.showDraft()
    }

    private fun onPendingMessageAccepted(message: Message) {
        lastHighlightedId = null
        messageSender.clearPending(message)
        showMessageMedia(message)
    }

    // Opens the details with the keyboard only for the viewer's own messages.
    private fun openDetails(item: MessageListViewItem) {
        val currentUserId = item.currentUserId
        val author = item.message.fromId
        openMessageDetails(item, author?.id == currentUserId)
    }

    // Uses only the first permission result, checked for the viewer (conversationId3). With no
    // conversation id, an error is logged and the banner is left alone.
    private fun showBroadcastBannerIfAllowed() {
        resolveConversationId()?.let { parentId ->
            val single = mPermissionFactory.canShowBroadcastBanner(conversationId3, parentId).firstOrError()
            RxUtils.subscribeSingle(single) { canShow: Boolean ->
                    if (canShow) {
                        messageListView.showBroadcastBanner()
                    } else {
                        messageListView.hideBroadcastBanner()
                    }
                }.addTo(disposables)
        } ?: logger.error("No parentId available to show broadcast banner", TAG)
    }

    // Forgets the conversation: its id and tag, the bottom modal and reply target, and the
    // composer's parent message. Its subscriptions are left for the caller to stop.
    private fun clearConversation() {
        conversationId = null
        conversationTag = null
        resetBottomModal()
        attachedView?.setParentMessage(null)
    }

    private fun showImage(url: String) {
        val image = MessageImage()
        image.localPath = url
        attachedView?.onImageAttached(image)
    }

    // Inactive or tombstoned conversations get no tip. For members, the tip is shown through the
    // handler queue; for others it is shown at once, with the empty state hidden and the composer
    // shown.
    private fun showAnnouncementTip() {
        if (loadedConversation != null && loadedConversation!!.isInactiveOrTombstoned) {
            return
        }

        if (featureChecker.isMember()) {
            handler.post { onAnnouncementTipReady() }
            return
        }
        messageListView.showTip()
        messageListView.hideEmptyState()
        messageListView.showComposer()
    }

    private fun showVideo(url: String) {
        val video = Message.Video()
        video.localPath = url
        attachedView?.onVideoAttached(video)
    }

    private fun onSettingsResult(status: ApiResult<*>) {
        val details = status.getErrorDetails()
        if (details == null) {
            messageListView.showNotification(R.string.settings_updated, NotificationIconType.SUCCESS)
        } else {
            messageListView.onResult(details)
            check(conversationSettings != null) { "mConversationSettings == null" }
            checkNotNull(networkType) { "mLastKnownNetworkType == null" }
            messageListView.showAnnouncementSettings(conversationSettings!!, networkType!!)
        }
    }

    // Turns auto scroll off once. The composer collapses unless an announcement is pending.
    private fun finishPendingScroll() {
        if (!autoScrollEnabled) {
            return
        }
        autoScrollEnabled = false
        if (!TextUtils.isEmpty(pendingAnnouncement)) {
            return
        }
        attachedView?.collapse()
    }

    // Only non-members of an active conversation get the composer tip, which is posted to the
    // handler queue.
    private fun showComposerTip() {
        if (loadedConversation != null && loadedConversation!!.isInactiveOrTombstoned) {
            return
        }

        if (featureChecker.isMember()) {
            return
        }
        handler.post { onComposerTipReady() }
    }

    // The notification id is the hash code of the conversation id, so this cancel removes only a
    // notification posted with that same id. Without a conversation, nothing happens.
    private fun cancelConversationNotification() {
        val tag = getNotificationTag() ?: return
        val applicationContext: Context = Application.getInstance().applicationContext
        NotificationManagerCompat.from(applicationContext).cancel(tag.hashCode())
    }

    private fun onComposerTipReady() {
        messageListView.hideEmptyState()
        messageListView.showComposer()
        attachedView?.expand()
    }

    private fun clearZeroState() {
        messageListView.hideZeroState()
        messageListView.enableCompose()
    }

    private fun showSettingsTip() {
        if (loadedConversation != null && loadedConversation!!.isInactiveOrTombstoned) {
            return
        }

        if (featureChecker.isMember()) {
            return
        }
        handler.post { onSettingsTipReady() }
    }

    // Enables the actions on a row. When the row has no options yet, they are built from
    // lastReadTimestamp, the viewer's id and the admin flag, with null counting as coworker.
    private fun applyItemOptions(item: MessageListViewItem): MessageListViewItem {
        val options = item.options()
        val builder: ItemOptions.Builder
        if (options == null) {
            builder = ItemOptions.Builder(lastReadTimestamp)
            builder.setUserId(conversationId3)
            if (adminStatus == true) {
                builder.asAdmin()
            } else {
                builder.asCoworker()
            }
        } else {
            builder = ItemOptions.Builder(options)
        }
        builder.enableActions()
        return item.withOptions(builder.build())
    }

    // Builds a new admin status monitor for the given ids, with this controller as each of its six
    // listeners, and keeps it in attachmentSheet so the next call can stop it first.
    private fun startConversationLoader(
        userId: String,
        parentId: String,
    ) {
        val component = messageListView.component
        val loaderManager: LoaderManager = component.loaderManager()
        val context: Context = component.context()
        // Clean up any previous attachmentSheet.
        attachmentSheet?.stop()
        val conversationLoader = AdminStatusMonitor(
            context,
            loaderManager,
            parentId,
            userId,
        )
        conversationLoader.setProStatusListener(this)
        conversationLoader.setAdminStatusListener(this)
        conversationLoader.setMembershipListener(this)
        conversationLoader.setOrgListener(this)
        conversationLoader.setTimeZoneListener(this)
        conversationLoader.setFeatureListener(this)
        conversationLoader.start()
        attachmentSheet = conversationLoader
    }

    // A locked composer stays open.
    private fun collapseComposerIfUnlocked() {
        if (attachedView?.isLocked() == true) {
            return
        }
        attachedView?.collapse()
    }

    // The announcement tip that buildUserTip returns for the first init block.
    private fun createAnnouncementsTip(): UserTip {
        val message = stringProvider.getString(R.string.announcements_tip_message)
        val tip = UserTip()
        tip.id = "announcement_owexjm"
        tip.text = message
        return tip
    }

    // The fixed id gets no one-on-one zero state. Otherwise the user's display name fills the
    // zero-state text, and the another_user string is used if the stream ends without a user.
    private fun loadOneOnOneUser(conversationId: String) {
        if ("000000000000000000000001" == conversationId) {
            return
        }

        val single = onMainThread(userRepository.getUserLive(conversationId).filterNonNull())
            .map { user -> displayNameOf(user) }
            .firstElement()
            .toObservable()
            .first(stringProvider.getString(R.string.another_user))
        RxUtils.subscribeSingle(single) { userName: String ->
                val title = stringProvider.getString(R.string.zero_state_one_on_one)
                val name = String.format(title, userName)
                messageListView.showEmptyMessage(stringProvider.getString(R.string.empty_string), name)
                messageListView.dismissDialog()
                messageListView.showDraft()
            }.addTo(disposables)
    }

    // A null user is ignored. Otherwise the user, their gold star count and their extended
    // attributes for the popup controller are updated.
    private fun onCurrentUserChanged(currentUser: User?) {
        if (currentUser == null) {
            return
        }
        this.currentUser = currentUser

        val profile = currentUser.profile
        unreadCount = profile?.awardedGoldStarCount

        popupMediaController.onUserLoaded(currentUser.extendedAttributes)
    }

    // Rebuilds the not-working subtitle from users, memberships and the conversation. The previous
    // subscription is dropped first.
    private fun observeWorkStatus(conversationId: String) {
        deleteDisposable.clear()
        val users = onMainThread(userCache.observe())
        val memberships = onMainThread(liveQueue.observe())
        val conversations = onMainThread(conversationRepository.observeConversation(conversationId).filterNonNull())
            .distinctUntilChanged()
        // Only conversations without a linked item whose working status info is enabled give
        // members and owners. Everything else gives two empty lists and so a count of zero.
        val counts = Observables.combineLatest(users, memberships, conversations) { _, membershipSnapshot, conversation ->
            if (!conversation.hasLinkedItem()) {
                // Counting happens only for conversations without a linked item whose working status
                // info is enabled. Every other case yields two empty lists.
                if (conversation.workingStatusInfo?.enabled == true) {
                    val members = ArrayList<User>()
                    for (membership in membershipSnapshot.items) {
                        val user = userCache.get(membership.userId)
                        if (user != null) {
                            members.add(user)
                        }
                    }
                    return@combineLatest members to conversation.workingStatusInfo?.owners
                }
            }
            emptyList<User>() to emptyList<String>()
        }.map { countNotWorkingUsers(it) }
        // Example: one of two users not working gives not_working_at_x with the workplace name.
        // Three not working gives x_not_working_at_y with 3. Zero gives at_symbol_x, or leaves the
        // subtitle as it is when no workplace name is known.
        RxUtils.subscribeObservable(counts) { (notWorkingCount, users) ->
                if (notWorkingCount > 0) {
                    if (notWorkingCount == 1 && users.size == 2) {
                        val name = workplaceName
                        if (name != null) {
                            messageListView.setSubtitle(
                                stringProvider.getStringWithArgs(R.string.not_working_at_x, name),
                            )
                        } else {
                            messageListView.setSubtitle(stringProvider.getString(R.string.not_working))
                        }
                    } else {
                        val name = workplaceName
                        if (name != null) {
                            messageListView.setSubtitle(
                                stringProvider.getStringWithArgs(R.string.x_not_working_at_y, notWorkingCount, name),
                            )
                        } else {
                            messageListView.setSubtitle(
                                stringProvider.getStringWithArg(R.string.x_not_working, notWorkingCount),
                            )
                        }
                    }
                } else {
                    val name = workplaceName
                    if (name != null) {
                        messageListView.setSubtitle(stringProvider.getStringWithArgs(R.string.at_symbol_x, name))
                    }
                }
            }.addTo(deleteDisposable)
    }



    private var timeZone: DateTimeZone? = null
    private var conversationModel: Conversation? = null
    lateinit var membershipDataSource: MembershipDataSource
    private var isViewVisible = false
    private var hasLoadedMessages = false
    lateinit var conversationCreateRepository: ConversationCreateRepository
    private var isDestroyed = false
    private var availabilityTextFormatter: AvailabilityTextFormatter? = null
    private var pendingSync = false
    private var entityReference: EntityReference? = null
    private lateinit var composerView: MessageComposeController
    private lateinit var fakeConversationModel: FakeConversationModel
    private var timeZone2: DateTimeZone? = null
    private lateinit var clock: Clock
    private var isInitialized = false
    private lateinit var seenMessageIds: HashSet<String>
    private lateinit var lifecycleDisposables: CompositeDisposable
    private lateinit var resumeDisposables: CompositeDisposable
    private lateinit var membershipPresenter: MembershipPresenter
    private lateinit var imageUrlProvider: EntityReference
    private lateinit var selsaTorPresenter: SelsaTorPresenter
    private lateinit var conversationCache2: TypingIndicator
    private lateinit var syncTracker: SyncTracker
    private lateinit var messageCallbacks: MessageCallbacks

    // Asks for storage first; MediaSaveCallback does the saving once the result is in.
    fun saveImage(imageUrl: String) {
        val callback = MediaSaveCallback(imageUrl, this)
        permissionHelper.requestPermissions(PermissionType.STORAGE, callback)
    }

    override fun showSelfOnly() {
        val message = stringProvider.getString(R.string.send_a_message_to_crew_support)
        attachedView?.setHint(message)
    }

    override fun onPopupSurfaceCreated(popupMessageViewHolder: MediaMessageViewHolder, messageListViewItem: MessageListViewItem) {
        val type = PopupMediaPlaybackController.EventType.SURFACE_CREATED
        popupMediaController.handleItemEvent(type, popupMessageViewHolder, messageListViewItem, this)
    }

    // Mutes the conversation for the chosen option. An unknown menu id throws
    // IllegalArgumentException, and each request shows either its error or the muted notice.
    fun showTitleRes(@IdRes menuItemId: Int) {
        if (TextUtils.isEmpty(conversationId)) {
            logger.warning("#onMuteDurationSelected: noConversationId", logTag)
            return
        }
        when (menuItemId) {
            R.id.one_hour_radio -> {
                disposables.add(conversationRepository.getMembershipMetadataSince(conversationId!!, conversationId3, MuteDurations.ONE_HOUR).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.onResult(error)
                    } else {
                        messageListView.showNotification(R.string.muted, NotificationIconType.SUCCESS)
                    }
                })
            }
            R.id.until_i_cancel_radio -> {
                disposables.add(conversationRepository.getLatestMembershipMetadata(conversationId!!, conversationId3).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.onResult(error)
                    } else {
                        messageListView.showNotification(R.string.muted, NotificationIconType.SUCCESS)
                    }
                })
            }
            R.id.until_morning_radio -> {
                // The until-morning option passes the value from secondsUntilNineAm as its
                // duration.
                val durationMillis = secondsUntilNineAm()
                disposables.add(conversationRepository.getMembershipMetadataSince(conversationId!!, conversationId3, durationMillis).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.onResult(error)
                    } else {
                        messageListView.showNotification(R.string.muted, NotificationIconType.SUCCESS)
                    }
                })
            }
            else -> {
                throw IllegalArgumentException("unknown menu item id: $menuItemId")
            }
        }
    }

    // A swipe shows the row's options and asks the queue to remove the message.
    override fun onItemSwipe(messageListViewItem: MessageListViewItem) {
        messageListView.showMessageOptions(messageListViewItem)
        messageSender.removeMessageAsync(messageListViewItem.message)
    }

    // Does nothing while auto scroll is off.
    fun onScrollToBottom() {
        if (!autoScrollEnabled) {
            return
        }
        messageListView.scrollToBottom()
        autoScrollEnabled = true
    }

    // Runs only while isLoading is null or true. It then sets it to false and switches to the
    // current conversation again, which binds its streams anew.
    fun onUnmuteRequested() {
        if (isLoading == false) {
            return
        }
        isLoading = false
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        switchToConversation(conversationId!!)
    }

    // The row rebuilt by withoutDeletedMessage is shown, and its message is queued as a request.
    override fun onItemDeleteRequested(messageListViewItem: MessageListViewItem) {
        val deletedItem = messageListViewItem.withoutDeletedMessage()
        val request = MessageSendRequest.fromMessage(deletedItem.message)
        messageListView.showItemDetails(deletedItem)
        messageSender.enqueue(request)
    }

    // Needs a conversation id; the result is reported through onSettingsResult.
    fun onBackgroundColorSelected(backgroundColor: String) {
        val targetConversationId = resolveConversationId()
        if (targetConversationId != null) {
            disposables.add(organizationRepository.setAnnouncementBackgroundColor(targetConversationId, backgroundColor).subscribeSingle { onSettingsResult(it) })
        }
    }

    // Card actions need a sender id. Success shows a notice, and a CrewError is passed to the
    // view.
    override fun onCardAction(viewItem: MessageListViewItem, cardAction: Card.CardAction) {
        val senderId = viewItem.senderId
        if (TextUtils.isEmpty(senderId)) {
            return
        }

        cardActionHandler.perform(senderId!!, cardAction, object : CardActionPerformer.CardActionListener {
            override fun onCard(card: Card) {
                messageListView.showNotification(R.string.success, NotificationIconType.SUCCESS)
            }

            override fun onError(crewError: CrewError) {
                messageListView.onResult(crewError)
            }
        })
    }

    // Toggles admins-only posting for announcements. Without pro entitlements, the settings dialog
    // shows again with a toast, or an error when settings or network type are missing. With
    // entitlements, missing settings throw IllegalStateException, and a null current value toggles
    // to true.
    fun showKeyboard() {
        if (!SydaToStatus.hasProEntitlements(sydaToStatus)) {
            val settings = conversationSettings
            val type = networkType
            if (settings == null || type == null) {
                logger.warning("#onOnlyAdminsCanPostAnnouncementsToggled: Shouldn't have been able to toggle w/o settings & network type", logTag)
                messageListView.showAnnouncementError()
            } else {
                messageListView.showAnnouncementSettings(settings, type)
                Toast.makeText(messageListView as Context, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val currentSettings = conversationSettings ?: error("mConversationSettings == null")
        val targetConversationId = resolveConversationId()
        if (targetConversationId != null) {
            disposables.add(organizationRepository.setOnlyAdminsCanPostAnnouncements(targetConversationId, currentSettings.onlyAdminsCanPost != true).subscribeSingle { onSettingsResult(it) })
        }
    }

    // Builds "<commandCenterLink>/broadcast" from the organization of the effective conversation
    // reference and opens it through the nonce flow. Any missing piece stops it without a message.
    fun onBroadcastRequested() {
        val entity = effectiveConversation()
        if (entity != null) {
            val orgId = entity.organizationId
            if (orgId != null) {
                val tipOrg = organizationsCache.get(orgId)
                if (tipOrg != null) {
                    val baseUrl = tipOrg.commandCenterLink
                    if (baseUrl != null) {
                        val targetUrl = "$baseUrl/broadcast"
                        fetchMessagesFor(targetUrl)
                    }
                }
            }
        }
    }

    fun onUriOpened(uri: Uri) {
        attachedView?.onPreview()
        mediaDownloader.download(uri, this)
    }

    // Only a change is applied. NONE shows the offline banner, and the settings dialog and the
    // popup player get the new type.
    fun onNetworkChanged(networkType: NetworkDetector.NetworkType) {
        if (this.networkType == networkType) {
            return
        }
        this.networkType = networkType
        if (networkType === NetworkDetector.NetworkType.NONE) messageListView.showOfflineBanner()
        else messageListView.hideOfflineBanner()

        updateConversationSettingsDialogIfShowing()
        popupMediaController.onNetworkTypeChanged(networkType)
    }

    /**
     * An empty batch discards anything buffered. A non-empty batch is inserted at once only if
     * hasInsertionCutoff() holds; otherwise it replaces any earlier buffered batch, so only the
     * latest one is kept.
     */
    override fun onResult(messages: List<Message>) {
        if (messages.isEmpty()) {
            pendingMessages = null
        } else if (hasInsertionCutoff()) {
            pendingMessages = null
            messageListView.addMessages(messages)
        } else {
            pendingMessages = messages
        }
    }

    fun onCameraSourceSelected(source: CameraSource) {
        analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_TAKE_PHOTO)
        cameraController.startCapture(source)
    }

    // Loading, typing and quick-message rows are not remembered.
    fun onViewHolderBound(holder: MessageViewHolder, messageListViewItem: MessageListViewItem) {
        if (messageListViewItem.isLoadingItem) {
            return
        }
        if (messageListViewItem.isTyping) {
            return
        }
        if (messageListViewItem.isQuickMessage) {
            return
        }

        viewItemsById.put(holder.itemId, messageListViewItem)
    }

    // An active search is closed instead. Otherwise a row with both ids opens its details with the
    // keyboard, and a row without them toggles its top margin and is redrawn only when that gives
    // a new item.
    override fun onReadReceiptsTapped(messageListViewItem: MessageListViewItem) {
        if (clearPendingSearch()) {
            return
        }
        analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_READ_RECEIPTS)

        val conversationIdAvailable = !TextUtils.isEmpty(conversationId)
        val messageIdAvailable = !TextUtils.isEmpty(messageListViewItem.messageId)
        if (messageIdAvailable && conversationIdAvailable) {
            openMessageDetails(messageListViewItem, true)
        } else {
            val newItem = if (messageListViewItem.topMargin) messageListViewItem.withoutTopMargin() else messageListViewItem.withTopMargin()
            if (messageListViewItem !== newItem) {
                messageListView.showItemDetails(newItem)
            }
        }
    }

    // Stores the offset as the insertion cutoff and hides the progress.
    fun onConversationIdLoaded(offset: Long) {
        insertionCutoff = offset
        messageListView.hideProgress()
        // Replays the buffered batch through onResult. It is inserted only if hasInsertionCutoff()
        // now holds; otherwise it stays buffered.
        if (pendingMessages != null) {
            onResult(pendingMessages!!)
        }
    }

    // Shows the settings again only when both settings and network type are known, then marks the
    // screen as composing.
    fun onResumeSettings() {
        val settings = conversationSettings ?: return
        val type = networkType ?: return
        messageListView.showAnnouncementSettings(settings, type)
        isComposing = true
    }

    // Toggles pin-to-top; a null current value counts as off, so it turns on.
    fun onPostToggled() {
        val currentSettings = conversationSettings ?: error("mConversationSettings == null")
        val targetConversationId = resolveConversationId()
        if (targetConversationId != null) {
            disposables.add(organizationRepository.setPinAnnouncementsToTop(targetConversationId, currentSettings.pinToTop != true).subscribeSingle { onSettingsResult(it) })
        }
    }

    // A null link is logged as an error. Otherwise the link opens through fetchMessagesFor.
    override fun onCrewLinkOpened(link: String?) {
        val uri: Unit? = link?.let {
            fetchMessagesFor(it)
            Unit
        }
        if (uri == null) {
            logger.error("crew link to open is null", logTag)
            return
        }
    }

    // The when is an expression over the topic enum, so a new topic will not compile until it gets
    // a prompt here. The prompt text goes to the composer, which then drops its attachments, and
    // the list scrolls to the bottom.
    override fun onQuickMessageSelected(quickMessageTopic: QuickMessageViewHolder.QuickMessageTopic) {
        ClientEventTracker.Holder.getInstance().trackEventWithParams(conversationId3, resolveConversationId(), ClientEventCategory.MESSAGE, ClientEventName.TAP_QUICK_MESSAGE, hashMapOf<Any, Any>("button" to quickMessageTopic))
        val promptId: Int = when (quickMessageTopic) {
            QuickMessageViewHolder.QuickMessageTopic.TASKS -> {
                R.string.quick_message_tasks
            }
            QuickMessageViewHolder.QuickMessageTopic.TEAM -> {
                R.string.quick_message_team
            }
            QuickMessageViewHolder.QuickMessageTopic.GROUPS -> {
                R.string.quick_message_groups
            }
            QuickMessageViewHolder.QuickMessageTopic.COMMUTE -> {
                R.string.quick_message_commute
            }
            QuickMessageViewHolder.QuickMessageTopic.GREAT_DAY -> {
                R.string.quick_message_great_day
            }
            QuickMessageViewHolder.QuickMessageTopic.SCHEDULE -> {
                R.string.quick_message_schedule
            }
            QuickMessageViewHolder.QuickMessageTopic.SAY_HI -> {
                R.string.quick_message_say_hi
            }
            QuickMessageViewHolder.QuickMessageTopic.SPORTS -> {
                R.string.quick_message_sports
            }
            QuickMessageViewHolder.QuickMessageTopic.MOVIES_TV -> {
                R.string.quick_message_movies
            }
            QuickMessageViewHolder.QuickMessageTopic.FOOD -> {
                R.string.quick_message_food
            }
            QuickMessageViewHolder.QuickMessageTopic.MUSIC -> {
                R.string.quick_message_music
            }
        }
        val prefilledMessage = stringProvider.getString(promptId)
        attachedView?.onLinkRemoved(prefilledMessage)
        attachedView?.onAttachmentsCleared()
        messageListView.scrollToBottom()
    }

    // The claimed time is shown in timeZone2; Joda uses the default zone when that is null.
    fun onTimeSelected(position: Int, whenClaimedMs: Long, whenCompletedMs: Int) {
        historyCutoff = whenClaimedMs
        val whenClaimed = DateTime(whenClaimedMs, timeZone2)
        messageListView.setMuteTime(position, whenClaimed, whenCompletedMs)
    }

    // Sets adminStatus to true once; later calls do nothing.
    fun onReadReceiptsRequested() {
        if (adminStatus == true) {
            return
        }

        adminStatus = true
    }

    // Scrolls to new items only while auto scroll is on.
    fun onNewItemInserted() {
        if (!autoScrollEnabled) {
            logger.debug("onNewItemInsertedInMiddleOfList: won't auto-scroll since user was not at bottom of list", logTag)
            return
        }
        messageListView.scrollToBottom()
        autoScrollEnabled = true
    }

    // Only a pending sync leads to leaving search mode, and only once per sync.
    fun onResume() {
        if (!pendingSync) {
            return
        }
        pendingSync = false
        clearPendingSearch()
    }

    // Needs both an id and a loaded conversation model. The list is redrawn unless it is loading,
    // then the detail route is built from the model's id and opened.
    fun openConversationDetail() {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        if (conversationModel == null) {
            return
        }
        refreshIfNotLoading()
        val conversationModel = conversationModel ?: return
        val conversationId = conversationModel.id ?: return
        val link = String.format(RouteType.CONVERSATION_DETAIL.mFormattableFormat, conversationId)
        val application = Application.getInstance()
        application.openLink(messageListView as Context, link)
    }

    // Runs only while isScrolling is false: it sets it, lets the composer report readiness and
    // leaves search mode.
    fun onPause() {
        if (isScrolling) {
            return
        }
        isScrolling = true
        attachedView?.isReady()
        clearPendingSearch()
    }

    // Example: pendingMessageId "m1" and lastHighlightedId "c1". Deleting a message with id "m1"
    // leaves search and clears attachments; one with client id "c1" only forgets the client id and
    // dismisses the wait dialog. With neither id set, nothing runs.
    fun handleDeletedMessages(deletedMessages: Collection<Message>) {
        val hasConversationId = !TextUtils.isEmpty(pendingMessageId)
        val hasClientId = !TextUtils.isEmpty(lastHighlightedId)

        if (!hasConversationId && !hasClientId) {
            return
        }

        for (message in deletedMessages) {
            val conversationDeleted = hasConversationId && TextUtils.equals(pendingMessageId, message.id)
            val clientDeleted = hasClientId && TextUtils.equals(lastHighlightedId, message.fromClientId)
            if (!conversationDeleted && !clientDeleted) {
                continue
            }
            // Only the highlighted message was deleted.
            if (!conversationDeleted) {
                lastHighlightedId = null
                conversationCache.dismiss()
            } else {
                clearPendingSearch()
                attachedView?.onAttachmentsCleared()
            }
        }
    }

    // Empty text is reported as deleted and any other text as sent. Every change sends a typing
    // signal.
    fun onComposerTextChanged(text: String) {
        if (text.isEmpty()) {
            composerView.onMessageDeleted()
        } else {
            composerView.onMessageSent()
        }
        conversationCache2.sendTyping()
    }


    lateinit var appConfig: AppConfig
    private var oldestUnreadMessageId: String? = null
    lateinit var conversationSummaryStore: ObservableStore<ConversationSummary>
    private var oldestUnreadTimestamp: Long? = null
    private var startTimeMillis: Long = 0
    private var userLiveData: LiveData<User>? = null
    private var typingIndicator: TypingIndicator? = null
    private var releaseUserObserver = false
    private var awaitedMessageId: String? = null
    private var availableAwardCount: Int? = null
    private var statusMonitor: AdminStatusMonitor? = null
    private var isBottomModalShowing = false
    private var queuedMessage: Message? = null
    private var cachedConversationReference: EntityReference? = null
    private lateinit var stringResolver: StringResolver
    private lateinit var settingsStore: SettingsStore
    private lateinit var settings: Settings
    private lateinit var linkRouter: CrewLinkRouter2
    private lateinit var bus: Bus
    private var deviceTimeZone: DateTimeZone? = null
    private lateinit var waitHelper: WaitHelper
    private lateinit var itemsById: LongSparseArray<MessageListViewItem>
    private var isStarted = false
    private var hasSentMessage = false
    private var isAttaching = false
    private var openMode: ContentMode? = null
    private lateinit var messageChangeCallback: MessageChangeCallback
    private lateinit var scrollCallback: ScrollCallback
    private lateinit var visibilityTracker: VisibilityTracker
    private lateinit var contactStore: KeyedLiveStore<Contact>
    private lateinit var readReceiptManager: ReadReceiptManager
    private lateinit var attachmentController: AttachmentController
    private lateinit var unblockPresenter: UnblockPresenter
    private lateinit var visibilityPresenter: MessageVisibilityPresenter
    private lateinit var userObserver: Observer<User>



    override fun onAddReactionClicked(reactionsSquare: View, messageListViewItem: MessageListViewItem) {
        eventTracker.trackEvent(userId, currentOrganizationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_ADD_REACTION)
        showReactionPicker(messageListViewItem)
    }

    // The view hears only a changed zone.
    override fun setTimeZone(zone: DateTimeZone?) {
        if (organizationTimeZone == zone) {
            return
        }
        organizationTimeZone = zone
        view.setOrganizationTimeZone(zone)
    }

    // Example: with conversation "abc", a location ".../delivery-exceptions/abc" opens that list
    // here. One starting with "/external" goes to openExternal. Any other location is routed with
    // itself in the bundle, and routing errors are logged instead of thrown.
    override fun onActionClick(action: UserTip.Action) {
        val location = action.location
        if (TextUtils.isEmpty(location)) {
            return
        }
        val isDeliveryExceptionsLink = location?.contains("delivery-exceptions") ?: false
        val isThisConversation = if (!TextUtils.isEmpty(conversationId) && isDeliveryExceptionsLink && location != null) {
            location.contains(conversationId!!)
        } else {
            false
        }
        // Delivery exceptions of this conversation open directly in the view
        if (isDeliveryExceptionsLink && isThisConversation) {
            resetBottomModal()
            view.openDeliveryExceptions(conversationId!!)
            return
        }
        if (location != null) {
            if (location.startsWith("/external")) {
                try {
                    linkRouter.openExternal(location)
                } catch (e: Exception) {
                    LOG.error("onActionClicked failed", TAG, e, true)
                }
                return
            }
            val bundle = Bundle()
            bundle.putString("location", location)
            try {
                linkRouter.route(location, bundle)
            } catch (e: Exception) {
                LOG.error("LinkRouter route not found", TAG, e, true)
            }
        }
    }

    // Matches incoming messages against the pending client id and the awaited message id. The
    // newest version of each is kept by timestamp.
    fun handleNewOrUpdatedMessages(newOrUpdatedMessages: List<Message>) {
        val hasPendingMessage = !TextUtils.isEmpty(lastHighlightedId)
        val hasAwaitedMessage = !TextUtils.isEmpty(awaitedMessageId)
        if (!hasPendingMessage && !hasAwaitedMessage) {
            return
        }
        var awaitedMessage: Message? = null
        var pendingMessage: Message? = null
        // Keep the most recent version of the pending and of the awaited message
        for (message in newOrUpdatedMessages) {
            val matchesPending = hasPendingMessage && TextUtils.equals(lastHighlightedId, message.fromClientId)
            val matchesAwaited = hasAwaitedMessage && TextUtils.equals(awaitedMessageId, message.id)
            // A message that matches both ids counts only as the pending one, because of the
            // continue.
            if (matchesPending && (pendingMessage == null || pendingMessage.timestamp < message.timestamp)) {
                pendingMessage = message
                continue
            }
            if (matchesAwaited && (awaitedMessage == null || awaitedMessage.timestamp < message.timestamp)) {
                awaitedMessage = message
            }
        }
        // An awaited message that is delivered refreshes the unread state and hides typing.
        if (awaitedMessage != null && awaitedMessage.deliveryStatus == DeliveryStatus.DELIVERED) {
            refreshUnreadState()
            typingIndicator?.hide()
        }
        if (pendingMessage == null) {
            return
        }
        // A server id means the send succeeded. The placeholder is replaced, the list scrolls and
        // the wait ends, and the conversation named by the message is loaded, which is how a send
        // without a conversation opens the new one. A message queued meanwhile is sent next; a
        // message without a conversation id throws.
        if (!TextUtils.isEmpty(pendingMessage.id)) {
            lastHighlightedId = null
            view.replacePendingMessage(pendingMessage)
            view.scrollToBottom()
            hasSentMessage = true
            waitHelper.dismiss()
            val groupId = pendingMessage.conversationId?.id
            if (TextUtils.isEmpty(groupId)) {
                throw IllegalStateException("got a message without groupid")
            }
            loadConversation(groupId!!)
            val messageToSend = queuedMessage
            if (messageToSend != null) {
                onSendMessage(messageToSend)
                queuedMessage = null
            }
            return
        }
        // Without an id, the failure dialog appears only once the retries are used up. Resend and
        // discard share cancelListener.
        if (!pendingMessage.hasNoRetriesLeft()) {
            return
        }
        waitHelper.dismiss()
        val failedMessage = pendingMessage
        val cancelListener = DialogInterface.OnClickListener { dialog, which ->
            onDiscardClicked(failedMessage, dialog, which)
        }
        view.showFailedMessageDialog(DialogInterface.OnClickListener { dialog, which ->
            onResendClicked(cancelListener, failedMessage, dialog, which)
        }, cancelListener)
    }

    // Only a changed device zone reaches the view and the composer.
    fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        if (deviceTimeZone == deviceDateTimeZone) {
            return
        }
        deviceTimeZone = deviceDateTimeZone
        view.setDeviceTimeZone(deviceDateTimeZone)
        attachedView?.onTimeZoneChanged(deviceDateTimeZone)
    }

    // Acts only while openMode is SHOW_CONVERSATION. Typing is detached, the view is told, and the
    // network type is forgotten, so the next report is applied.
    fun onStop() {
        if (openMode != ContentMode.SHOW_CONVERSATION) {
            return
        }
        typingIndicator?.detach()
        view.onControllerStopped()
        networkType = null
    }

    override fun setProStatus(status: SydaToStatus?) {
        if (sydaToStatus == status) {
            return
        }
        sydaToStatus = status
    }

    fun onBottomModalHidden() {
        if (!isBottomModalShowing) {
            return
        }
        isBottomModalShowing = false
    }

    fun onAttachmentsCancelled() {
        isAttaching = false
        attachedView?.onStart()
        attachedView?.isReady()
    }

    // Only the first admin report acts; it starts the admin status monitor for the shown
    // conversation.
    override fun showAdmin() {
        if (isAdmin == true) {
            return
        }
        isAdmin = true
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        startConversationLoader(userId, conversationId!!)
    }

    // Dispatches a row tap by holder type: popup and audio rows go to the player, recipient rows
    // fetch receipts, award rows open the award dialog, image rows the photo viewer, video rows
    // the player, and every other row its details.
    override fun onMessageClicked(messageViewHolder: MessageViewHolder, messageListViewItem: MessageListViewItem) {
        val message = messageListViewItem.message
        if (messageViewHolder is PopupMessageViewHolder || messageViewHolder is AudioMessageViewHolder) {
            popupMediaController.handleItemEvent(PopupMediaPlaybackController.EventType.CLICKED, messageViewHolder as MediaMessageViewHolder, messageListViewItem, this)
            return
        }
        if (messageViewHolder is RecipientsMessageViewHolder) {
            // The receipt response body is parsed with Gson into a Message and replaces the row. A
            // failed response is shown as an error.
            readReceiptRepository.getRecipientReceipt(message.id, RecipientType.Users, userId)
                .subscribeBy { response ->
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { json ->
                            val updatedMessage = Gson().fromJson(json, Message::class.java)
                            val updatedItem = messageListViewItem.withMessage(updatedMessage)
                            view.replaceMessageItem(updatedItem)
                        }
                    } else {
                        view.onResult(response.fromResult())
                    }
                }
                .addTo(disposables)
            return
        }
        if (messageViewHolder !is MediaMessageViewHolder && messageViewHolder !is MediaReplyViewHolder) {
            if (messageViewHolder is GoldStarAwardTalvaLioViewHolder) {
                val talvaLio = messageListViewItem.message.talvaLio
                    ?: throw IllegalStateException("requires feed story")
                // Only awards that name both a giver and a recipient are handled, and only the
                // giver opens the dialog. The dialog shows the limit once availableAwardCount is
                // known.
                if (talvaLio.awardedById != null && talvaLio.awardedToId != null) {
                    // Only the sender of the award can open its details
                    if (!TextUtils.equals(talvaLio.awardedById!!.id, userId)) {
                        return
                    }
                    val recipient = messageListViewItem.userMap[talvaLio.awardedToId!!.id]
                    val confirmListener = AwardDialog.OnConfirmListener { onAwardConfirmed(recipient, this, talvaLio) }
                    val preferredName = recipient?.profile?.firstName
                    // The recipient's first name is preferred, then their full name, then an empty
                    // string.
                    val recipientName = if (!preferredName.isNullOrEmpty()) {
                        preferredName
                    } else {
                        recipient?.profile?.fullName ?: ""
                    }
                    if (availableAwardCount == null) {
                        view.showAwardDialog(recipientName, talvaLio.goldStarAmount, talvaLio.reason, talvaLio.`when`, confirmListener)
                    } else {
                        view.showAwardDialogWithLimit(recipientName, talvaLio.goldStarAmount, availableAwardCount!!, talvaLio.reason, talvaLio.`when`, confirmListener)
                    }
                }
                return
            }
            openDetails(messageListViewItem)
            return
        }
        // Images open the group photo viewer for a result. A missing conversation id or image
        // throws IllegalStateException.
        if (message.hasImage()) {
            if (TextUtils.isEmpty(conversationId)) {
                throw IllegalStateException("need to set group id")
            }
            val image = message.image ?: throw IllegalStateException("no images found")
            val bundle = GroupPhotoViewerActivity.createArgs(conversationId!!, message.id, image.publicId)
            view.startActivityWithBundleForResult(GroupPhotoViewerActivity::class.java, bundle, 116)
            return
        }
        // Videos need a public id and a connection. The redirect URL is fetched, parsed as a
        // LocationObject and played, and a parse failure is shown as an error.
        val video = message.video ?: throw IllegalStateException("no video")
        if (TextUtils.isEmpty(video.publicId)) {
            return
        }
        if (networkType == NetworkDetector.NetworkType.NONE) {
            showNoConnectionError()
            return
        }
        assetsNetworkApi.fetchRedirectUrl(message.video!!.publicId!!, object : LocalStore.RestResultCallback {
            override fun onResult(response: String?, error: CrewError?) {
                if (error != null) {
                    view.onResult(error)
                    return
                }
                if (TextUtils.isEmpty(response)) {
                    view.onResult(fromThrowable(IllegalStateException()))
                    return
                }
                val redirectUrl: LocationObject
                try {
                    redirectUrl = LocationObject.fromJson(response!!)
                } catch (e: CrewObject.CrewObjectException) {
                    view.showError(e)
                    return
                }
                val bundle = PlayerAboveKitKatActivity.createArguments(redirectUrl.location)
                view.startActivityWithBundle(PlayerAboveKitKatActivity::class.java, bundle)
            }
        })
    }

    // Uses both the timestamp and the id when both are known, then the id alone, then the
    // timestamp alone. With neither, it just scrolls to the bottom.
    fun onJumpToUnreadClicked() {
        view.hideUnreadBanner()
        val hasTimestamp = oldestUnreadTimestamp != null
        val hasMessageId = !TextUtils.isEmpty(oldestUnreadMessageId)
        if (!hasTimestamp && !hasMessageId) {
            view.scrollToBottom()
            return
        }
        if (hasTimestamp && hasMessageId) {
            view.scrollToMessageAt(oldestUnreadMessageId!!, oldestUnreadTimestamp!!)
            return
        }
        if (hasMessageId) {
            view.scrollToMessageIdOrPosition(oldestUnreadMessageId!!)
            return
        }
        view.scrollToTimestamp(oldestUnreadTimestamp!!)
    }

    // Opens the link with an ACTION_VIEW intent through the activity. A parse failure or a null
    // link is only logged.
    fun onLinkClicked(link: String?) {
        link?.let {
            val intent = Intent("android.intent.action.VIEW")
            try {
                intent.data = Uri.parse(it)
            } catch (e: Exception) {
                LOG.error("Error trying to open regular link for entity: $it", TAG)
                return
            }
            (view as MessageListActivity).startActivity(intent)
        } ?: LOG.error("link to open is null", TAG)
    }

    // Starts the repositories, stores, queue, presenters and monitors, records the start time and
    // observes the viewer's user data forever. Inserted and deleted messages are fed one at a time
    // to the handlers that match pending and awaited messages, and the controller is registered on
    // the bus.
    fun subscribe() {
        attachmentController.bind(conversationReference)
        userRepository.startListening()
        conversationRepository.startListening()
        messageSender.start()
        membershipRepository.startListening()
        contactStore.startObserving()
        messageRepository.startListening()
        readReceiptManager.startProcessing()
        messageRepository.startListening()
        startTimeMillis = clock.currentTimeMillis()
        val data = userRepository.getUserLive(userId)
        userLiveData = data
        data?.observeForever(userObserver)
        popupMediaController.start()
        statusMonitor?.start()
        typingIndicator?.attach()
        listController?.setListener(this)
        listController?.start()
        attachmentController.start()
        selsaTorPresenter.onStart()
        unblockPresenter.start()
        visibilityPresenter.onStart()
        membershipPresenter.refreshMemberships()
        messageRepository.insertSubject
            .subscribeBy { message -> handleNewOrUpdatedMessages(listOf(message)) }
            .addTo(disposables)
        messageRepository.deleteSubject
            .subscribeBy { message -> handleDeletedMessages(listOf(message)) }
            .addTo(disposables)
        bus.register(this)
        onSubscribed()
    }

    fun onCloseClicked() {
        view.hideKeyboard()
        view.closeConversation()
    }

    // Needs a conversation id; the detail route is built from it.
    fun onMessageToClicked() {
        if (TextUtils.isEmpty(conversationId)) {
            LOG.warning("#onMessageToClicked: noConversationId", TAG)
            return
        }
        val route = RouteType.CONVERSATION_DETAIL.mFormattableFormat.format(conversationId)
        view.openRoute(route)
    }



    private var draftState: DraftState? = null
    private var pendingRead: Boolean? = null
    private var canReply: Boolean? = null
    private var ready = false
    private var replyPermissionLoaded = false
    private var firstUnreadMessageId: String? = null
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository
    private var currentTime: Long = 0
    lateinit var clientEventTracker: ClientEventTracker
    private var sessionStartTimestamp: Long? = null
    private var pendingConversationId: String? = null
    private var searchMode = false
    private var currentUserLiveData: LiveData<User>? = null
    private var conversationMetadata: ConversationMetadata? = null
    private var returnConversationResult = false
    private var currentSelectionId: String? = null
    private var lastTickMillis: Long = 0
    private var mutedUntil: Long? = null
    private var hasPendingAttachment = false
    private var hasPendingDraft = false
    private var conversationReference: EntityReference? = null
    private lateinit var currentUserId: String
    private lateinit var subscriptionManager: SubscriptionManager
    private lateinit var listScrollController: ListScrollController
    private lateinit var mediaUploader: MediaUploader
    private lateinit var statesetRepository: StatesetRepository
    private lateinit var connectivityMonitor: ConnectivityMonitor
    private lateinit var eventBus: EventBus
    private lateinit var uiHelper: WaitHelper
    private lateinit var mentionsHelper: MentionsHelper
    private lateinit var timestampFormatter: TimestampFormatter
    private lateinit var conversationList: LongSparseArray<MessageListViewItem>
    private var initialLoadDone = false
    private var scrolledToUnread = false
    private lateinit var readMessageIds: HashSet<String>
    private lateinit var compositeDisposable4: CompositeDisposable
    private val compositeDisposable = CompositeDisposable()
    private lateinit var compositeDisposable5: CompositeDisposable
    private lateinit var compositeDisposable2: CompositeDisposable
    private lateinit var compositeDisposable3: CompositeDisposable
    private lateinit var blockingRepository: BlockingRepository
    private lateinit var announcementCache: LiveCache<Announcement>
    private lateinit var messageVisibilityPresenter: MessageVisibilityPresenter
    private lateinit var blockingPresenter: BlockingPresenter
    private lateinit var messageAttachmentPresenter: MessageAttachmentPresenter
    private lateinit var currentUserObserver: Observer<User>

    // The target language comes from the main shared preferences, with the default code when none
    // is stored. The wait dialog shows until the zip of the translation and the first app config
    // completes, and then the translation is shown with the languages by code.
    fun onTranslateRequested(profileView: View, messageListViewItem: MessageListViewItem) {
        val id = messageListViewItem.message.id
        val sourceLanguage = messageListViewItem.message.dominantLanguage
        val text = messageListViewItem.message.text
        val selectedLanguage = SharedPrefsStore(profileView.context, SimpleStorageSource.MAIN)
            .getString("selectedLanguage", AppConfig.Language.DEFAULT.code)
        uiHelper.show()
        val translationSource = messageRepository.translateMessage(id, selectedLanguage)
        val languagesSource = RxJavaBridge.toV3Observable(appConfigRepository.appConfigRelayObservable)
            .unwrapOptional()
            .firstOrError()
            .map { config -> languagesByCode(config) }
        Singles.zip(translationSource, languagesSource)
            .subscribeSingle { (response, languages) ->
                uiHelper.dismiss()
                val translatedText = response.getData()?.translatedText
                val translatedFrom = response.getData()?.language
                messageListView.showTranslation(text, sourceLanguage, translatedText, translatedFrom, languages)
            }
            .addTo(compositeDisposable)
    }

    // A new current time changes the history indicator's inputs, so it is computed again.
    fun setCurrentTime(currentTime: Long) {
        this.currentTime = currentTime
        updateHistoryVisibility()
    }

    // Releases presenters, repositories, players and subscriptions on screen teardown.
    fun onDestroy() {
        injectedReadReceiptManager?.dispose()
        currentUserLiveData?.removeObserver(currentUserObserver)
        announcementCache.clear()
        readReceiptRepository.dispose()
        messageVisibilityPresenter.onStop()
        conversationRepository.stopListening()
        mConversationToUserMembershipRepository.release()
        mOrganizationMembershipMetadataRepository.release()
        mOrganizationMembershipRepository.stopListening()
        organizationRepository.stopListening()
        userRepository.stopListening()
        mUserRelationshipRepository.release()
        mConversationRepository.stopListening()
        messageRepository.stopListening()
        selsaTorPresenter.onStop()
        typingIndicator?.detach()
        unblockPresenter.stop()
        blockingPresenter.detach()
        messageAttachmentPresenter.clear()
        selsaTorPresenter.setView(null)
        popupMediaController.stop()
        composeController?.release()
        listScrollController.release()
        conversationList.clear()
        // The current conversation's server subscription is stopped on the executor.
        if (!TextUtils.isEmpty(conversationId)) {
            unsubscribeAsync(subscriptionManager, conversationId!!)
        }
        mBus.unregister(this)
        assetsNetworkApi.cancelAll()
        statesetRepository.release()
        compositeDisposable.clear()
        compositeDisposable2.clear()
        compositeDisposable3.clear()
        compositeDisposable4.clear()
        compositeDisposable5.clear()
        conversationDisposables.clear()
        parentDisposables.clear()
        injectedReadReceiptManager?.dispose()
        injectedReadReceiptManager = null
    }

    // Rebuilds the row with its options and forgets the selected message id.
    fun onItemUnselected(viewItem: MessageListViewItem) {
        val newItem = applyItemOptions(viewItem)
        if (newItem !== viewItem) {
            messageListView.replaceMessageItem(newItem)
        }
        pendingMessageId = null
    }

    fun resetPendingRead() {
        if (pendingRead == false) {
            return
        }
        pendingRead = false
    }

    // Example: sessionStartTimestamp 1000 and messages created at 900 and 1200. Only the 1200
    // message goes to the popup player; with no session start, none does. Typing is then cleared
    // for the senders of every inserted message.
    fun onMessagesInserted(newlyInsertedMessages: Set<Message>) {
        val messages = newlyInsertedMessages.toMutableSet()
        if (messages.size > 0) {
            messageListView.notifyMessagesInserted()
        }
        // Only messages created since the session started are handed to the popup player
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            val sessionStart = sessionStartTimestamp
            if (sessionStart != null && message.createdAt >= sessionStart) {
                continue
            }
            iterator.remove()
        }
        if (messages.isEmpty()) {
            return
        }
        popupMediaController.onNewMessages(messages.toSet())
        val senderIds = newlyInsertedMessages.mapNotNull { it.from?.id }.toSet()
        typingIndicator?.handleTypingUserIds(senderIds)
    }

    // The previous selection is cleared in the view before the new row replaces the old one.
    fun onItemSelected(viewItem: MessageListViewItem) {
        val newItem = applyItemOptions(viewItem)
        val pendingId = pendingMessageId
        val selectionExists = !TextUtils.isEmpty(pendingId)
        pendingMessageId = newItem.messageId
        if (selectionExists) {
            messageListView.clearSelection(pendingId!!)
        }
        if (newItem !== viewItem) {
            messageListView.replaceMessageItem(newItem)
        }
    }

    // Deleting with no selection only logs; the result is shown as an error or a notice.
    fun onDeleteCurrentSelectionRequested() {
        if (TextUtils.isEmpty(currentSelectionId)) {
            logger.warning("#onDeleteCurrentSelectionRequested: tried to delete when no selection", TAG)
            return
        }
        messageRepository.deleteMessage(currentSelectionId!!)
            .subscribeSingle { result ->
                val error = result.getErrorDetails()
                if (error != null) {
                    messageListView.onResult(error)
                    return@subscribeSingle
                }
                messageListView.showNotification(R.string.deleted, NotificationIconType.SUCCESS)
            }
            .addTo(compositeDisposable)
    }

    // Requires a conversation id, since !! throws otherwise. A null award from the dialog is
    // ignored.
    fun onGoldStarClicked() {
        val goldStarPrompt = ConversationOpener(messageListView as Activity, currentUserId)
        val id = conversationId!!
        val supportFragmentManager = (messageListView as AppCompatActivity).supportFragmentManager
        goldStarPrompt.openConversation(id, null, null, supportFragmentManager) { award ->
            if (award != null) {
                showGoldStarAwarded(award)
            }
        }
    }

    fun onDraftChanged(message: String) {
        composeController?.setDraftText(message)
        scheduleRefresh()
    }

    fun markReady() {
        if (ready) {
            return
        }
        ready = true
    }

    fun onViewDetached(holder: MessageViewHolder) {
        if (holder is PopupMessageViewHolder || holder is AudioMessageViewHolder) {
            popupMediaController.onItemEvent(PopupMediaPlaybackController.EventType.DETACHED, holder as MediaMessageViewHolder, this)
        }
    }

    // Returns the conversation id as the activity result when that was asked for; otherwise the
    // activity just closes.
    fun finishWithResult() {
        val returnResult = returnConversationResult
        if (returnResult) {
            val intent = Intent()
            intent.putExtra("conversationId", conversationId)
            messageListView.finishWithResult(24340, intent)
        } else if (!returnResult) {
            messageListView.closeActivity()
        }
    }

    // A mute ending later than currentTime is cancelled. Otherwise the mute options are shown.
    fun onMuteClicked() {
        if (TextUtils.isEmpty(conversationId)) {
            logger.warning("#onMuteClicked: noGroupId", TAG)
            return
        }
        val mutedUntil = mutedUntil
        if (mutedUntil != null && mutedUntil > currentTime) {
            conversationRepository.getMembershipMetadata(conversationId!!, currentUserId)
                .subscribeSingle { response ->
                    val error = response.getErrorDetails()
                    if (error != null) {
                        messageListView.onResult(error)
                    } else {
                        messageListView.showNotification(R.string.mute_canceled, NotificationIconType.SUCCESS)
                    }
                }
                .addTo(compositeDisposable)
            return
        }
        messageListView.showMuteOptions()
    }

    // A successful nudge shows the nudger from userCache, which may be null; a failure shows its
    // error.
    fun onNudgeRequested(nudgerId: String) {
        userRepository.nudgeUser(resolveConversationId(), nudgerId)
            .subscribeSingle { response ->
                val error = response.getErrorDetails()
                if (error == null) {
                    val nudger = userCache.get(nudgerId)
                    messageListView.showNudgeSent(nudger)
                } else {
                    messageListView.onResult(error)
                }
            }
            .addTo(compositeDisposable)
    }

    // Organization conversations check the broadcast banner; any other tap shows the conversation
    // details.
    fun onHeaderTapped() {
        if (getOrganizationId() != null && isOrganizationConversation()) {
            showBroadcastBannerIfAllowed()
        } else {
            messageListView.showConversationDetails()
        }
    }

    // Without a pending draft or attachment, or while the composer is expanded, nothing happens;
    // otherwise the composer collapses.
    fun onActivityResumed() {
        isAnnouncement()
        if (!hasPendingDraft && !hasPendingAttachment) {
            return
        }
        if (composeController?.isExpanded() == true) {
            return
        }
        composeController?.collapse()
    }

    // Opens the create-task route only when both the organization and the conversation are known.
    fun onCreateTaskRequested() {
        val organizationId = conversationReference?.organizationId
        val conversationId = conversationId
        if (organizationId != null && conversationId != null) {
            val path = RouteType.INTERNAL_CREATE_TASK_FROM_CONVERSATION.mFormattableFormat
                .format(organizationId, conversationId)
            messageListView.openRoute(path)
        }
    }

    fun onViewRecycled(holder: MessageViewHolder) {
        if (holder is PopupMessageViewHolder || holder is AudioMessageViewHolder) {
            popupMediaController.onItemEvent(PopupMediaPlaybackController.EventType.RECYCLED, holder as MediaMessageViewHolder, this)
        }
    }

    // Otto calls this for every DateTime posted on the bus; the last tick's time is stored.
    @Subscribe
    fun on(event: DateTime) {
        lastTickMillis = event.millis
    }

    // Taps on the viewer, the fixed id or a bot do nothing. Any other sender's profile opens with
    // the conversation id.
    fun onSenderClicked(profileView: View, messageListViewItem: MessageListViewItem) {
        val senderId = messageListViewItem.message.from?.id
        val selfClick = TextUtils.equals(senderId, messageListViewItem.currentUserId)
        val systemClick = TextUtils.equals(senderId, "000000000000000000000001")
        if (!selfClick && !systemClick && !isBot(senderId)) {
            val bundle = ProfileActivity.create(senderId, resolveConversationId())
            messageListView.startActivityWithBundle(ProfileActivity::class.java, bundle)
        }
    }

    // Looks up the bound row by holder item id. It hides the new-messages banner at the first
    // unread message, passes popup and audio rows to the player and sends read receipts.
    fun onViewBound(holder: MessageViewHolder) {
        val itemId = holder.itemId
        val listViewItem = conversationList.get(itemId) ?: return
        val message = listViewItem.message
        val id: CharSequence = message.id
        if (TextUtils.equals(id, firstUnreadMessageId)) {
            messageListView.hideNewMessagesBanner()
        }
        if (holder is PopupMessageViewHolder || holder is AudioMessageViewHolder) {
            popupMediaController.handleItemEvent(PopupMediaPlaybackController.EventType.BOUND, holder as MediaMessageViewHolder, listViewItem, this)
        }
        // The tombstone header row, typing rows and loading rows carry no real message, so they never produce
        // receipts.
        if (!listViewItem.isTombstone && !listViewItem.isTyping && !listViewItem.isLoadingItem) {
            // Each message from another user that has an id and is not scheduled is marked read
            // once; readMessageIds prevents repeats for the controller's lifetime.
            val sentByOther = !TextUtils.equals(currentUserId, message.from?.id)
            if (id.isNotEmpty() && sentByOther && !readMessageIds.contains(message.id)
                && message.deliveryStatus != DeliveryStatus.SCHEDULED
            ) {
                readReceiptManager.markAsRead(message.id, currentUserId)
                readMessageIds.add(message.id)
            }
            val lastRead = lastReadTimestamp
            if (lastRead != null && message.createdAt < lastRead) {
                messageListView.hideNewMessagesBanner()
            }
        }
    }

    // Shows a toast when the viewer is blocked, or when a loaded reply permission refuses the
    // reply in an organization conversation.
    fun onQuoteRequested(viewItem: MessageListViewItem) {
        if (!blockingPresenter.isBlocked()) {
            if (isOrganizationConversation() && replyPermissionLoaded) {
                if (!canReply!!) {
                    Toast.makeText(
                        Application.getInstance(),
                        Application.getInstance().resources.getString(R.string.unable_to_reply),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } else {
            Toast.makeText(
                Application.getInstance(),
                Application.getInstance().resources.getString(R.string.unable_to_reply),
                Toast.LENGTH_SHORT
            ).show()
        }
        val message = viewItem.message
        val senderIsCurrentUser = message.from?.id == viewItem.currentUserId
        // The quote title is "yourself" for the viewer's own messages, otherwise the sender's full
        // name; an unknown sender gets the empty user's name.
        val quoteTitle = if (senderIsCurrentUser) {
            Application.getInstance().resources.getString(R.string.yourself)
        } else {
            val user = userCache.get(message.from?.id)
            (user ?: emptyUser()).fullNameOrEmpty
        }
        messageListView.showReplyPreview(viewItem.message, quoteTitle)
    }

    fun onSurfaceDestroyed(
        popupMessageViewHolder: PopupMessageViewHolder,
        messageListViewItem: MessageListViewItem
    ) {
        popupMediaController.onItemEvent(
            PopupMediaPlaybackController.EventType.SURFACE_DESTROYED,
            popupMessageViewHolder,
            this
        )
    }

    fun onItemReloaded(viewItem: MessageListViewItem) {
        val newItem = viewItem.withStatusUpdatedMessage()
        messageListView.replaceMessageItem(newItem)
    }

    // Each step may consume the press: an expanded composer, open dialogs, a composer collapse,
    // then closing search. Only when none of them does is the result returned and the screen
    // closed.
    fun onBackPressed() {
        if (composeController?.isExpanded() == true) {
            return
        }
        if (messageListView.dismissDialogs()) {
            return
        }
        if (composeController?.collapse() == true) {
            return
        }
        if (searchMode && messageListView.closeSearch()) {
            return
        }
        finishWithResult()
    }

    fun loadMessageById(messageId: String): Observable<Optional<Message>> =
        messageRepository.getMessage(messageId).toOptional().toObservable()





    private var pendingText: String? = null
    private var headerTitle: String? = null
    private var isPromptShowing = false
    lateinit var organizationsRepository: OrganizationRepository
    private var messageTarget: Destination? = null
    private var pendingMessage: Message? = null
    private lateinit var helpContentRestfulNetworkApi: HelpContentNetworkApi
    private lateinit var textFormatter: TextFormatter
    private var openModeState: ViewMode? = null
    private lateinit var tooltipManager: TooltipManager
    private val defaultConversationReference get() = originRef
    private lateinit var recipientsModel: ComposeRecipientsModel

    /**
     * Convenience constructor that supplies process-wide singletons and fresh defaults (timer,
     * handler, event bus, default time zone, providers, a new MediaDownloader, drafts and trackers)
     * before delegating to the main constructor.
     */
    constructor(
        messageListView: MessageListView,
        messageVisibilityView: MessageVisibilityView,
        fakeConversationModel: FakeConversationModel,
        stringProvider: StringResolver,
        popupMediaPlaybackController: PopupMediaPlaybackController,
        assetsNetworkApi: AssetsNetworkApi,
        organizationsRestfulNetworkApi: OrganizationApi,
        cardPreviewNetworkApi: CardApi,
        cardActionPerformer: CardActionPerformer,
        helpContentRestfulNetworkApi: HelpContentNetworkApi,
        mediaPickerController: MediaPickerController,
        conversationReference: EntityReference?,
        userId: String,
        conversationId: String?,
        fallbackConversationReference: EntityReference?,
        recipientIds: Set<String>?,
        addressBookContacts: Set<Contact>?,
        memberIds: Set<String>?,
        initialText: String?,
        action: Action?,
        @ColorInt accentColor: Int,
        permissionChecker: PermissionStatus,
        permissionsPrompter: PermissionRequester,
        crewLinkRouter2: CrewLinkRouter2,
        organizationId: String,
        composerController: ComposerController,
        voiceRecorder: PopupMediaRecorder,
        readReceiptTracker: ReadReceiptManager,
        recipientsController: RecipientsController
    ) : this(
        conversationReference,
        userId,
        conversationId,
        fallbackConversationReference,
        recipientIds,
        addressBookContacts,
        memberIds,
        initialText,
        action,
        SubscriptionManager.getInstance(),
        messageListView,
        messageVisibilityView,
        fakeConversationModel,
        stringProvider,
        popupMediaPlaybackController,
        assetsNetworkApi,
        cardPreviewNetworkApi,
        cardActionPerformer,
        helpContentRestfulNetworkApi,
        mediaPickerController,
        MediaDownloader(),
        crewLinkRouter2,
        Timer(),
        Application.getInstance().handler,
        EventBusHolder.getBus(),
        DateTimeZone.getDefault(),
        ContentPathFetcher(Application.getInstance().contentResolver),
        MessageQueue.getInstance(),
        WaitHelper(),
        PhoneNumberUtil.getInstance(),
        Clock(),
        permissionChecker,
        permissionsPrompter,
        userId,
        organizationId,
        messageListView,
        composerController,
        stringProvider,
        popupMediaPlaybackController,
        assetsNetworkApi,
        AttachmentHelper(Application.getInstance()),
        voiceRecorder,
        messageListView,
        Clock(),
        permissionChecker,
        MessageQueue.getInstance(),
        readReceiptTracker,
        ObservableList(),
        recipientsController,
        ConversationEventLogger(ClientEventTracker.Holder.getInstance()),
        DraftManager(),
        ParentConversationTracker()
    )

    // Stamps the message with a fresh client id, a time that is never before the last message and
    // the viewer as author. It then sends it into the shown conversation or starts a new one, and
    // tracks recipients and the send.
    override fun onSendMessage(message: Message) {
        message.fromClientId = UUID.randomUUID().toString()
        message.createdAt = getLatestTimestamp()
        message.fromId = EntityReference(userId, EntityType.USER)
        // The recipients are read before sending so tracking reports the selection as it was when
        // sent.
        val groupIds = recipientsModel.selectedGroupIds()
        val contacts = recipientsModel.selectedContacts()
        val memberIds = recipientsModel.memberIds()
        val userIds = recipientsModel.selectedUserIds()
        val id = conversationId
        // With a known conversation the message is sent directly; otherwise a new conversation is started.
        if (!id.isNullOrEmpty()) {
            // Selection mode is left before the pending item is added: the to-area goes and the
            // placeholder goes into the conversation being shown.
            if (contentMode == ContentMode.TO_SELECT) {
                contentMode = ContentMode.SHOW_CONVERSATION
                messageListView.hideRecipientSearch()
            }
            message.conversationId = EntityReference(id, EntityType.CONVERSATION)
            val outgoingMessage = MessageSendRequest.fromMessage(message)
            // Scheduled messages get no pending placeholder, but the list still scrolls and the
            // message is still sent.
            if (message.deliveryStatus != DeliveryStatus.SCHEDULED) {
                messageListView.addPendingMessage(outgoingMessage.message.fromClientId)
            }
            messageListView.scrollToBottom()
            atBottomOfList = true
            messageSender.enqueue(outgoingMessage)
        } else {
            // For a new conversation, the chooser's current recipients become the members of the
            // destination; messageTarget keeps it for a later resend.
            val recipients = recipientsController.currentRecipients()
            // Selection mode is left too: the to-area goes once the conversation this send makes is shown.
            contentMode = ContentMode.SHOW_CONVERSATION
            val outgoingMessage: MessageSendRequest
            if (isAnnouncement()) {
                val target = Destination.SingleDestination(effectiveConversation())
                messageTarget = target
                outgoingMessage = MessageSendRequest.withParams(message, target)
            } else {
                val target = Destination.MembersDestination(effectiveConversation(), recipients)
                messageTarget = target
                outgoingMessage = MessageSendRequest.withParams(message, target)
            }
            handleSentMessage(outgoingMessage)
        }
        hasSentMessage = true
        // Example: memberIds {a, b}, userIds {b, c} and no contacts give a count of 3, from the
        // union, plus the recipients list. No member ids and no contacts report only userIds.size.
        val trackedConversationId = currentConversationId()
        if (trackedConversationId != null) {
            if (memberIds.isEmpty() && contacts.isEmpty()) {
                recipientsModel.trackRecipientCount(trackedConversationId, userIds.size)
            } else {
                val allUserIds = memberIds union userIds
                recipientsModel.trackRecipientCount(trackedConversationId, allUserIds.size)
                recipientsModel.trackRecipients(trackedConversationId, buildRecipients(allUserIds, null, contacts))
            }
        }
        val crew = AppConfig2.getInstance().getCurrentScope()
        val scopeType = crew?.scopeType
        // Address-book contacts mark the send as addressbook-contact, all others as crew-contact.
        val relationship = if (contacts.isNotEmpty()) "addressbook-contact" else "crew-contact"
        eventTracker.trackEventWithParams(
            userId,
            effectiveConversation()?.toAnalyticsId(),
            ClientEventCategory.GROUP_THREAD,
            ClientEventName.SEND_MESSAGE,
            mapOf<Any, Any?>("scope" to scopeType, "relationship" to relationship, "page" to "view-compose")
        )
    }

    // Clears the prompt flag only when it was set.
    fun onPromptDismissed() {
        if (!isPromptShowing) {
            return
        }
        isPromptShowing = false
    }

    fun onShowItemDetails(viewItem: MessageListViewItem) {
        openDetails(viewItem)
    }

    fun onAwardClicked(awardId: String) {
        val dialog = GoldStarDialogFragment()
        dialog.arguments = GoldStarDialogFragment.createAwardArgs(awardId)
        dialog.show((messageListView as AppCompatActivity).supportFragmentManager, "goldstar")
    }

    // Scrolls only when the user was already at the bottom of the list.
    fun onNewItemInsertedAtTopOfList() {
        if (!atBottomOfList) {
            logger.debug("onNewItemInsertedAtTopOfList: won't auto-scroll since user was not at bottom of list", TAG)
            return
        }
        messageListView.scrollToBottom()
        atBottomOfList = true
    }

    // The notification is cancelled on every refresh; the list resets only in SHOW_CONVERSATION.
    fun onRefreshRequested() {
        cancelConversationNotification()
        if (openModeState != ViewMode.SHOW_CONVERSATION) {
            return
        }
        resetListState()
    }

    // Example: tips for this conversation with priorities 1, 3 and 2 show the one with 3. A later
    // tip with equal priority replaces an earlier one, since only a strictly higher held priority
    // skips a candidate.
    @Subscribe
    fun on(userTipEvent: UserTipsEvent) {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        val allUserTips: List<UserTip> = userTipEvent.userTips
        // Picks the tip for this conversation with the highest priority.
        var tip: UserTip? = null
        for (candidate in allUserTips) {
            val target = candidate.conversationId
            if (!TextUtils.equals(target?.id, conversationId) || tip != null && tip.priority > candidate.priority) {
                continue
            }
            tip = candidate
        }
        if (tip == null) {
            return
        }
        messageListView.showUserTip(tip, this)
    }

    private fun openVideoRecorder() {
        attachmentPicker?.openVideoRecorder()
    }

    // The start call runs on the executor, off the caller's thread.
    private fun subscribeAsync(subscriptionManager: SubscriptionManager, conversationId: String) {
        executor.submit(Runnable {
            subscriptionManager.startConversationSubscription(conversationId)
        })
    }

    private fun openFilePicker() {
        attachmentPicker?.openFilePicker()
    }

    private fun openGifPicker() {
        attachmentPicker?.openGifPicker()
    }

    private fun unsubscribeAsync(subscriptionManager: SubscriptionManager, conversationId: String) {
        executor.submit(Runnable {
            subscriptionManager.stopConversationSubscription(conversationId)
        })
    }

    private fun openLocationPicker() {
        attachmentPicker?.openLocationPicker()
    }

    fun openAudioRecorder() {
        attachmentPicker?.openAudioRecorder()
    }

    private fun openContactPicker() {
        attachmentPicker?.openContactPicker()
    }

    private fun typedIdOf(it: Conversation): TypedEntityId {
        return EntityReference(it.id, EntityType.CONVERSATION).toTypedId()
    }

    // A missing parent and a blank parent id both count as having no parent.
    private fun hasParentId(conversation: Conversation): Boolean {
        val parent = conversation.parentId
        val parentId: String?
        if (parent != null) {
            parentId = parent.id
        } else {
            parentId = null
        }
        return !parentId.isNullOrBlank()
    }

    private fun parentIdOf(conversation: Conversation): String? {
        val parent = conversation.parentId
        return parent?.id
    }

    private fun locationStream(locationId: String) = groupRepository.getGroupByLocationId(locationId)

    private fun readOnlyStateOf(it: Conversation): Boolean {
        return it.settings?.readOnly == true
    }

    private fun isReadOnlyConversation(conversation: Conversation): Boolean {
        return conversation.settings?.readOnly == true
    }

    private fun resetRecipientsModel() {
        recipientsModel.reset()
    }

    private fun contactFor(id: String): Contact? {
        return contactStore.get(id)
    }

    private fun forwardCancel(cancelListener: DialogInterface.OnClickListener, dialog: DialogInterface, which: Int) {
        cancelListener.onClick(dialog, which)
    }

    private fun currentConversationId(): String? {
        return resolveConversationId()
    }

    /**
     * The conversation this screen shows: the id it has loaded, else the conversation reference it
     * was opened with; null for a new conversation that does not exist yet.
     */
    private fun resolveConversationId(): String? {
        return conversationId ?: conversationRef?.id
    }

    // The reference a new message is sent under: the given conversation reference, otherwise the
    // origin reference.
    private fun effectiveConversation(): EntityReference? {
        val current = conversationReference
        return if (current == null) defaultConversationReference else current
    }

    private fun composeView(): ComposeView {
        return messageListView as ComposeView
    }

    private fun openMessage(item: MessageListViewItem) {
        openMessageDetails(item, false)
    }

    private fun attachUri(uri: Uri) {
        attachmentPicker?.attachUri(uri)
    }

    private fun openThread(item: MessageListViewItem) {
        openMessageDetails(item, false)
    }

    private fun showRecipientsChooser() {
        messageListView.showRecipientsChooser()
    }

    private fun isPostingEnabled(): Boolean {
        // Posting is open to everyone when onlyAdminsCanPost is false; a missing setting counts as off.
        return currentConversation?.settings?.onlyAdminsCanPost == false
    }


    private fun isAnnouncement(): Boolean {
        return conversationTag == ConversationTag.ANNOUNCEMENT
    }

    private fun showNoConnectionError() {
        messageListView.showNotification(R.string.we_cant_find_an_internet_connection, NotificationIconType.ERROR)
    }

    // An unknown id is not a bot.
    private fun isBot(id: String?): Boolean {
        val user = userCache.get(id)
        return user?.type == UserType.BOT
    }

    private fun closeComposer() {
        messageListView.closeComposer()
    }

    private fun displayNameOf(user: User): String {
        return user.fullNameOrEmpty
    }

    private fun openCamera() {
        attachmentPicker?.openCamera()
    }

    private fun hasInsertionCutoff(): Boolean {
        return insertionCutoff != null
    }

    // Posted, so the redraw runs after the work already queued on the handler.
    private fun postRefreshMessages() {
        handler.post { messageListView.refreshMessages() }
    }

    private fun openPhotoLibrary() {
        attachmentPicker?.openPhotoLibrary()
    }

    fun onCopyText(text: String?) {
        messageListView.copyToClipboard(text)
    }

    override fun onSearchQueryChanged(query: String) {
        attachmentPicker?.search(query)
    }

    fun onComposerFocused() {
        recipientsModel.handleComposerFocus()
    }

    // The downloaded file is attached through its file URI.
    override fun onDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
        attachDownloadedFile(filePathDownloadedTo)
    }

    fun onRecipientsCleared() {
        recipientsModel.clearSelectedRecipients()
    }

    fun onModalShown() {}









    lateinit var mReadReceiptManager: ReadReceiptManager

    lateinit var userCache: ObservableStore<User>

    lateinit var mEnterpriseAccountRepository: EnterpriseAccountRepository

    lateinit var mConversationRepository: ConversationRepository

    lateinit var mOrganizationMembershipMetadataRepository: OrganizationMembershipMetadataRepository

    lateinit var mConversationToUserMembershipRepository: ConversationToUserMembershipRepository


    lateinit var organizationsCache: ObservableStore<Organization>

    lateinit var mOrganizationRepository: OrganizationRepository

    lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository

    lateinit var mPermissionFactory: RepositoryContainer

    lateinit var mUserRepository: UserRepository


    lateinit var mUserRelationshipRepository: UserRelationshipRepository

    lateinit var configuration: Configuration

    private lateinit var messageActions: MessageActions





    private lateinit var conversationStateLoader: ConversationStateLoader





    private lateinit var initialId: String


    private var colorChanged: Boolean = false





    private lateinit var directMessageHelper: DirectMessageHelper





    private var chatSession: CrewSession? = null







    fun getConversationId(): String? {
        return conversationId
    }




    private lateinit var conversationState: LiveCache<User>




    // One composer is kept under four names that different parts of the class read.
    fun onMessageComposerReady(messageComposer: MessageComposeController) {
        this.attachedView = messageComposer
        composerInput = messageComposer
        composeController = messageComposer
        composerView = messageComposer
        // A composer attached after the switch to the conversation is told it as switchToConversation tells it.
        conversationId?.let { messageComposer.setConversationId(it) }
    }


    fun onPermissionsDenied() {
        resolveConversationId()
    }

    fun onTooManyMessages() {
        isFirstLoad = false
    }

    fun onFirstPageLoaded() {
    }

    fun onSecondPageLoaded() {
    }


    // Long.MIN_VALUE becomes the insertion cutoff, and any buffered batch is replayed.
    fun onReloadRequested() {
        onConversationIdLoaded(Long.MIN_VALUE)
    }

    fun onClearPendingRefresh() {
        toSelector.hideProgress()
    }


    fun onItemClicked(item: MessageListViewItem) {
        clearPendingSearch()
    }

    fun onMessageDeleted(messageId: String) {
        messageActions.deleteMessage(messageId)
    }

    fun onCopyMessage(messageId: String) {
        messageActions.copyMessage(messageId)
    }

    fun onLoaded() {
    }

    fun onItemSelectedForChip(item: SelsaTorViewItem, view: View) {
        toSelector.onChipRemoved(item, view)
    }

    fun onEmailAddresses(emailAddresses: Set<String>) {
    }

    fun onPrivateJoinPageLink(privateJoinPageLink: String) {
    }

    fun onUriReceived(uri: Uri) {
        attachUri(uri)
    }

    override fun onVideoTaken(takenMediaPath: String) {
        showVideo(takenMediaPath)
    }

    fun onAcknowledgement(messageId: String, acknowledgementMode: Message.AcknowledgementMode) {
        messageActions.setAcknowledgementMode(messageId, acknowledgementMode)
    }

    fun onComposingStarted() {
        attachedView?.startComposing()
    }

    fun onActionClick(item: SelsaTorViewItem) {
        toSelector.onCoworkerSelected(item)
    }

    fun onRetryRequested() {
        isLoading2 = true
    }

    @Throws(IOException::class)
    fun onInputStream(messageId: String, inputStream: InputStream) {
        messageActions.saveAttachment(messageId, inputStream)
    }

    fun onMessageStart(value: String?) {
    }

    /**
     * Returns a copy of the user ids currently picked in the coworker picker.
     */
    fun getSelectedIds(): List<String> {
        return ArrayList(toSelector.selectedUserIds)
    }

    fun onDialogDismissed(value: String?) {
    }

    fun onConfirmed(confirmedName: String, contactPhoneNumber: ContactPhoneNumber) {
        toSelector.showMessageWarning(confirmedName, contactPhoneNumber)
    }

    fun onCancelled() {
        messageListView.showNotification(com.garlelia.android.crew.R.string.canceled, NotificationIconType.INFO)
    }

    fun onNumberSelected(label: String?, number: ContactPhoneNumber) {
        toSelector.showMessageError(label, number)
    }

    fun onNameChanged(name: String?) {
        toSelector.showMessageText(name)
    }

    override fun onCountChanged(count: Int) {
    }

    fun onSelectionChanged(items: Set<SelsaTorViewItem>) {
        toSelector.removeItems(items)
    }

    fun onClearSelection() {
        toSelector.clearSelections()
    }

    fun onListChanged() {
    }

    fun onUserMuted(toUserId: String, organizationId: String?) {
        directMessageHelper.startConversation(toUserId, organizationId)
    }

    fun onRecordingStopped(user: User?) {
        conversationState.liveData.postValue(user)
    }

    fun onUserUnblocked(toUserId: String, organizationId: String) {
        directMessageHelper.startConversation(toUserId, organizationId)
    }

    fun onDismissed(messageId: String) {
        messageActions.dismissMessage(messageId)
    }

    fun onRecordingCleared() {
        conversationState.clear()
    }

    fun onDismissedAll(e: CaptureEvent) {
        messageListView.showCaptureEvent(e)
    }

    fun onCaptureEvent(e: CaptureEvent) {
        messageListView.showCaptureEvent(e)
    }

    override fun onPhotoTaken(takenMediaPath: String) {
        showImage(takenMediaPath)
    }

    fun onNotificationTapped(messageId: String, text: String) {
        messageActions.editMessage(messageId, text)
    }

    fun onCanceledByUser() {
        messageListView.showNotification(com.garlelia.android.crew.R.string.canceled, NotificationIconType.INFO)
    }

    override fun onDownloadFailed(
        sourceUri: Uri,
        e: Exception?
    ) {
        messageListView.showError(com.garlelia.android.crew.R.string.image_download_failed, NotificationIconType.ERROR)
    }

    // A capture's uri is not needed here: the taken photo or video arrives through onPhotoTaken or onVideoTaken.
    override fun onMediaUriReceived(uri: Uri) {}

    fun onMediaUri(uri: Uri) {
        requestStorageForMedia(uri)
    }

    override fun onMediaProcessed(outputPath: String) {
    }

    // Only single picks reach this screen, so a multi-pick result throws IllegalStateException.
    override fun onPhotosPicked(uriData: List<Uri>) {
        throw IllegalStateException("should not be allowed to pick multiple photos here")
    }

    override fun onVideosPicked(uriData: List<Uri>) {
        throw IllegalStateException("should not be allowed to pick multiple videos here")
    }

    override fun onPickingCanceled() {
        messageListView.closeMediaPicker()
    }

    override fun onCaptureCanceled() {
        messageListView.closeMediaPicker()
    }

    fun onShowDetails() {
        messageListView.showDetails()
    }

    fun onShowTasks() {
        messageListView.showTasks()
    }

    fun onReadReceiptsCleared() {
        messageAttachmentPresenter.refreshReceipts()
    }

    @Subscribe
    fun onQuoteMessageTapEvent(event: OpenQuotedMessageEvent) {
        messageListView.scrollToMessageIdOrPosition(event.quotedMessageId)
    }

    fun onOldestUnreadMessageId(oldestUnreadMessageId: String) {
        lastReadMessageId = oldestUnreadMessageId
    }

    fun onComposingEnded() {
        attachedView?.endComposing()
    }

    fun onPositions(positions: Array<Position>) {
    }

    fun onStartListening() {
    }

    fun onStopListening() {
    }

    fun onListScrolled() {
    }

    fun onListIdle() {
    }

    fun onComposerHidden() {
    }

    fun onTimestampChanged(timestamp: Long) {
    }

    // Helpers that the split pieces lost, rebuilt from their call sites.

    // Whether the conversation offers file attachments, media and tasks; set from its attributes,
    // its preflight settings and the organization's settings.
    private var filesEnabled = true
    private var mediaEnabled = true
    private var tasksEnabled = false

    // Name of the conversation's parent organization or enterprise account.
    private var parentName: String? = null

    // Switches only when the id differs from the shown one, but always binds the streams, so
    // calling it again for the same id restarts them.
    private fun loadConversation(conversationId: String) {
        if (conversationId != this.conversationId) {
            switchToConversation(conversationId)
        }
        observeConversation(conversationId)
    }

    // Without a conversation id, nothing is observed.
    private fun refreshConversation() {
        conversationId?.let { observeConversation(it) }
    }

    private fun observeMessages(conversationId: String) {
        messageSender.fetchNewMessages(conversationId, this)
    }

    private fun refresh() = postRefreshMessages()

    // Redraws unless isLoading is true; null counts as not loading.
    private fun refreshIfNotLoading() {
        if (isLoading != true) {
            postRefreshMessages()
        }
    }

    private fun scheduleRefresh() = postRefreshMessages()

    private fun scheduleScrollToBottom() {
        mHandler.post { messageListView.scrollToBottom() }
    }

    // Empties the bound rows, the buffered batch and the view's messages together, so none of them
    // refers to rows the others no longer hold.
    private fun resetListState() {
        viewItemsById.clear()
        pendingMessages = null
        messageListView.clearMessages()
    }

    private fun refreshUnreadState() = updateHistoryVisibility()

    private fun updateViewState() {
        updateComposerState()
        updateComposerVisibility()
    }

    private fun updateComposerPermissions() {
        updateComposerState()
        updateComposerVisibility()
    }

    private fun updateSelection() = updateComposerState()

    // The header shows while a parent reference is known, and the composer state is computed again
    // with it.
    private fun updateParentHeader() {
        headerVisible = parentReference != null
        updateComposerState()
    }

    // The Announcements title wins over the conversation name. The mute button follows allowMute.
    private fun refreshToolbar() {
        if (isAnnouncement()) {
            view.showTitle(stringProvider.getString(R.string.announcements))
        } else {
            conversationName?.let { view.showTitle(it) }
        }
        if (allowMute) view.showNotificationsOnButton() else view.showNotificationsOffButton()
    }

    private fun updateToolbar() = refreshToolbar()

    // The overflow menu holds the admin actions.
    private fun updateMenu() {
        if (isAdmin == true) view.showOverflowButton() else view.hideOverflowButton()
    }

    private fun showHeader() = view.showMoreInformationButton()

    private fun hideHeader() = view.hideOverflowButton()

    // A selected message's actions are offered from the header's overflow menu.
    private fun showSelectionActions() = view.showOverflowButton()

    private fun resetComposer() = composerController.clear()

    private fun onComposerReady() {
        updateComposerState()
        updateComposerVisibility()
    }

    // Adds both the gallery and the camera controls; disableMedia removes the same two.
    private fun enableMedia() {
        mediaEnabled = true
        attachedView?.onControlAdded(Control.GALLERY)
        attachedView?.onControlAdded(Control.CAMERA)
    }

    private fun disableMedia() {
        mediaEnabled = false
        attachedView?.onControlRemoved(Control.GALLERY)
        attachedView?.onControlRemoved(Control.CAMERA)
    }

    // Files change the attachment button, so the composer kind is computed again.
    private fun enableFiles() {
        filesEnabled = true
        updateComposerVisibility()
    }

    private fun disableFiles() {
        filesEnabled = false
        updateComposerVisibility()
    }

    private fun canAttachFiles(): Boolean = filesEnabled

    // The task flag is followed by a toolbar refresh.
    private fun enableTasks() {
        tasksEnabled = true
        refreshToolbar()
    }

    private fun disableTasks() {
        tasksEnabled = false
        refreshToolbar()
    }

    private fun onConversationNameChanged(conversationName: String) {
        this.conversationName = conversationName
    }

    private fun onConversationAttributesChanged(attributes: Map<ConversationAttributeType, Any>) =
        applyConversationAttributes(attributes)

    private fun onMembershipActiveChanged(active: Boolean) {
        isMember = active
    }

    private fun onMessagingPermissionChanged() = updateComposerState()

    // The parent's name is the workplace named in the not-working subtitle.
    private fun onParentNameChanged(parentName: String) {
        workplaceName = parentName
    }

    private fun onParentPermissionChanged(allowed: Boolean) {
        canPost = allowed
    }

    private fun currentParentReference(): EntityReference? = parentReference

    // A conversation counts as a location conversation exactly when it has a location id.
    private fun hasLocationParent(conversation: Conversation): Boolean = conversation.locationId != null

    private fun conversationLocationId(conversation: Conversation): String = conversation.locationId!!.id

    private fun isLocationConversation(conversation: Conversation): Boolean = hasLocationParent(conversation)

    private fun toWrappedParentReference(conversation: Conversation): EntityReferenceNullWrapper =
        EntityReferenceNullWrapper(conversation.parentId)

    // A conversation is marked seen only while reads may be marked and it is still active.
    private fun shouldMarkSeen(conversation: Conversation): Boolean =
        canMarkRead && !conversation.isInactiveOrTombstoned

    // Seeing the conversation clears its notification and moves the read time to now.
    private fun markConversationSeen() {
        mHandler.post {
            cancelConversationNotification()
            setLastReadTime(getLatestTimestamp())
        }
    }

    // The conversation id is also the notification tag.
    private fun getNotificationTag(): String? = conversationId

    private fun getOrganizationId(): String? = parentReference?.organizationId

    private fun currentOrganizationId(): String? = getOrganizationId()

    // Only an organization parent makes an organization conversation.
    private fun isOrganizationConversation(): Boolean = parentReference?.entityType == EntityType.ORGANIZATION

    private fun onAnnouncementTipReady() {
        messageListView.showTip()
        messageListView.hideEmptyState()
        messageListView.showComposer()
    }

    private fun onSettingsTipReady() {
        messageListView.showTip()
        messageListView.hideEmptyState()
    }

    // Marks the end of subscribe().
    private fun onSubscribed() {
        isInitialized = true
    }

    // The viewing user is kept as well as passed on to onCurrentUserChanged.
    private fun onViewingUserChanged(user: User?) {
        viewingUser = user
        onCurrentUserChanged(user)
    }

    private fun buildUserTip(): UserTip = createAnnouncementsTip()

    // Confirming the award dialog thanks the recipient.
    private fun onAwardConfirmed(recipient: User?, controller: MessageListActivityController, talvaLio: TalvaLio) =
        controller.onThanksUserLoaded(recipient, talvaLio)

    private fun downloadMedia(uri: Uri) {
        mMediaDownloader.download(uri, this)
    }

    private fun attachDownloadedFile(filePath: String) = attachUri(Uri.fromFile(File(filePath)))

    private fun showTextMessage(mediaPath: String) = attachUri(Uri.fromFile(File(mediaPath)))

    private fun sendFile(filePath: String) = attachUri(Uri.fromFile(File(filePath)))

    private fun showReactionPicker(item: MessageListViewItem) = view.showReaction(item.message)

    private fun showLeaveFailed() = mMessageListView.showError()

    private fun selectConversation(conversationId: String) {
        openModeState = ViewMode.SHOW_CONVERSATION
        switchToConversation(conversationId)
    }

    private fun languagesByCode(config: AppConfig): Map<String, AppConfig.Language> = indexConfigEntries(config)

    // Returns true only when search mode was active and is now left; callers use that to stop
    // further handling.
    private fun clearPendingSearch(): Boolean {
        if (!searchMode) {
            return false
        }
        searchMode = false
        messageListView.clearSearch()
        return true
    }

    // A LiveData source as a stream delivered on the main thread.
    private fun <T : Any> onMainThread(source: LiveData<T>): Observable<T> = source.toObservable().observeOnMainThread()

    // The send's recipients: the picked coworkers, then the groups, then the address-book contacts.
    private fun buildRecipients(userIds: Collection<String>, groupIds: Collection<String>?, contacts: Collection<Contact>?): List<Member> =
        userIds.map { UserMember(it) } +
            groupIds.orEmpty().map { GroupMember(it) } +
            contacts.orEmpty().map { ExternalMember(it.phone, it.countryCode, it.fullName ?: it.displayName) }

    // The listener members this controller implements that the split pieces lost.

    // What the admin status monitor reported about the organization.
    private var positions: Array<Position> = emptyArray()
    private var logoPublicId: String? = null
    private var hasOwnerAccess = false
    private var rootFolderId: String? = null
    private var domains: Set<String> = emptySet()
    private var trialPurchasedAt: Long? = null

    // The legacy admin flag is adminStatus, which the file, task, zero-state and row-option checks
    // read. updateMenu still reads isAdmin.
    override fun showLegacyAdmin() {
        adminStatus = true
        updateMenu()
    }

    override fun hideLegacyAdmin() {
        adminStatus = false
        updateMenu()
    }

    // Losing admin status hides the overflow menu and falls back to the normal composer.
    override fun hideAdmin() {
        isAdmin = false
        updateMenu()
        updateComposerVisibility()
    }

    override fun showFeatureAllowed() {
        isMoreEnabled = true
    }

    override fun hideFeatureAllowed() {
        isMoreEnabled = false
    }

    override fun onOrganizationUpdated() = refreshToolbar()

    override fun setPositions(positions: Array<Position>) {
        this.positions = positions
    }

    override fun setOrgName(orgName: String?) {
        workplaceName = orgName
    }

    override fun setLogoPublicId(logoPublicId: String?) {
        this.logoPublicId = logoPublicId
    }

    override fun onMembershipLoaded() = updateComposerPermissions()

    override fun onMembershipReset() {
        isMember = null
        updateComposerPermissions()
    }

    // Admin membership can switch the composer to the announcement composer.
    override fun onAdminMembership() {
        isAdmin = true
        updateComposerVisibility()
    }

    override fun onNonAdminMembership() {
        isAdmin = false
        updateComposerVisibility()
    }

    override fun showOwnerAccess() {
        hasOwnerAccess = true
        updateMenu()
    }

    override fun hideOwnerAccess() {
        hasOwnerAccess = false
        updateMenu()
    }

    override fun setRootFolderId(joinLink: String) {
        rootFolderId = joinLink
    }

    override fun clearRootFolderId() {
        rootFolderId = null
    }

    override fun setDomains(domains: MutableSet<String>) {
        this.domains = domains.toSet()
    }

    override fun setTrialPurchasedAt(trialPurchasedAt: Long) {
        this.trialPurchasedAt = trialPurchasedAt
    }

    override fun clearTrialPurchasedAt() {
        trialPurchasedAt = null
    }

    override fun onTitleChanged(title: String?) {
        title?.let { view.showTitle(it) }
    }

    override fun showSummary() = refreshToolbar()

    // A delivery exception was resolved, so the list shows the messages afresh.
    override fun onSuccess() = postRefreshMessages()

    override fun onMessageReplyClicked(vh: MessageViewHolder, data: MessageListViewItem) = onQuoteRequested(data)

    override fun onReactionsClicked(data: MessageListViewItem) = view.showReaction(data.message)

    override fun onMoreClicked(view: View, msg: MessageListViewItem) = messageListView.showMessageOptions(msg)

    override fun onTimestampClicked(data: MessageListViewItem) = openDetails(data)

    override fun onAvatarClicked(view: View, data: MessageListViewItem) = onSenderClicked(view, data)

    override fun onLinkTapped(link: String) = onLinkClicked(link)

    override fun onMentionClicked(id: String) = messageListView.showUserProfile(id)

    override fun openExternalLink(link: String) = onLinkClicked(link)

    override fun onItemLongPressed(item: MessageListViewItem) = onItemSelected(item)

    override fun onItemTapped(item: MessageListViewItem) = onItemClicked(item)

    // The row's message is queued again as a new request.
    override fun onItemRetryClicked(item: MessageListViewItem) {
        messageSender.enqueue(MessageSendRequest.fromMessage(item.message))
    }

    override fun onRetrySendClicked(item: MessageListViewItem) = onItemRetryClicked(item)

    override fun onAcknowledgementRequested(id: String, mode: Message.AcknowledgementMode) = onAcknowledgement(id, mode)

    override fun showGoldstarDialog(messageId: String) = onGoldStarClicked()

    override fun onPopupSurfaceDestroyed(vh: MediaMessageViewHolder, item: MessageListViewItem) {
        popupMediaController.onItemEvent(PopupMediaPlaybackController.EventType.SURFACE_DESTROYED, vh, this)
    }

    override fun onNudgeBackClicked(nudgerId: String) = onNudgeRequested(nudgerId)

    // A greeting goes through onSendMessage like typed text, with its own client id and timestamp.
    override fun onGreetingText(text: String) = onSendMessage(Message().also { it.text = text })

    override fun onAddGoldStarReason(awardId: String) = onAwardClicked(awardId)

    // Authenticated links open through a one-time nonce (fetchMessagesFor).
    override fun onAuthenticatedLinkClicked(url: String) = fetchMessagesFor(url)

    override fun onExpandCard(item: MessageListViewItem) = setExpanded(item, true)

    override fun onCollapseCard(item: MessageListViewItem) = setExpanded(item, false)

    override fun onExpandMessage(item: MessageListViewItem) = setExpanded(item, true)

    // Expanded rows are remembered by message id, and the row is redrawn.
    private fun setExpanded(item: MessageListViewItem, expanded: Boolean) {
        val id = item.messageId ?: return
        if (expanded) expandedIds.add(id) else expandedIds.remove(id)
        messageListView.replaceMessageItem(item)
    }

    // A picked photo is copied and attached as the composer attaches one entered from the keyboard.
    override fun onPhotoPicked(uriData: Uri) {
        (attachedView as? MessageComposerEditText.OnMediaEnteredListener)?.onMediaEntered(uriData)
    }

    // A picked video is attached through its URI.
    override fun onVideoPicked(uriData: Uri) = attachUri(uriData)

    // A picked file is copied into the cache and sent from there.
    override fun onFilePicked(uriData: Uri) = copyToCache(uriData)

    override fun onMediaPickingFailed(e: MediaError) = messageListView.showError(e)

    override fun onMediaProcessingFailed(e: MediaError) = messageListView.showError(e)

    // The parent location's group names the workplace shown in the not-working subtitle while the
    // user follows this conversation.
    private fun observeLocation(locationId: String, userId: String) {
        // Names the workplace from the location's group while the parent is followed; a group
        // without a name keeps the earlier one.
        groupRepository.getGroupByLocationId(locationId)
            .toObservable()
            .observeOnMainThread()
            .subscribeFlowable { group -> group.name?.let { workplaceName = it } }
            .addTo(parentDisposables)
    }

    // Empties the conversation summaries kept for the screen, so nothing of an earlier
    // conversation shows while recipients are being picked.
    private fun flushConversationStore(controller: MessageListActivityController) {
        // The empty source replaces the summaries kept by summaryStore.
        controller.summaryStore.setSource(MutableLiveData(emptyList()))
    }

    // The single picked coworker leaves the chooser's selection and becomes the navigator's
    // selected user, for a one-on-one conversation.
    private fun removeItem(userId: String) {
        toSelector.selectedUserIds.remove(userId)
        conversationNavigator.setSelectedUserIds(setOf(userId))
    }

    // Shows the one-on-one state for the picked user: the empty list named after them.
    private fun setStatus(userId: String) = loadOneOnOneUser(userId)

    // This block runs last, after every property initializer, so the values set here are the ones
    // that remain.
    init {
        groupStore = mSubscriptionManager
        conversationNavigator = mFakeConversationModel
        analytics = eventTracker
        cameraController = mMediaPickerController
        currentUserId = mUserId
        // The slices' names for the screen's one wait dialog (a send that makes the conversation shows it until the message is in).
        conversationCache = mWaitHelper; waitHelper = mWaitHelper
        // The row handlers' names for the thread's player, the rows bound (kept by item id) and the read receipts sent.
        popupMediaController = mPopupMediaPlaybackController
        conversationList = viewItemsById
        // Read receipts start with no ids, so each message is marked read at most once from here
        // on.
        readMessageIds = HashSet()
        readReceiptManager = readReceiptTracker
        // The membership presenter that handleReaction and the tip checks ask through isMember().
        featureChecker = MembershipPresenter(mUserId)
        // The slices' name for the person's id (read as the user of tracking, metadata and the author)
        conversationId3 = mUserId
        // The recipients model starts with the given ids, groups and contacts, with null sets
        // taken as empty.
        recipientsModel = ComposeRecipientsModel(mUserId, eventTracker, recipientIds ?: emptySet(), groupIds ?: emptySet(), contacts ?: emptySet())
        // The thread's one typing indicator (the slices read it as typingIndicator and conversationCache2): it shows the
        // typing the bus brings on the screen (a TypingListener) and sends the person's typing the composer reports.
        typingIndicator = TypingIndicator(mUserId).also { conversationCache2 = it; it.typingListener = mMessageListView as? app.typing2.TypingListener; it.attach() }
        (composerController as? ThreadComposer)?.typingIndicator = typingIndicator
        attachmentPicker = (composerController as? ThreadComposer)?.attachments
        // On the bus the synced entities' events come on (a user tip's UserTipsEvent, EntityOperationMapper); the screen's onDestroy leaves it.
        mBus.register(this)
        // The to-selector (toSelector, the slices' selsaTorPresenter): the people picked in the to-area (its view), among
        // the coworkers of the screen's organization.
        toSelector = SelsaTorPresenter(recipientIds ?: emptySet(), contacts ?: emptySet(), groupIds ?: emptySet(),
            ToArea(mMessageListView as MessageListActivity, this, mUserId, conversationRef?.organizationId ?: organizationId), mPermissionChecker, mPermissionsPrompter,
            eventTracker, mUserId, mPhoneNumberUtil).also { selsaTorPresenter = it; it.setView(toSelectorState) }
        // A new message's send names the screen's parent (an announcement goes to its organization).
        conversationReference = conversationRef
        // The text the thread opens with (a screen's default text), which handleAction's tail puts into the composer.
        initialConversationId = initialMessageText
        // When an id was passed, the conversation is loaded first. The composer is bound in either
        // case, with an empty string when there is no id.
        currentConversationId?.let { loadConversation(it) }; bindComposer(currentConversationId.orEmpty())
        // A new message (no conversation yet) starts as its action says: the recipients chooser, the lookup of the
        // people given, or an announcement.
        if (currentConversationId == null) handleAction()
    }
}
