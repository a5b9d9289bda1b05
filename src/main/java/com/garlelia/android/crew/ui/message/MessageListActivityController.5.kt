package com.garlelia.android.crew.ui.message

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.Toast
import androidx.annotation.IdRes
import androidx.collection.LongSparseArray
import app.adminstatus.AdminStatusMonitor
import welravel.SelsaTorPresenter
import app.analytics.ClientEventTracker
import api.CrewError
import app.cache2.MessageAttachmentPresenter
import binding2.MembershipPresenter
import binding2.SyncTracker
import app.card.renderable.CardActionPerformer
import com.garlelia.android.crew.R
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.common.CameraSource
import com.garlelia.android.crew.ui.message.viewholders.QuickMessageViewHolder
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.util.NetworkDetector
import app.chat.composer.MessageComposeController
import app.config3.AppConfigRepository
import conversation.Conversation
import app.conversation2.ConversationCreateRepository
import data.ConversationRepository
import app.data.MembershipDataSource
import app.conversation.DeliveryExceptionController
import app.rx.a_2
import app.crew.model.EntityReference
import entity.organizationId
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.card.Card
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import io.crew.constants.routing.RouteType
import loader.MediaDownloader
import loader.MediaPickerController
import logging.Logger2
import app.messages.ops.MessageSendRequest
import messages.MessageCallbacks
import api2.MessageQueue
import muting.MuteDurations
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.org.AnnouncementSettings
import permissions.PermissionRequester
import app.rx3.subscribeSingle
import app.renderable.ImageUrlProvider
import sortedlist.AvailabilityTextFormatter
import app.addons.FakeConversationModel
import app.typing2.TypingIndicator
import app.model.User
import app.util3.Clock
import app.util3.StringResolver
import app.message.viewholder.MediaMessageViewHolder

/**
 * Drives the message list screen. It receives org, admin, membership, network, media, queue and
 * modal events and forwards results to the list view and the composer.
 */
