package com.garlelia.android.crew.ui.message

import android.net.Uri
import android.view.View
import androidx.collection.LongSparseArray
import app.config3.AppConfigRepository
import com.squareup.otto.Subscribe
import cache.ChatCache
import capture.CaptureController
import capture.CaptureEvent
import capture.CaptureManager
import com.garlelia.android.crew.network.HelpContentApi
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.selsator.SelsaTorViewItem
import com.garlelia.android.crew.ui.common.BottomModalView
import composer.MessageComposer
import config.Configuration
import contacts.PhoneNumber
import coworkers.CoworkerPicker
import directmessage.DirectMessageHelper
import events.QuoteMessageTapEvent
import io.crew.android.models.message.Message
import io.crew.android.models.organization.SydaToStatus
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import live.LiveEvent
import logging.Logger2
import media.MediaPicker
import messageactions.MessageActions
import conversation.Conversation
import app.org.Organization
import app.org.Position
import permission.PermissionFactory
import quickreplies.QuickReplies
import api2.ReadReceiptManager
import readreceipts.ReadReceiptTracker
import repositories.ConversationRepository
import repositories.ConversationToUserMembershipRepository
import app.data.EnterpriseAccountRepository
import repositories.MessageRepository
import repositories.OrganizationMembershipMetadataRepository
import repositories.OrganizationMembershipRepository
import repositories.OrganizationRepository
import app.data.ReadReceiptRepository
import repositories.UserRelationshipRepository
import repositories.UserRepository
import session.ChatSession
import session.SessionController
import state.ConversationState
import state.ConversationStateLoader
import store.Cache
import store.LiveQueue
import text.StringProvider
import app.model.User

/**
 * Controls most of the logic of the [MessageListActivity]
 */
