package com.garlelia.android.crew.ui.message

import analytics.EventTracker
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.annotation.ColorInt
import androidx.appcompat.app.AppCompatActivity
import app.card.renderable.CardActionPerformer
import cards.CardPreviewNetworkApi
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.TextFormatter
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.network.HelpContentRestfulNetworkApi
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.google.i18n.phonenumbers.PhoneNumberUtil
import compose.ComposeRecipientsModel
import compose.ComposeView
import composer.AttachmentPicker
import contacts.AddressBookContact
import app.org.Contact
import conversation.ConversationItemAdapter
import app.addons.FakeConversationModel
import conversation.Conversation
import conversations.isReadOnly
import com.squareup.otto.Subscribe
import events.CrewEventBus
import app.events3.UserTipsEvent
import io.crew.android.goldstar.GoldStarDialog
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.models.user.UserType
import java.util.Timer
import java.util.UUID
import java.util.concurrent.ExecutorService
import listitems.MessageListCallbacks
import locationqueries.observeLocation
import logging.Logger2
import mediapicker.MediaPicker
import mediapicker.MediaPickerController
import modals.ConfirmationModal
import org.joda.time.DateTimeZone
import outgoing.MessageTarget
import outgoing.OutgoingMessage
import permissions.PermissionChecker
import permissions.PermissionsPrompter
import providers.DefaultIdProvider
import providers.DefaultTimeProvider
import providers.StringProvider
import recipientbuilder.buildRecipients
import app.crew.model.EntityReference
import references.TypedEntityId
import references.toAnalyticsId
import references.toTypedId
import repository.MessageRepository
import services.MessageSender
import services.OrganizationsRepository
import services.OrganizationsRestfulNetworkApi
import session.SessionManager
import chat.typing.SubscriptionManager
import tooltips.TooltipManager
import users.CrewUser
import users.displayName
import visibility.MessageVisibilityView
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Screen controller for a message list; it receives the list, composer, picker, sender and modal
 * callbacks through the listener interfaces it implements.
 */