class MessageListActivityController : ConversationView,
    AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.OrgListener,
    AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.AdminStatusListener,
    AdminStatusMonitor.ProStatusListener,
    AvailabilityTextFormatter.TypingListener,
    MediaDownloader.MediaDownloadCallback,
    MessageQueue.MessagesCallback,
    FakeConversationModel.SummaryListener,
    AdminStatusMonitor.FeatureListener,
    BottomModalView.ModalListener,
    DeliveryExceptionController.SuccessListener {

    companion object {
        private val actionsWithRecipientsChooser: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val logTag: String = MessageListActivityController::class.java.simpleName
        private val logger: Logger2 = Logger2()
    }

    private var networkType: NetworkDetector.NetworkType? = null
    private var timeZone: DateTimeZone? = null
    private var sydaToStatus: SydaToStatus? = null
    private var conversationTag: ConversationTag? = null
    private var conversationModel: Conversation? = null
    private var adminStatus: Boolean? = null
    lateinit var conversationRepository: ConversationRepository
    lateinit var appConfigRepository: AppConfigRepository
    private var isMember: Boolean? = null
    lateinit var membershipDataSource: MembershipDataSource
    private var isViewVisible = false
    private var hasLoadedMessages = false
    private var isLoading: Boolean? = null
    private var historyCutoff: Long? = null
    private var insertionCutoff: Long? = null
    private var lastHighlightedId: String? = null
    lateinit var conversationCreateRepository: ConversationCreateRepository
    private var isComposing = false
    private var attachedView: MessageAttachmentPresenter? = null
    private var isDestroyed = false
    private var pendingMessageId: String? = null
    private var currentUser: User? = null
    private var availabilityTextFormatter: AvailabilityTextFormatter? = null
    private var pendingSync = false
    private var isScrolling = false
    private var pendingMessages: List<Message>? = null
    private var entityReference: EntityReference? = null
    private val conversationId3: String
    private val messageListView: MessageListView
    private val composerView: MessageComposeController
    private val fakeConversationModel: FakeConversationModel
    private val stringProvider: StringResolver
    private val popupMediaController: PopupMediaPlaybackController
    private val cardActionHandler: CardActionPerformer
    private val cameraController: MediaPickerController
    private val conversationsRepository: MediaDownloader
    private var timeZone2: DateTimeZone? = null
    private val messageRepository: MessageQueue
    private val conversationCache: WaitHelper
    private val clock: Clock
    private val permissionHelper: PermissionRequester
    private val analytics: ClientEventTracker
    private val viewItemsById: LongSparseArray<MessageListViewItem>
    private var conversationSettings: AnnouncementSettings? = null
    private var autoScrollEnabled = false
    private var isInitialized = false
    private val seenMessageIds: HashSet<String>
    private val lifecycleDisposables: CompositeDisposable
    private val disposables: CompositeDisposable
    private val resumeDisposables: CompositeDisposable
    private val membershipPresenter: MembershipPresenter
    private var conversationId: String? = null
    private val imageUrlProvider: ImageUrlProvider
    private val selsaTorPresenter: SelsaTorPresenter
    private val conversationCache2: TypingIndicator
    private val syncTracker: SyncTracker
    private val messageCallbacks: MessageCallbacks

    /**
     * Saving waits on the storage permission; the callback receives the URL and this controller.
     */
    override fun saveImage(imageUrl: String) {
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

    /**
     * Each mute option subscribes with results tied to disposables. Errors are shown to the user,
     * and success shows the muted notice.
     */
    override fun showTitleRes(@IdRes menuItemId: Int) {
        if (TextUtils.isEmpty(conversationId)) {
            logger.warning("#onMuteDurationSelected: noConversationId", logTag)
            return
        }
        when (menuItemId) {
            R.id.one_hour_radio -> {
                // conversationId was checked non-empty above, so `!!` cannot throw here.
                a_2.a(conversationRepository.getMembershipMetadataSince(conversationId!!, conversationId3, MuteDurations.ONE_HOUR).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.showError(error)
                    } else {
                        messageListView.showMessageWithIcon(R.string.muted, NotificationIconType.SUCCESS)
                    }
                }, disposables)
            }
            R.id.until_i_cancel_radio -> {
                a_2.a(conversationRepository.getLatestMembershipMetadata(conversationId!!, conversationId3).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.showError(error)
                    } else {
                        messageListView.showMessageWithIcon(R.string.muted, NotificationIconType.SUCCESS)
                    }
                }, disposables)
            }
            R.id.until_morning_radio -> {
                val durationMillis = secondsUntilMorning()
                a_2.a(conversationRepository.getMembershipMetadataSince(conversationId!!, conversationId3, durationMillis).subscribeSingle { v ->
                    val error = v.getErrorDetails()
                    if (error != null) {
                        messageListView.showError(error)
                    } else {
                        messageListView.showMessageWithIcon(R.string.muted, NotificationIconType.SUCCESS)
                    }
                }, disposables)
            }
            else -> {
                // Any menu id outside the three mute options is rejected with
                // IllegalArgumentException.
                throw IllegalArgumentException("unknown menu item id: $menuItemId")
            }
        }
    }

    override fun onItemSwipe(messageListViewItem: MessageListViewItem) {
        // The options are shown before the message is removed; removal runs asynchronously.
        messageListView.showMessageOptions(messageListViewItem)
        messageRepository.removeMessageAsync(messageListViewItem.addOn())
    }

    override fun onScrollToBottom() {
        if (!autoScrollEnabled) {
            return
        }
        messageListView.scrollToBottom()
        autoScrollEnabled = true
    }

    /**
     * A null isLoading is treated like true, so the first call always proceeds; after that it
     * returns early until isLoading is set to something other than false.
     */
    override fun onUnmuteRequested() {
        if (isLoading == false) {
            return
        }
        isLoading = false
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        switchConversation(conversationId!!)
    }

    override fun onItemDeleteRequested(messageListViewItem: MessageListViewItem) {
        // The view shows the deleted form of the item right away, while the matching request is
        // queued for sending.
        val deletedItem = messageListViewItem.withoutDeletedMessage()
        val request = MessageSendRequest.factory.create(deletedItem.addOn())
        messageListView.showItemDetails(deletedItem)
        messageRepository.enqueue(request)
    }

    override fun onBackgroundColorSelected(backgroundColor: String) {
        val targetConversationId = resolveConversationId()
        // Without a resolvable conversation id the selected color is dropped.
        if (targetConversationId != null) {
            a_2.a(organizationRepository.setBackgroundColor(targetConversationId, backgroundColor).subscribeSingle { forwardStateUpdate(it) }, disposables)
        }
    }

    override fun onCardAction(viewItem: MessageListViewItem, cardAction: Card.CardAction) {
        val senderId = viewItem.senderId
        if (TextUtils.isEmpty(senderId)) {
            return
        }

        cardActionHandler.perform(senderId!!, cardAction, object : CardActionPerformer.CardActionListener {
            override fun onCard(card: Card) {
                messageListView.showMessageWithIcon(R.string.success, NotificationIconType.SUCCESS)
            }

            override fun onError(crewError: CrewError) {
                messageListView.showError(crewError)
            }
        })
    }

    /**
     * Without pro entitlements the toggle is not sent. The current settings are pushed back to the
     * view so the switch snaps back, and a toast explains why. Both settings and network type are
     * needed for that redraw.
     */
    override fun showKeyboard() {
        if (!SydaToStatus.hasProEntitlements(sydaToStatus)) {
            val settings = conversationSettings
            val type = networkType
            if (settings == null || type == null) {
                logger.warning("#onOnlyAdminsCanPostAnnouncementsToggled: Shouldn't have been able to toggle w/o settings & network type", logTag)
                messageListView.showAnnouncementError()
            } else {
                messageListView.updateAnnouncementSettings(settings, type)
                // The view is cast to Context, so this only works while the list view is also a
                // Context.
                Toast.makeText(messageListView as Context, R.string.upgrading_to_crew_pro_is_no_longer_supported, Toast.LENGTH_SHORT).show()
            }
            return
        }
        val currentSettings = conversationSettings ?: error("mConversationSettings == null")
        val targetConversationId = resolveConversationId()
        if (targetConversationId != null) {
            // The flag is flipped with `!= true`, so a null onlyAdminsCanPost counts as false and
            // becomes true.
            a_2.a(organizationRepository.updateOnlyAdminsCanPost(targetConversationId, currentSettings.onlyAdminsCanPost != true).subscribeSingle { forwardStateUpdate(it) }, disposables)
        }
    }

    /**
     * Each lookup step may come back null, and any null drops the request silently. The target is
     * the org's commandCenterLink with "/broadcast" appended.
     */
    override fun onBroadcastRequested() {
        val entity = resolveEntityOrFallback()
        if (entity != null) {
            val orgId = organizationId(entity)
            if (orgId != null) {
                val tipOrg = findTipForKey(orgId)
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

    override fun onUriOpened(uri: Uri) {
        attachedView?.onPreview()
        conversationsRepository.downloadUri(uri, this)
    }

    override fun onNetworkChanged(networkType: NetworkDetector.NetworkType) {
        // Repeated reports of the same type are ignored, so the banner, settings refresh and
        // playback update run only on a real change.
        if (this.networkType == networkType) {
            return
        }
        this.networkType = networkType
        // NONE is the only type that shows the offline banner; every other type hides it.
        if (networkType === NetworkDetector.NetworkType.NONE) messageListView.showOfflineBanner()
        else messageListView.hideOfflineBanner()

        refreshConversationSettings()
        popupMediaController.onNetworkTypeChanged(networkType)
    }

    /**
     * An empty batch discards anything buffered. A non-empty batch is inserted at once only if
     * hasPendingLongId() holds; otherwise it replaces any earlier buffered batch, so only the
     * latest one is kept.
     */
    override fun onResult(messages: List<Message>) {
        if (messages.isEmpty()) {
            pendingMessages = null
        } else if (hasPendingLongId()) {
            pendingMessages = null
            messageListView.insertMessages(messages)
        } else {
            pendingMessages = messages
        }
    }

    override fun onCameraSourceSelected(source: CameraSource) {
        analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_TAKE_PHOTO)
        cameraController.startCapture(source)
    }

    /**
     * Loading, typing and quick-message rows are not stored. Only real message rows are kept by
     * holder item id, and a rebind with the same id overwrites the entry.
     */
    override fun onViewHolderBound(holder: MessageViewHolder, messageListViewItem: MessageListViewItem) {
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

    override fun onReadReceiptsTapped(messageListViewItem: MessageListViewItem) {
        // A true result means the tap only cleared a pending search, so it is consumed here and
        // not tracked.
        if (clearPendingSearch()) {
            return
        }
        analytics.trackEvent(conversationId3, resolveConversationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_READ_RECEIPTS)

        val conversationIdAvailable = !TextUtils.isEmpty(conversationId)
        val messageIdAvailable = !TextUtils.isEmpty(messageListViewItem.messageId)
        // Details open only when both the message id and the conversation id are present.
        // Otherwise the tap toggles the row's top margin.
        if (messageIdAvailable && conversationIdAvailable) {
            openMessageDetails(messageListViewItem, true)
        } else {
            val newItem = if (messageListViewItem.isTopMargin) messageListViewItem.withoutTopMargin() else messageListViewItem.withTopMargin()
            // Compared by reference: the view is only redrawn when the margin toggle returned a
            // new item.
            if (messageListViewItem !== newItem) {
                messageListView.showItemDetails(newItem)
            }
        }
    }

    override fun onConversationIdLoaded(offset: Long) {
        insertionCutoff = offset
        messageListView.clearLoading()
        // Replays the buffered batch through onResult. It is inserted only if hasPendingLongId()
        // now holds; otherwise it stays buffered.
        if (pendingMessages != null) {
            onResult(pendingMessages!!)
        }
    }

    /**
     * Nothing happens until both settings and network type are known; only then is isComposing
     * set.
     */
    override fun onResumeSettings() {
        val settings = conversationSettings ?: return
        val type = networkType ?: return
        messageListView.updateAnnouncementSettings(settings, type)
        isComposing = true
    }

    override fun onPostToggled() {
        val currentSettings = conversationSettings ?: error("mConversationSettings == null")
        val targetConversationId = resolveConversationId()
        if (targetConversationId != null) {
            // A null pinToTop counts as false, so the first toggle sets it to true.
            a_2.a(organizationRepository.updatePinToTop(targetConversationId, currentSettings.pinToTop != true).subscribeSingle { forwardStateUpdate(it) }, disposables)
        }
    }

    override fun onCrewLinkOpened(link: String?) {
        // A null link is logged as an error instead of being opened.
        val uri: Unit? = link?.let {
            fetchMessagesFor(it)
            Unit
        }
        if (uri == null) {
            logger.error("crew link to open is null", logTag)
            return
        }
    }

    override fun onQuickMessageSelected(quickMessageTopic: QuickMessageViewHolder.QuickMessageTopic) {
        ClientEventTracker.Holder.get().trackEventWithParams(conversationId3, resolveConversationId(), ClientEventCategory.MESSAGE, ClientEventName.TAP_QUICK_MESSAGE, hashMapOf<Any, Any>("button" to quickMessageTopic))
        // The when is exhaustive over the topics, so a new topic will not compile until it is
        // given a prompt string.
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
        // The composer is prefilled with the prompt and its attachments cleared before the list
        // scrolls to the bottom.
        attachedView?.onLinkRemoved(prefilledMessage)
        attachedView?.onAttachmentsCleared()
        messageListView.scrollToBottom()
    }

    override fun onTimeSelected(position: Int, whenClaimedMs: Long, whenCompletedMs: Int) {
        // historyCutoff keeps the raw claim time in epoch milliseconds, not the zoned DateTime.
        historyCutoff = whenClaimedMs
        // A null timeZone2 makes Joda use the default zone, so the shown time follows the device
        // zone.
        val whenClaimed = DateTime(whenClaimedMs, timeZone2)
        messageListView.setMuteTime(position, whenClaimed, whenCompletedMs)
    }

    override fun onReadReceiptsRequested() {
        // adminStatus only moves to true here; repeated calls are no-ops.
        if (adminStatus == true) {
            return
        }

        adminStatus = true
    }

    override fun onNewItemInserted() {
        if (!autoScrollEnabled) {
            logger.debug("onNewItemInsertedInMiddleOfList: won't auto-scroll since user was not at bottom of list", logTag)
            return
        }
        messageListView.scrollToBottom()
        autoScrollEnabled = true
    }

    override fun onResume() {
        // pendingSync works as a one-shot flag: a pending search is cleared only on the first
        // resume after it was set.
        if (!pendingSync) {
            return
        }
        pendingSync = false
        clearPendingSearch()
    }

    override fun openConversationDetail() {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        if (conversationModel == null) {
            return
        }
        // The link below uses the model's own id, not the conversationId field checked above; a
        // null id stops here without opening anything.
        refreshIfNotLoading()
        val conversationModel = conversationModel ?: return
        val conversationId = conversationModel.id ?: return
        val link = String.format(RouteType.CONVERSATION_DETAIL.mFormattableFormat, conversationId)
        val application = Application.getInstance()
        application.openLink(messageListView as Context, link)
    }

    override fun onPause() {
        // After the first pause sets isScrolling, later pauses return early while the flag stays
        // true.
        if (isScrolling) {
            return
        }
        isScrolling = true
        attachedView?.isReady()
        clearPendingSearch()
    }

    fun handleDeletedMessages(deletedMessages: Collection<Message>) {
        val hasConversationId = !TextUtils.isEmpty(pendingMessageId)
        val hasClientId = !TextUtils.isEmpty(lastHighlightedId)

        if (!hasConversationId && !hasClientId) {
            return
        }

        // pendingMessageId is matched against the message id and lastHighlightedId against the
        // client id, so each can be found by a different key. When the pending message is deleted,
        // it takes precedence over the highlight.
        for (message in deletedMessages) {
            val conversationDeleted = hasConversationId && TextUtils.equals(pendingMessageId, message.getId())
            val clientDeleted = hasClientId && TextUtils.equals(lastHighlightedId, message.clientId)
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

    override fun onComposerTextChanged(text: String) {
        // An empty composer counts as a deleted message and any other text as a sent one. A typing
        // signal goes out on every change, including clearing the text.
        if (text.isEmpty()) {
            composerView.onMessageDeleted()
        } else {
            composerView.onMessageSent()
        }
        conversationCache2.sendTyping()
    }
}
