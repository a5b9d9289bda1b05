package com.garlelia.android.crew.ui.message

import welravel.SelsaTorPresenter
import app.analytics.ClientEventTracker
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import api.CrewError
import api.fromResult
import api.fromThrowable
import attachments.AttachmentController
import awards.AwardDialog
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.objects.CrewObject
import com.garlelia.android.crew.objects.RedirectUrl
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.common.photoviewer.group.GroupPhotoViewerActivity
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.ui.video.PlayerAboveKitKatActivity
import com.garlelia.android.crew.util.NetworkDetector
import com.google.gson.Gson
import app.config2.AppConfig2
import contacts.Contact
import conversations.ConversationInfo
import conversations.ConversationSummary
import app.conversation.DeliveryExceptionController
import app.crew.model.EntityReference
import events.Bus
import features.FeatureChecker
import app.talvalio.GoldStarAwardTalvaLioViewHolder
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import io.crew.android.networking.webservices.RecipientType
import io.crew.constants.routing.RouteType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import app.addons.FakeConversationModel
import app.addons.ListController
import logging.Logger2
import media.MediaDownloader
import binding2.MembershipPresenter
import app.message.viewholder.MediaMessageViewHolder
import app.message.viewholder.MediaReplyViewHolder
import messageholders.PlayableMessageViewHolder
import messageholders.RecipientsMessageViewHolder
import network.NetworkRequest
import org.joda.time.DateTimeZone
import api2.MessageQueue
import queue.MessageSender
import api2.ReadReceiptManager
import repository.GroupRepository
import repository.MembershipRepository
import repository.MessageRepository
import repository.OrganizationRepository
import repository.UserRepository
import settings.Settings
import settings.SettingsStore
import app.adminstatus.AdminStatusMonitor
import store.KeyedStore
import app.listdiff.ObservableStore
import binding2.SyncTracker
import app.typing2.TypingIndicator
import app.messages.unblock.UnblockPresenter
import app.model.User
import app.util3.Clock
import app.util3.StringResolver
import messages.MessageVisibilityPresenter
import visibility.VisibilityTracker