class MessageListActivityController :
    MessageListController,
    MessageListCallbacks.SendListener,
    MessageListCallbacks.ItemDetailsListener,
    MessageListCallbacks.AwardListener,
    MessageListCallbacks.ScrollListener,
    MessageListCallbacks.TextSelectionListener,
    ConversationItemAdapter.Listener,
    MediaPicker.Listener,
    MessageSender.Listener,
    FakeConversationModel.Listener,
    MessageListCallbacks.RefreshListener,
    BottomModalView.Listener,
    ConfirmationModal.Listener {

    /**
     * In the code here only ANNOUNCEMENT changes behaviour: it makes a send without a conversation
     * id target an announcement instead of the selected recipients.
     */
    enum class ConversationTag {
        EVERYONE,
        ANNOUNCEMENT,
        CREW_SUPPORT
    }

    enum class Action {
        SHOW_OPENED_TO_TASK_LIST,
        SHOW_OPENED_TO_TASK_LIST_COMPOSING_NEW_TASK,
        NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER,
        NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER,
        SHOW_OPENED_TO_DELIVERY_EXCEPTIONS,
        NEW_ANNOUNCEMENT,
    }

    /**
     * TO_SELECT makes a send switch to the conversation first, and refresh requests are honoured
     * only in SHOW_CONVERSATION.
     */
    private enum class ViewMode {
        SHOW_CONVERSATION,
        TO_SELECT,
    }

    private var conversationTag: ConversationTag? = null
    private var pendingText: String? = null
    private var headerTitle: String? = null
    private var currentConversation: Conversation? = null
    private var hasUnread: Boolean? = null
    private var canPost: Boolean? = null
    private var isPromptShowing = false
    lateinit var messageRepository: MessageRepository
    lateinit var organizationsRepository: OrganizationsRepository
    /**
     * Null means no cutoff; hasInsertionCutoff relies on that.
     */
    private var insertionCutoff: Long? = null
    private var isComposing = false
    private var messageTarget: MessageTarget? = null
    private var attachmentPicker: AttachmentPicker? = null
    private var hasSentMessage = false
    private var currentUser: CrewUser? = null
    private var adapter: ConversationItemAdapter? = null
    private var pendingMessage: Message? = null
    private var conversationReference: EntityReference? = null
    private val userId: String
    private val messageListView: MessageListView
    private val fakeConversationModel: FakeConversationModel
    private val stringProvider: StringProvider
    private val helpContentRestfulNetworkApi: HelpContentRestfulNetworkApi
    private val handler: Handler
    private lateinit var timeZone: DateTimeZone
    private val messageSender: MessageSender
    private val textFormatter: TextFormatter
    private val executor: ExecutorService
    private val eventTracker: EventTracker
    /**
     * Starts false, so new items do not auto-scroll until a send or an auto-scroll sets it true.
     */
    private var atBottomOfList = false
    private var openModeState: ViewMode? = null
    private val disposables: CompositeDisposable
    private val tooltipManager: TooltipManager
    private var conversationId: String? = null
    private val defaultConversationReference: EntityReference?
    private val recipientsModel: ComposeRecipientsModel

    /**
     * Convenience constructor that supplies process-wide singletons and fresh defaults (timer,
     * handler, event bus, default time zone, providers, a new MediaPicker) before delegating to
     * the main constructor.
     */
    constructor(
        messageListView: MessageListView,
        messageVisibilityView: MessageVisibilityView,
        fakeConversationModel: FakeConversationModel,
        stringProvider: StringProvider,
        popupMediaPlaybackController: PopupMediaPlaybackController,
        assetsNetworkApi: AssetsNetworkApi,
        organizationsRestfulNetworkApi: OrganizationsRestfulNetworkApi,
        cardPreviewNetworkApi: CardPreviewNetworkApi,
        cardActionPerformer: CardActionPerformer,
        helpContentRestfulNetworkApi: HelpContentRestfulNetworkApi,
        mediaPickerController: MediaPickerController,
        conversationReference: EntityReference?,
        userId: String,
        conversationId: String?,
        fallbackConversationReference: EntityReference?,
        recipientIds: Set<String>?,
        addressBookContacts: Set<AddressBookContact>?,
        memberIds: Set<String>?,
        initialText: String?,
        action: Action?,
        @ColorInt accentColor: Int,
        permissionChecker: PermissionChecker,
        permissionsPrompter: PermissionsPrompter,
        crewLinkRouter2: CrewLinkRouter2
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
        MediaPicker(),
        crewLinkRouter2,
        Timer(),
        Application.getInstance().handler,
        CrewEventBus.getInstance(),
        DateTimeZone.getDefault(),
        DefaultTimeProvider(),
        MessageSender.getInstance(),
        TextFormatter(),
        PhoneNumberUtil.getInstance(),
        DefaultIdProvider(),
        permissionChecker,
        permissionsPrompter
    )

    override fun onSendMessage(message: Message) {
        // Every call assigns a new local id, so sending the same Message object again replaces its
        // earlier id.
        message.localId = UUID.randomUUID().toString()
        message.setSentAt(nextTimestamp())
        message.author = EntityReference(userId, EntityType.USER)
        val groupIds = recipientsModel.selectedGroupIds()
        val contacts = recipientsModel.selectedContacts()
        val memberIds = recipientsModel.memberIds()
        val userIds = recipientsModel.selectedUserIds()
        // Copied into a local so the null check below can smart-cast; a mutable property cannot be
        // smart-cast.
        val id = conversationId
        // With a known conversation the message is sent directly; otherwise a new conversation is started.
        if (!id.isNullOrEmpty()) {
            // Selection mode is left before the pending item is added, so the placeholder goes
            // into the conversation being shown.
            if (openModeState == ViewMode.TO_SELECT) {
                selectConversation(id)
            }
            message.conversation = EntityReference(id, EntityType.CONVERSATION)
            val outgoingMessage = OutgoingMessage.forConversation(message)
            // Silent messages get no pending placeholder, but the list still scrolls and the
            // message is still sent.
            if (!message.isSilent()) {
                messageListView.addPendingMessage(outgoingMessage.messageId)
            }
            messageListView.scrollToBottom()
            // Keeps later insertions auto-scrolling, because onNewItemInsertedAtTopOfList checks
            // this flag.
            atBottomOfList = true
            messageSender.send(outgoingMessage)
        } else {
            val recipients = buildRecipients(userIds, groupIds, contacts)
            val outgoingMessage: OutgoingMessage
            // Announcements target only the effective conversation; the recipients built above are
            // used only in the other branch.
            if (isAnnouncement()) {
                val target = MessageTarget.Announcement(effectiveConversation())
                messageTarget = target
                outgoingMessage = OutgoingMessage.forNewConversation(message, target)
            } else {
                val target = MessageTarget.Recipients(effectiveConversation(), recipients)
                messageTarget = target
                outgoingMessage = OutgoingMessage.forNewConversation(message, target)
            }
            startNewConversation(outgoingMessage)
        }
        hasSentMessage = true
        // For a new conversation this can resolve to null, and then no recipient tracking happens.
        val trackedConversationId = currentConversationId()
        if (trackedConversationId != null) {
            // With only selected users the count is their number. Otherwise member and selected
            // user ids are merged; group ids are never counted.
            if (memberIds.isEmpty() && contacts.isEmpty()) {
                recipientsModel.trackRecipientCount(trackedConversationId, userIds.size)
            } else {
                // union removes duplicates. Members {a, b} and selected users {b, c} give 3, not
                // 4.
                val allUserIds = memberIds union userIds
                recipientsModel.trackRecipientCount(trackedConversationId, allUserIds.size)
                recipientsModel.trackRecipients(trackedConversationId, buildRecipients(allUserIds, null, contacts))
            }
        }
        val crew = SessionManager.getInstance().crewRepository.currentCrew
        val scopeType = crew?.scopeType
        // Any selected address-book contact marks the whole send as an address-book send, even if
        // crew users were also chosen.
        val relationship = if (contacts.isNotEmpty()) "addressbook-contact" else "crew-contact"
        eventTracker.track(
            userId,
            effectiveConversation()?.toAnalyticsId(),
            ClientEventCategory.GROUP_THREAD,
            ClientEventName.SEND_MESSAGE,
            mapOf("scope" to scopeType, "relationship" to relationship, "page" to "view-compose")
        )
    }

    /**
     * Makes repeated dismiss callbacks harmless.
     */
    override fun onPromptDismissed() {
        if (!isPromptShowing) {
            return
        }
        isPromptShowing = false
    }

    override fun onShowItemDetails(viewItem: MessageListViewItem) {
        val item = viewItem.detailItem()
        messageListView.showMessageDetails(item)
    }

    override fun onAwardClicked(awardId: String) {
        val dialog = GoldStarDialog()
        dialog.arguments = GoldStarDialog.newArguments(awardId)
        // The cast throws if the view is not an AppCompatActivity.
        dialog.show((messageListView as AppCompatActivity).supportFragmentManager, "goldstar")
    }

    override fun onNewItemInsertedAtTopOfList() {
        // A user reading older messages is not pulled away to the newest one.
        if (!atBottomOfList) {
            logger.debug("onNewItemInsertedAtTopOfList: won't auto-scroll since user was not at bottom of list", TAG)
            return
        }
        messageListView.scrollToBottom()
        atBottomOfList = true
    }

    override fun onRefreshRequested() {
        // The notification is cancelled even when the refresh itself is ignored, including when no
        // view mode has been set.
        cancelNotification()
        if (openModeState != ViewMode.SHOW_CONVERSATION) {
            return
        }
        resetListState()
    }

    @Subscribe
    fun on(userTipEvent: UserTipsEvent) {
        // Without a conversation id no tip can match, so the event is ignored.
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        val allUserTips: List<UserTip> = userTipEvent.mAllUserTips
        // Picks the tip for this conversation with the highest priority.
        var tip: UserTip? = null
        for (candidate in allUserTips) {
            val target = candidate.target
            // A candidate is skipped only when the current pick has strictly higher priority, so
            // on a tie the later candidate wins. Tips with no target never match.
            if (!TextUtils.equals(target?.conversationId, conversationId) || tip != null && tip.priority > candidate.priority) {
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

    /**
     * Returns without waiting. Whether this finishes before a later unsubscribeAsync for the same
     * id depends on the executor.
     */
    private fun subscribeAsync(subscriptionManager: SubscriptionManager, conversationId: String) {
        executor.submit(Runnable {
            subscriptionManager.subscribe(conversationId)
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
            subscriptionManager.unsubscribe(conversationId)
        })
    }

    private fun openLocationPicker() {
        attachmentPicker?.openLocationPicker()
    }

    private fun openAudioRecorder() {
        attachmentPicker?.openAudioRecorder()
    }

    private fun openContactPicker() {
        attachmentPicker?.openContactPicker()
    }

    private fun typedIdOf(it: Conversation): TypedEntityId {
        return it.entity.toTypedId()
    }

    /**
     * A blank parent id counts as no parent here, while parentIdOf returns a blank id unchanged.
     */
    private fun hasParentId(conversation: Conversation): Boolean {
        val parent = conversation.parent
        val parentId: String?
        if (parent != null) {
            parentId = parent.id
        } else {
            parentId = null
        }
        return !parentId.isNullOrBlank()
    }

    private fun parentIdOf(conversation: Conversation): String? {
        val parent = conversation.parent
        return parent?.id
    }

    private fun locationStream(locationId: String) = locationRepository().observeLocation(locationId)

    private fun readOnlyStateOf(it: Conversation): Boolean {
        return it.isReadOnly()
    }

    private fun isReadOnlyConversation(conversation: Conversation): Boolean {
        return conversation.isReadOnly()
    }

    private fun resetRecipientsModel() {
        recipientsModel.reset()
    }

    private fun contactFor(id: String): Contact? {
        return contactCache().map[id]
    }

    private fun forwardCancel(cancelListener: DialogInterface.OnClickListener, dialog: DialogInterface, which: Int) {
        cancelListener.onClick(dialog, which)
    }

    private fun currentConversationId(): String? {
        return resolveConversationId()
    }

    /**
     * An explicit conversation reference always wins; the default is used only when it is null.
     */
    private fun effectiveConversation(): EntityReference? {
        val current = conversationReference
        return if (current == null) defaultConversationReference else current
    }

    private fun composeView(): ComposeView {
        // The cast throws unless the list view also implements ComposeView.
        return messageListView as ComposeView
    }

    private fun openMessage(item: MessageListViewItem) {
        openItem(item, false)
    }

    private fun attachUri(uri: Uri) {
        attachmentPicker?.attachUri(uri)
    }

    private fun openThread(item: MessageListViewItem) {
        openItem(item, false)
    }

    private fun showRecipientsChooser() {
        messageListView.showRecipientsChooser()
    }

    private fun isPostingEnabled(): Boolean {
        // A null anywhere in the chain means posting is off; only an explicit true enables it.
        return currentConversation?.settings?.permissions?.posting?.enabled == true
    }

    private fun showKeyboard() {
        messageListView.showKeyboard()
    }

    private fun isAnnouncement(): Boolean {
        return conversationTag == ConversationTag.ANNOUNCEMENT
    }

    private fun showNoConnectionError() {
        messageListView.showBanner(R.string.we_cant_find_an_internet_connection, NotificationIconType.ERROR)
    }

    private fun isBot(id: String): Boolean {
        // A user missing from the cache is treated as not a bot.
        val user = userCache().get(id)
        return user?.type == UserType.BOT
    }

    private fun closeComposer() {
        messageListView.closeComposer()
    }

    private fun displayNameOf(user: CrewUser): String {
        return user.displayName()
    }

    private fun openCamera() {
        attachmentPicker?.openCamera()
    }

    private fun hasInsertionCutoff(): Boolean {
        return insertionCutoff != null
    }

    private fun postRefreshMessages() {
        // The refresh is queued on the handler rather than run inline, so it happens after the
        // current call returns.
        handler.post { messageListView.refreshMessages() }
    }

    private fun openPhotoLibrary() {
        attachmentPicker?.openPhotoLibrary()
    }

    override fun onCopyText(text: String?) {
        messageListView.copyToClipboard(text)
    }

    override fun onSearchQueryChanged(query: String) {
        attachmentPicker?.search(query)
    }

    override fun onComposerFocused() {
        recipientsModel.handleComposerFocus()
    }

    override fun onFileDownloaded(sourceUri: Uri, filePathDownloadedTo: String) {
        attachDownloadedFile(filePathDownloadedTo)
    }

    override fun onRecipientsCleared() {
        recipientsModel.clearSelectedRecipients()
    }

    override fun onModalShown() {}

    companion object {
        private val TAG: String
        private val logger: Logger2
    }
}