class MessageListActivityController : MessageListContract
    , MediaPicker.PhotoPickedListener
    , MediaPicker.VideoPickedListener
    , MediaPicker.PhotoTakenListener
    , MediaPicker.VideoTakenListener
    , MediaPicker.DownloadListener
    , ChatSession.Listener
    , CaptureManager.Listener
    , ReadReceiptTracker.Listener
    , SessionController.Callback
    , MediaPicker.CancelListener
    , BottomModalView.ModalListener
    , QuickReplies.Listener {

    enum class Action {
        SHOW_OPENED_TO_TASK_LIST,
        SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK,
        NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER,
        NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER,
        SHOW_OPENED_TO_DELIVERY_EXCEPTIONS,
        NEW_ANNOUNCEMENT
    }

    enum class ConversationTag {
        EVERYONE,
        ANNOUNCEMENT,
        CREW_SUPPORT
    }

    private enum class ContentMode {
        SHOW_CONVERSATION, TO_SELECT
    }


    private var conversationId: String? = null

    // Null until set, so null has to be handled apart from false.
    private var isLoading: Boolean? = null

    // These injected members must be assigned before first use; reading one earlier throws
    // UninitializedPropertyAccessException.
    lateinit var mReadReceiptManager: ReadReceiptManager

    lateinit var userCache: Cache<User>

    lateinit var mEnterpriseAccountRepository: EnterpriseAccountRepository

    lateinit var mConversationRepository: ConversationRepository

    lateinit var mOrganizationMembershipMetadataRepository: OrganizationMembershipMetadataRepository

    lateinit var mConversationToUserMembershipRepository: ConversationToUserMembershipRepository

    lateinit var messageRepository: MessageRepository

    lateinit var organizationsCache: Cache<Organization>

    lateinit var mOrganizationRepository: OrganizationRepository

    lateinit var mOrganizationMembershipRepository: OrganizationMembershipRepository

    lateinit var mPermissionFactory: PermissionFactory

    lateinit var mUserRepository: UserRepository

    lateinit var readReceiptRepository: ReadReceiptRepository

    lateinit var mUserRelationshipRepository: UserRelationshipRepository

    lateinit var configuration: Configuration

    private lateinit var attachmentCache: MessageActions

    // Null until set, like isLoading; null is not the same as false.
    private var hasUnread: Boolean? = null

    // Null until set, like isLoading; null is not the same as false.
    private var canPost: Boolean? = null

    private var conversation: Conversation? = null

    private lateinit var chatCache: ChatCache

    private lateinit var conversationStateLoader: ConversationStateLoader

    private lateinit var conversationsRepository: CaptureManager

    private lateinit var helpContentNetworkApi: HelpContentApi

    private lateinit var cameraController: CaptureController

    private lateinit var stringProvider: StringProvider

    private lateinit var initialId: String

    private var autoScrollEnabled = false

    private var colorChanged: Boolean = false

    private var isComposing = false

    private var isLoading2 = false

    private var atBottomOfList = false

    private var currentUser: User? = null

    private lateinit var directMessageHelper: DirectMessageHelper

    lateinit var appConfigRepository: AppConfigRepository

    private lateinit var messageListView: MessageListView

    private var isFirstLoad = false

    // Starts at 0 before any read time is recorded; lastReadTimestamp below also starts at 0.
    private var lastReadTime: Long = 0

    private var chatSession: ChatSession? = null

    private lateinit var analytics2: CoworkerPicker

    private var attachedView: MessageComposer? = null

    private lateinit var liveQueue: LiveQueue<LiveEvent>

    // Keyed by Long, which avoids boxing each key the way a HashMap<Long, …> would.
    private lateinit var viewItemsById: LongSparseArray<MessageListViewItem>

    private var lastReadTimestamp: Long = 0L

    // Null until a cutoff is set.
    private var insertionCutoff: Long? = null

    override fun getConversationId(): String? {
        return conversationId
    }

    private var lastReadMessageId: String? = null

    private var conversationId2: String? = null

    private var pendingAnnouncement: String? = null

    private lateinit var conversationState: ConversationState

    private var openMode: ContentMode? = null

    private var action: Action? = null

    private var sydaToStatus: SydaToStatus? = null

    override fun onMessageComposerReady(messageComposer: MessageComposer) {
        // Held as nullable because composer callbacks can arrive before the composer is attached;
        // until then stop, start and end composing do nothing.
        this.attachedView = messageComposer
    }

    override fun onStop() {
        attachedView?.stop()
    }

    override fun onPermissionsDenied() {
        // Even when permissions are denied, the screen still goes on to resolve which conversation
        // to show.
        resolveConversationId()
    }

    override fun onTooManyMessages() {
        // After a too-many-messages signal the next load is no longer treated as the first one.
        isFirstLoad = false
    }

    override fun onFirstPageLoaded() {
    }

    override fun onSecondPageLoaded() {
    }

    override fun onRefreshRequested() {
        finishPendingScroll()
    }

    override fun onReloadRequested() {
        // A reload goes through the same path as a freshly loaded conversation id, with
        // Long.MIN_VALUE, the smallest Long, as the argument.
        onConversationIdLoaded(Long.MIN_VALUE)
    }

    override fun onClearPendingRefresh() {
        analytics2.onClearPendingRefresh()
    }

    override fun onMessageClicked(messageViewHolder: MessageViewHolder, messageListViewItem: MessageListViewItem) {
        openMessageItem(messageListViewItem)
    }

    override fun onItemClicked(item: MessageListViewItem) {
        clearPendingSearch()
    }

    override fun onMessageDeleted(messageId: String) {
        attachmentCache.deleteMessage(messageId)
    }

    override fun onCopyMessage(messageId: String) {
        attachmentCache.copyMessage(messageId)
    }

    override fun onLoaded() {
    }

    override fun onItemSelectedForChip(item: SelsaTorViewItem, view: View) {
        analytics2.onItemSelectedForChip(item, view)
    }

    override fun onEmailAddresses(emailAddresses: Set<String>) {
    }

    override fun onPrivateJoinPageLink(privateJoinPageLink: String) {
    }

    override fun onUriReceived(uri: Uri) {
        showAttachment(uri)
    }

    override fun onTakenMediaPath(takenMediaPath: String) {
        showVideo(takenMediaPath)
    }

    override fun onAcknowledgement(messageId: String, acknowledgementMode: Message.AcknowledgementMode) {
        attachmentCache.setAcknowledgementMode(messageId, acknowledgementMode)
    }

    override fun onComposingStarted() {
        attachedView?.startComposing()
    }

    override fun onActionClick(item: SelsaTorViewItem) {
        analytics2.onActionClick(item)
    }

    override fun onRetryRequested() {
        isLoading2 = true
    }

    @Throws(IOException::class)
    override fun onInputStream(messageId: String, inputStream: InputStream) {
        attachmentCache.saveAttachment(messageId, inputStream)
    }

    override fun onMessageStart(value: String?) {
    }

    /**
     * Returns a copy of the user ids currently picked in the coworker picker.
     */
    fun getSelectedIds(): List<String> {
        // Callers may change the returned list without touching the picker's own selection.
        return ArrayList(analytics2.getSelectedUserIds())
    }

    override fun onDialogDismissed(value: String?) {
    }

    override fun onConfirmed(confirmedName: String, contactPhoneNumber: PhoneNumber) {
        analytics2.onConfirmed(confirmedName, contactPhoneNumber)
    }

    override fun onCancelled() {
        // A cancel is shown as info, not as an error.
        messageListView.showNotification(com.garlelia.android.crew.R.string.canceled, NotificationIconType.INFO)
    }

    override fun onNumberSelected(label: String?, number: PhoneNumber) {
        analytics2.onNumberSelected(label, number)
    }

    override fun onNameChanged(name: String?) {
        analytics2.onNameChanged(name)
    }

    override fun onCountChanged(count: Int) {
    }

    override fun onSelectionChanged(items: Set<SelsaTorViewItem>) {
        analytics2.onSelectionChanged(items)
    }

    override fun onClearSelection() {
        analytics2.clearSelection()
    }

    override fun onListChanged() {
    }

    // Muting and unblocking both open a direct conversation with that user; here the organization
    // id may be null, while in onUserUnblocked it must be set.
    override fun onUserMuted(toUserId: String, organizationId: String?) {
        directMessageHelper.startConversation(toUserId, organizationId)
    }

    override fun onRecordingStopped(user: User?) {
        conversationState.update(user)
    }

    override fun onUserUnblocked(toUserId: String, organizationId: String) {
        directMessageHelper.startConversation(toUserId, organizationId)
    }

    override fun onDismissed(messageId: String) {
        attachmentCache.dismissMessage(messageId)
    }

    override fun onRecordingCleared() {
        conversationState.clear()
    }

    override fun onDismissedAll(e: CaptureEvent) {
        messageListView.showCaptureEvent(e)
    }

    override fun onCaptureEvent(e: CaptureEvent) {
        messageListView.showCaptureEvent(e)
    }

    override fun onTakenPhotoPath(takenMediaPath: String) {
        showTextMessage(takenMediaPath)
    }

    override fun onNotificationTapped(messageId: String, text: String) {
        attachmentCache.editMessage(messageId, text)
    }

    override fun onCanceledByUser() {
        messageListView.showNotification(com.garlelia.android.crew.R.string.canceled, NotificationIconType.INFO)
    }

    override fun onImageDownloadFailed(
        sourceUri: Uri,
        e: Exception?
    ) {
        // The failing uri and the exception are not used; the user sees only a generic error
        // notice.
        messageListView.showNotification(com.garlelia.android.crew.R.string.image_download_failed, NotificationIconType.ERROR)
    }

    override fun onMediaUri(uri: Uri) {
        requestStorageForMedia(uri)
    }

    override fun onMediaSaved(outputPath: String) {
    }

    override fun onMultiplePhotosPicked(uriData: List<Uri>) {
        // This screen takes one photo at a time, so a multi-photo callback is treated as a broken
        // state and crashes instead of picking just one of the items.
        throw IllegalStateException("should not be allowed to pick multiple photos here")
    }

    override fun onMultipleVideosPicked(uriData: List<Uri>) {
        // As with photos, only single video picks are accepted; any multi-pick callback throws.
        throw IllegalStateException("should not be allowed to pick multiple videos here")
    }

    override fun onMediaPickerClosed() {
        messageListView.closeMediaPicker()
    }

    override fun onCameraClosed() {
        messageListView.closeMediaPicker()
    }

    override fun onShowDetails() {
        messageListView.showDetails()
    }

    override fun onShowTasks() {
        messageListView.showTasks()
    }

    override fun onReadReceiptsCleared() {
        analytics2.onReadReceiptsCleared()
    }

    // Called by the event bus, not by the view, so it fires only while this controller is
    // registered with the bus.
    @Subscribe
    fun onQuoteMessageTapEvent(event: QuoteMessageTapEvent) {
        messageListView.scrollToQuotedMessage(event.quotedMessage())
    }

    override fun onOldestUnreadMessageId(oldestUnreadMessageId: String) {
        // The oldest unread message id is kept as the read marker for this conversation.
        lastReadMessageId = oldestUnreadMessageId
    }

    override fun onComposingEnded() {
        attachedView?.endComposing()
    }

    override fun onPositions(positions: Array<Position>) {
    }

    override fun onStartListening() {
    }

    override fun onStopListening() {
    }

    override fun onListScrolled() {
    }

    override fun onListIdle() {
    }

    override fun onComposerHidden() {
    }

    override fun onTimestampChanged(timestamp: Long) {
    }

    companion object {

        /**
         * A one-item read-only list holding NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER.
         */
        private val defaultActions: kotlin.collections.List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)

        /**
         * Lives in the companion, so it is shared by every controller; reading it before it is
         * assigned throws.
         */
        private lateinit var logTag: String

        /**
         * Shared by every controller like logTag, and must be assigned before first use.
         */
        private lateinit var logger: Logger2

    }

}