class MessageListActivityController : MessageListContract, AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.OrgListener, AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.AdminStatusListener, AdminStatusMonitor.ProStatusListener,
    ListController.ControllerListener, MediaDownloader.MediaDownloadCallback,
    MessageQueue.MessagesCallback, FakeConversationModel.SummaryListener,
    AdminStatusMonitor.FeatureListener, BottomModalView.ModalListener,
    DeliveryExceptionController.SuccessListener {

    private var networkType: NetworkDetector.NetworkType? = null
    private var organizationTimeZone: DateTimeZone? = null
    private var sydaToStatus: SydaToStatus? = null
    private var canPost: Boolean? = null
    lateinit var membershipRepository: MembershipRepository
    lateinit var organizationRepository: OrganizationRepository
    lateinit var appConfig: AppConfig2
    lateinit var userRepository: UserRepository
    lateinit var messageRepository: MessageRepository
    private var isFirstLoad = false
    lateinit var messageSender: MessageSender
    private var isAdmin: Boolean? = null
    private var oldestUnreadMessageId: String? = null
    lateinit var conversationSummaryStore: KeyedStore<ConversationSummary>
    private var oldestUnreadTimestamp: Long? = null
    lateinit var groupRepository: GroupRepository
    private var startTimeMillis: Long = 0
    lateinit var featureChecker: FeatureChecker
    private var pendingMessageId: String? = null
    lateinit var syncTracker: SyncTracker
    private var isComposing = false
    private var userLiveData: LiveData<User>? = null
    private var typingIndicator: TypingIndicator? = null
    private var releaseUserObserver = false
    private var awaitedMessageId: String? = null
    private var availableAwardCount: Int? = null
    private var currentUser: User? = null
    private var statusMonitor: AdminStatusMonitor? = null
    private var listController: ListController? = null
    private var isScrolling = false
    private var isBottomModalShowing = false
    private var queuedMessage: Message? = null
    private var cachedConversationReference: EntityReference? = null
    private val userId: String
    private val organizationId: String
    private val view: MessageListView
    private val fakeConversationModel: FakeConversationModel
    private val stringResolver: StringResolver
    private val popupMediaController: PopupMediaPlaybackController
    private val assetsNetworkApi: AssetsNetworkApi
    private val settingsStore: SettingsStore
    private val settings: Settings
    private val linkRouter: CrewLinkRouter2
    private val handler: Handler
    private val bus: Bus
    private var deviceTimeZone: DateTimeZone? = null
    private val waitHelper: WaitHelper
    private val clock: Clock
    private val eventTracker: ClientEventTracker
    private val itemsById: LongSparseArray<MessageListViewItem>
    private var isStarted = false
    private var isResumed = false
    private var conversationInfo: ConversationInfo? = null
    private var hasSentMessage = false
    private var isAttaching = false
    private var openMode: ContentMode? = null
    private val disposables: CompositeDisposable
    private val messageChangeCallback: MessageChangeCallback
    private val scrollCallback: ScrollCallback
    private val visibilityTracker: VisibilityTracker
    private var conversationId: String? = null
    private val contactStore: ObservableStore<Contact>
    private val readReceiptManager: ReadReceiptManager
    private val attachmentController: AttachmentController
    private val selsaTorPresenter: SelsaTorPresenter
    private val unblockPresenter: UnblockPresenter
    private val visibilityPresenter: MessageVisibilityPresenter
    private val membershipPresenter: MembershipPresenter
    private val userObserver: Observer<User>

    private enum class ContentMode {
        SHOW_CONVERSATION,
        TO_SELECT
    }

    companion object {
        private val RECIPIENT_CHOOSER_ACTIONS: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val TAG: String
        private val LOG: Logger2
    }

    override fun onAddReactionClicked(reactionsSquare: View, messageListViewItem: MessageListViewItem) {
        eventTracker.track(userId, currentOrganizationId(), ClientEventCategory.GROUP_THREAD, ClientEventName.TAP_ADD_REACTION)
        showReactionPicker(messageListViewItem)
    }

    override fun onOrganizationTimeZoneChanged(zone: DateTimeZone?) {
        if (organizationTimeZone == zone) {
            return
        }
        organizationTimeZone = zone
        view.setOrganizationTimeZone(zone)
    }

    override fun onActionClicked(action: UserTip.Action) {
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
            dismissUserTip()
            view.openDeliveryExceptions(conversationId!!)
            return
        }
        if (location != null) {
            if (location.startsWith("/external")) {
                try {
                    linkRouter.routeExternal(location)
                } catch (e: Exception) {
                    LOG.exception("onActionClicked failed", TAG, e, true)
                }
                return
            }
            val bundle = Bundle()
            bundle.putString("location", location)
            try {
                linkRouter.route(location, bundle)
            } catch (e: Exception) {
                LOG.exception("LinkRouter route not found", TAG, e, true)
            }
        }
    }

    fun handleNewOrUpdatedMessages(newOrUpdatedMessages: List<Message>) {
        val hasPendingMessage = !TextUtils.isEmpty(pendingMessageId)
        val hasAwaitedMessage = !TextUtils.isEmpty(awaitedMessageId)
        if (!hasPendingMessage && !hasAwaitedMessage) {
            return
        }
        var awaitedMessage: Message? = null
        var pendingMessage: Message? = null
        // Keep the most recent version of the pending and of the awaited message
        for (message in newOrUpdatedMessages) {
            val matchesPending = hasPendingMessage && TextUtils.equals(pendingMessageId, message.localId)
            val matchesAwaited = hasAwaitedMessage && TextUtils.equals(awaitedMessageId, message.id)
            if (matchesPending && (pendingMessage == null || pendingMessage.timestamp < message.timestamp)) {
                pendingMessage = message
                continue
            }
            if (matchesAwaited && (awaitedMessage == null || awaitedMessage.timestamp < message.timestamp)) {
                awaitedMessage = message
            }
        }
        if (awaitedMessage != null && awaitedMessage.isSent) {
            refreshUnreadState()
            typingIndicator?.hide()
        }
        if (pendingMessage == null) {
            return
        }
        if (!TextUtils.isEmpty(pendingMessage.id)) {
            pendingMessageId = null
            view.replacePendingMessage(pendingMessage)
            view.scrollToBottom()
            hasSentMessage = true
            waitHelper.hide()
            val groupId = pendingMessage.group?.id
            if (TextUtils.isEmpty(groupId)) {
                throw IllegalStateException("got a message without groupid")
            }
            loadConversation(groupId!!)
            val messageToSend = queuedMessage
            if (messageToSend != null) {
                sendMessage(messageToSend)
                queuedMessage = null
            }
            return
        }
        if (!pendingMessage.isFailed) {
            return
        }
        waitHelper.hide()
        val failedMessage = pendingMessage
        val cancelListener = DialogInterface.OnClickListener { dialog, which ->
            onFailedMessageCancel(this, failedMessage, dialog, which)
        }
        view.showFailedMessageDialog(DialogInterface.OnClickListener { dialog, which ->
            onFailedMessageRetry(this, cancelListener, failedMessage, dialog, which)
        }, cancelListener)
    }

    override fun onDeviceTimeZoneChanged(deviceDateTimeZone: DateTimeZone) {
        if (deviceTimeZone == deviceDateTimeZone) {
            return
        }
        deviceTimeZone = deviceDateTimeZone
        view.setDeviceTimeZone(deviceDateTimeZone)
        typingIndicator?.setTimeZone(deviceDateTimeZone)
    }

    override fun onStop() {
        if (openMode != ContentMode.SHOW_CONVERSATION) {
            return
        }
        typingIndicator?.stop()
        view.onControllerStopped()
        networkType = null
    }

    override fun onSydaToStatusChanged(status: SydaToStatus?) {
        if (sydaToStatus == status) {
            return
        }
        sydaToStatus = status
    }

    override fun onBottomModalHidden() {
        if (!isBottomModalShowing) {
            return
        }
        isBottomModalShowing = false
    }

    override fun onAttachmentsCancelled() {
        isAttaching = false
        attachmentView().reset()
        attachmentView().hide()
    }

    override fun onAdminStatusGranted() {
        if (isAdmin == true) {
            return
        }
        isAdmin = true
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        loadAdminData(conversationId!!)
    }

    override fun onMessageClicked(messageViewHolder: MessageViewHolder, messageListViewItem: MessageListViewItem) {
        val message = messageListViewItem.message
        if (messageViewHolder is PlayableMessageViewHolder) {
            popupMediaController.handleEvent(PopupMediaPlaybackController.EventType.CLICKED, messageViewHolder, messageListViewItem, this)
            return
        }
        if (messageViewHolder is RecipientsMessageViewHolder) {
            messageRepository.getMessageRecipients(message.id, RecipientType.Users, userId)
                .subscribeBy { response ->
                    if (response.isSuccessful) {
                        response.body()?.string()?.let { json ->
                            val updatedMessage = Gson().fromJson(json, Message::class.java)
                            val updatedItem = messageListViewItem.withMessage(updatedMessage)
                            view.updateMessageItem(updatedItem)
                        }
                    } else {
                        view.showError(fromResult(response))
                    }
                }
                .addTo(disposables)
            return
        }
        if (messageViewHolder !is MediaMessageViewHolder && messageViewHolder !is MediaReplyViewHolder) {
            if (messageViewHolder is GoldStarAwardTalvaLioViewHolder) {
                val talvaLio = messageListViewItem.message.talvaLio
                    ?: throw IllegalStateException("requires feed story")
                if (talvaLio.sender != null && talvaLio.recipient != null) {
                    // Only the sender of the award can open its details
                    if (!TextUtils.equals(talvaLio.sender!!.id, userId)) {
                        return
                    }
                    val recipient = messageListViewItem.usersById[talvaLio.recipient!!.id]
                    val confirmListener = AwardDialog.OnConfirmListener { onAwardConfirmed(recipient, this, talvaLio) }
                    val preferredName = recipient?.name?.preferredName
                    val recipientName = if (!preferredName.isNullOrEmpty()) {
                        preferredName
                    } else {
                        recipient?.name?.fullName ?: ""
                    }
                    if (availableAwardCount == null) {
                        view.showAwardDialog(recipientName, talvaLio.starCount, talvaLio.note, talvaLio.awardedAt, confirmListener)
                    } else {
                        view.showAwardDialogWithLimit(recipientName, talvaLio.starCount, availableAwardCount!!, talvaLio.note, talvaLio.awardedAt, confirmListener)
                    }
                }
                return
            }
            openMessageDetails(messageListViewItem)
            return
        }
        if (message.isImage) {
            if (TextUtils.isEmpty(conversationId)) {
                throw IllegalStateException("need to set group id")
            }
            val image = message.image ?: throw IllegalStateException("no images found")
            val bundle = GroupPhotoViewerActivity.createBundle(conversationId!!, message.id, image.mPublicId)
            view.launchActivityForResult(GroupPhotoViewerActivity::class.java, bundle, 116)
            return
        }
        val video = message.video ?: throw IllegalStateException("no video")
        if (TextUtils.isEmpty(video.assetId)) {
            return
        }
        if (networkType == NetworkDetector.NetworkType.NONE) {
            showOfflineError()
            return
        }
        assetsNetworkApi.getRedirectUrl(message.video!!.assetId!!, object : NetworkRequest.Callback {
            override fun onResponse(response: String?, error: CrewError?) {
                if (error != null) {
                    view.showError(error)
                    return
                }
                if (TextUtils.isEmpty(response)) {
                    view.showError(fromThrowable(IllegalStateException()))
                    return
                }
                val redirectUrl: RedirectUrl
                try {
                    redirectUrl = RedirectUrl.fromJson(response!!)
                } catch (e: CrewObject.ParseException) {
                    view.showParseError(e)
                    return
                }
                val bundle = PlayerAboveKitKatActivity.getBundleForStartingActivity(redirectUrl.mLocation)
                view.launchActivity(PlayerAboveKitKatActivity::class.java, bundle)
            }
        })
    }

    override fun onJumpToUnreadClicked() {
        view.hideUnreadBanner()
        val hasTimestamp = oldestUnreadTimestamp != null
        val hasMessageId = !TextUtils.isEmpty(oldestUnreadMessageId)
        if (!hasTimestamp && !hasMessageId) {
            view.scrollToLatest()
            return
        }
        if (hasTimestamp && hasMessageId) {
            view.scrollToMessageAt(oldestUnreadMessageId!!, oldestUnreadTimestamp!!)
            return
        }
        if (hasMessageId) {
            view.scrollToMessageId(oldestUnreadMessageId!!)
            return
        }
        view.scrollToTimestamp(oldestUnreadTimestamp!!)
    }

    override fun onLinkClicked(link: String?) {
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

    override fun subscribe() {
        attachmentController.bind(conversationReference())
        userRepository.start()
        conversationStore.start()
        messageSender.start()
        membershipStore.start()
        contactStore.start()
        messageListStore.start()
        readReceiptManager.start()
        messageRepository.start()
        startTimeMillis = clock.currentTimeMillis()
        val data = userRepository.getUserLiveData(userId)
        userLiveData = data
        data?.observeForever(userObserver)
        popupMediaController.start()
        statusMonitor?.start()
        typingIndicator?.start()
        listController?.setListener(this)
        listController?.start()
        attachmentController.start()
        selsaTorPresenter.start()
        unblockPresenter.start()
        visibilityPresenter.start()
        membershipPresenter.start()
        messageListStore.newOrUpdatedMessages()
            .subscribeBy { message -> handleNewOrUpdatedMessages(listOf(message)) }
            .addTo(disposables)
        messageListStore.deletedMessages()
            .subscribeBy { message -> handleDeletedMessages(listOf(message)) }
            .addTo(disposables)
        bus.register(this)
        onSubscribed()
    }

    override fun onCloseClicked() {
        view.hideKeyboard()
        view.closeConversation()
    }

    override fun onMessageToClicked() {
        if (TextUtils.isEmpty(conversationId)) {
            LOG.warning("#onMessageToClicked: noConversationId", TAG)
            return
        }
        val route = RouteType.CONVERSATION_DETAIL.mFormattableFormat.format(conversationId)
        view.openRoute(route)
    }
}
