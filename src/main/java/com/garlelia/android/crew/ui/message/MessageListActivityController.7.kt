package com.garlelia.android.crew.ui.message

import adapter.MessageListAdapter
import app.analytics.ClientEventTracker
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.LongSparseArray
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import announcement.Announcement
import app.model.User
import app.model.emptyUser
import app.model.userName
import app.result.asOptional
import app.result.unwrapData
import app.rx3.subscribeSingle
import app.rx3.unwrapOptional
import app.cache2.MessageAttachmentPresenter
import blocking.BlockingPresenter
import blocking.BlockingRepository
import cache.LiveCache
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.network.AssetsNetworkApi
import app.util3.ConnectivityMonitor
import com.garlelia.android.crew.persistence.SimpleStorageSource
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.google.common.base.Optional
import app.chat.composer.MessageComposeController
import app.config3.AppConfigRepository
import welravel.SelsaTorPresenter
import drafts.DraftState
import com.squareup.otto.Subscribe
import app.events4.EventBus
import format.TimestampFormatter
import invite.InviteDialog
import io.crew.android.goldstar.GoldStarPrompt
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.message.DeliveryStatus
import io.crew.android.models.message.Message
import io.crew.constants.routing.RouteType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import io.reactivex.rxjava3.kotlin.addTo
import app.addons.ListController
import list.ListScrollController
import logging.Logger2
import mentions.MentionsHelper
import menu.MessageMenu
import metadata.ConversationMetadata
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import popup.PopupMessageViewHolder
import receipts.ReadReceiptRepository
import receipts.ReadReceiptsDialog
import app.crew.model.EntityReference
import reference.organizationId
import repository.MessageRepository
import repository.OrganizationAddOnRepository
import settings.ConversationSettings
import stateset.StatesetRepository
import storage.SimpleStorageProvider
import chat.typing.SubscriptionManager
import app.typing2.TypingIndicator
import app.messages.unblock.UnblockPresenter
import upload.MediaUploader
import messages.MessageVisibilityPresenter

/**
 * Drives the message list screen. It reacts to adapter, list, dialog and menu callbacks and pushes
 * results to messageListView. All subscriptions are tied to the disposables cleared in onDestroy.
 */
class MessageListActivityController : MessageListPresenter,
    MessageListAdapter.OnItemClickListener,
    MessageListAdapter.OnItemSelectionListener,
    MessageListAdapter.OnViewHolderEventListener,
    MessageListAdapter.OnProfileClickListener,
    MessageListAdapter.MessageProvider,
    ListController.Listener,
    InviteDialog.Listener,
    ReadReceiptsDialog.Listener,
    ListScrollController.Listener,
    MessageListAdapter.OnReplyListener,
    BottomModalView.Listener,
    MessageMenu.Listener {

    companion object {
        private val recipientChooserActions: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val TAG: String
        private val logger: Logger2
    }

    private var draftState: DraftState? = null
    private var pendingRead: Boolean? = null
    private var canReply: Boolean? = null
    private var ready = false
    private var replyPermissionLoaded = false
    lateinit var readReceiptRepository: ReadReceiptRepository
    private var firstUnreadMessageId: String? = null
    private var lastReadTimestamp: Long? = null
    lateinit var organizationAddOnRepository: OrganizationAddOnRepository
    /**
     * Milliseconds used to judge mute expiry. It is 0 until setCurrentTime is called.
     */
    private var currentTime: Long = 0
    lateinit var clientEventTracker: ClientEventTracker
    private var sessionStartTimestamp: Long? = null
    private var pendingConversationId: String? = null
    lateinit var messageRepository: MessageRepository
    lateinit var appConfigRepository: AppConfigRepository
    private var searchMode = false
    private var currentUserLiveData: LiveData<User>? = null
    private var conversationMetadata: ConversationMetadata? = null
    private var composeController: MessageComposeController? = null
    private var returnConversationResult = false
    private var currentSelectionId: String? = null
    private var lastTickMillis: Long = 0
    private var currentUser: User? = null
    private var mutedUntil: Long? = null
    private var adapter: MessageListAdapter? = null
    private var listController: ListController? = null
    private var hasPendingAttachment = false
    private var hasPendingDraft = false
    private var pendingMessageId: String? = null
    private var conversationReference: EntityReference? = null
    private val currentUserId: String
    private val subscriptionManager: SubscriptionManager
    private val messageListView: MessageListView
    private val listScrollController: ListScrollController
    private val mediaUploader: MediaUploader
    private val popupMediaController: PopupMediaPlaybackController
    private val assetsNetworkApi: AssetsNetworkApi
    private val statesetRepository: StatesetRepository
    private val connectivityMonitor: ConnectivityMonitor
    private val eventBus: EventBus
    private var timeZone: DateTimeZone? = null
    private val uiHelper: WaitHelper
    private val mentionsHelper: MentionsHelper
    private val timestampFormatter: TimestampFormatter
    /**
     * Keyed by the adapter item id, which onViewBound uses to find a bound row's item.
     */
    private val conversationList: LongSparseArray<MessageListViewItem>
    private var conversationSettings: ConversationSettings? = null
    private var initialLoadDone = false
    private var scrolledToUnread = false
    /**
     * Ids already sent as read during this screen's lifetime.
     */
    private val readMessageIds: HashSet<String>
    private val compositeDisposable4: CompositeDisposable
    private val compositeDisposable: CompositeDisposable
    private val compositeDisposable5: CompositeDisposable
    private val compositeDisposable2: CompositeDisposable
    private val compositeDisposable3: CompositeDisposable
    private val conversationObserver: ConversationObserver
    private val blockingRepository: BlockingRepository
    private var conversationId: String? = null
    private val announcementCache: LiveCache<Announcement>
    private val messageVisibilityPresenter: MessageVisibilityPresenter
    private val selsaTorPresenter: SelsaTorPresenter
    private val typingIndicator: TypingIndicator
    private val unblockPresenter: UnblockPresenter
    private val blockingPresenter: BlockingPresenter
    private val messageAttachmentPresenter: MessageAttachmentPresenter
    private val currentUserObserver: Observer<User>

    override fun onTranslateRequested(profileView: View, messageListViewItem: MessageListViewItem) {
        val id = messageListViewItem.message.id
        val sourceLanguage = messageListViewItem.message.dominantLanguage
        val text = messageListViewItem.message.text
        // The target language falls back to the default language code when none was stored.
        val selectedLanguage = SimpleStorageProvider(profileView.context, SimpleStorageSource.MAIN)
            .getString("selectedLanguage", AppConfig.Language.DEFAULT_LANGUAGE.code)
        uiHelper.show()
        val translationSource = messageRepository.translateMessage(id, selectedLanguage)
        val languagesSource = appConfigRepository.appConfig
            .unwrapOptional()
            .firstOrError()
            .map { config -> languagesByCode(config) }
        // Both sources must succeed before anything is shown. Only the first app config emission
        // is used to build the language map.
        Singles.zip(translationSource, languagesSource)
            .subscribeSingle { (response, languages) ->
                uiHelper.hide()
                val translatedText = response.data?.translatedText
                val translatedFrom = response.data?.language
                messageListView.showTranslation(text, sourceLanguage, translatedText, translatedFrom, languages)
            }
            .addTo(compositeDisposable)
    }

    override fun setCurrentTime(currentTime: Long) {
        // A new time can change which history is visible, so visibility is recomputed at once.
        this.currentTime = currentTime
        updateHistoryVisibility()
    }

    override fun onDestroy() {
        adapter?.destroy()
        currentUserLiveData?.removeObserver(currentUserObserver)
        announcementCache.clear()
        readReceiptRepository.flush()
        messageVisibilityPresenter.detach()
        conversationRepository.release()
        conversationToUserMembershipRepository.release()
        organizationMembershipMetadataRepository.release()
        organizationMembershipRepository.release()
        organizationRepository.release()
        userRepository.release()
        userRelationshipRepository.release()
        conversationNotificationSettingsRepository.release()
        messageRepository.release()
        selsaTorPresenter.detach()
        typingIndicator.stop()
        unblockPresenter.detach()
        blockingPresenter.detach()
        messageAttachmentPresenter.detach()
        selsaTorPresenter.destroy()
        popupMediaController.release()
        composeController?.release()
        listScrollController.release()
        conversationList.clear()
        // There is nothing to unsubscribe from when no conversation id was ever set.
        if (!TextUtils.isEmpty(conversationId)) {
            unsubscribeInBackground(subscriptionManager, conversationId!!)
        }
        eventBus.unregister(this)
        assetsNetworkApi.release()
        statesetRepository.release()
        // Clearing the disposables cancels pending callbacks that would otherwise touch released
        // repositories and views.
        compositeDisposable.clear()
        compositeDisposable2.clear()
        compositeDisposable3.clear()
        compositeDisposable4.clear()
        compositeDisposable5.clear()
        adapter?.destroy()
        adapter = null
    }

    override fun onItemUnselected(viewItem: MessageListViewItem) {
        val newItem = applyItemOptions(viewItem)
        // applyItemOptions may return the same instance. The identity check skips a redundant view
        // update.
        if (newItem !== viewItem) {
            messageListView.updateItem(newItem)
        }
        pendingMessageId = null
    }

    override fun resetPendingRead() {
        // Idempotent; a null or true value becomes false.
        if (pendingRead == false) {
            return
        }
        pendingRead = false
    }

    override fun onMessagesInserted(newlyInsertedMessages: Set<Message>) {
        // Copied so the filtering below never mutates the caller's set.
        val messages = newlyInsertedMessages.toMutableSet()
        // The view is notified of every insert, before filtering by session start.
        if (messages.size > 0) {
            messageListView.notifyMessagesInserted()
        }
        // Only messages created since the session started are handed to the popup player
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            // A null session start drops every message here, so nothing goes to the popup player
            // and no typing users are cleared until the timestamp is set.
            val sessionStart = sessionStartTimestamp
            if (sessionStart != null && message.createdAt >= sessionStart) {
                continue
            }
            iterator.remove()
        }
        if (messages.isEmpty()) {
            return
        }
        popupMediaController.onMessagesInserted(messages)
        // Sender ids come from all inserted messages, not just the ones kept above. Messages
        // without a sender are skipped.
        val senderIds = newlyInsertedMessages.mapNotNull { it.from?.id }.toSet()
        typingIndicator.clearTypingUsers(senderIds)
    }

    override fun onItemSelected(viewItem: MessageListViewItem) {
        val newItem = applyReadState(viewItem)
        // The previous pending id is captured before it is overwritten, so only the old selection
        // is cleared. At most one item stays selected.
        val pendingId = pendingMessageId
        val selectionExists = !TextUtils.isEmpty(pendingId)
        pendingMessageId = newItem.selectionId
        if (selectionExists) {
            messageListView.clearSelection(pendingId!!)
        }
        if (newItem !== viewItem) {
            messageListView.updateItem(newItem)
        }
    }

    override fun onDeleteCurrentSelectionRequested() {
        if (TextUtils.isEmpty(currentSelectionId)) {
            logger.logWarning("#onDeleteCurrentSelectionRequested: tried to delete when no selection", TAG)
            return
        }
        messageRepository.deleteMessage(currentSelectionId!!)
            .subscribeSingle { result ->
                val error = result.error
                if (error != null) {
                    messageListView.showError(error)
                    return@subscribeSingle
                }
                messageListView.showNotification(R.string.deleted, NotificationIconType.SUCCESS)
            }
            .addTo(compositeDisposable)
    }

    override fun onGoldStarClicked() {
        // Precondition: messageListView is an AppCompatActivity and conversationId is set.
        // Otherwise the casts or the !! throw.
        val goldStarPrompt = GoldStarPrompt(messageListView as Activity, currentUserId)
        val id = conversationId!!
        val supportFragmentManager = (messageListView as AppCompatActivity).supportFragmentManager
        goldStarPrompt.show(id, null, null, supportFragmentManager) { award ->
            if (award != null) {
                forwardEventUpdate(award)
            }
        }
    }

    override fun onDraftChanged(message: String) {
        composeController?.setDraftText(message)
        scheduleRefresh()
    }

    override fun markReady() {
        // One-way flag: once ready, further calls do nothing.
        if (ready) {
            return
        }
        ready = true
    }

    override fun onViewDetached(holder: MessageViewHolder) {
        if (holder is PopupMessageViewHolder) {
            popupMediaController.onViewHolderEvent(PopupMediaPlaybackController.EventType.DETACHED, holder, this)
        }
    }

    override fun finishWithResult() {
        // When a conversation result was requested, the id goes back under the "conversationId"
        // extra with result code 24340. Otherwise the screen just closes.
        val returnResult = returnConversationResult
        if (returnResult) {
            val intent = Intent()
            intent.putExtra("conversationId", conversationId)
            messageListView.setResultAndFinish(24340, intent)
        } else if (!returnResult) {
            messageListView.close()
        }
    }

    override fun onMuteClicked() {
        if (TextUtils.isEmpty(conversationId)) {
            logger.logWarning("#onMuteClicked: noGroupId", TAG)
            return
        }
        val mutedUntil = mutedUntil
        // A mute counts as active only while its end is after currentTime. For example, mutedUntil
        // 1000 with currentTime 900 unmutes; at 1000 or later the mute options are shown instead.
        // currentTime stays 0 until setCurrentTime runs.
        if (mutedUntil != null && mutedUntil > currentTime) {
            conversationRepository.unmute(conversationId!!, currentUserId)
                .subscribeSingle { response ->
                    val error = response.error
                    if (error != null) {
                        messageListView.showError(error)
                    } else {
                        messageListView.showNotification(R.string.mute_canceled, NotificationIconType.SUCCESS)
                    }
                }
                .addTo(compositeDisposable)
            return
        }
        messageListView.showMuteOptions()
    }

    override fun onNudgeRequested(nudgerId: String) {
        // The conversation id is resolved at call time, not captured when the screen was created.
        userRepository.nudge(resolveConversationId(), nudgerId)
            .subscribeSingle { response ->
                val error = response.error
                if (error == null) {
                    val nudger = userCache.get(nudgerId)
                    messageListView.showNudgeSent(nudger)
                } else {
                    messageListView.showError(error)
                }
            }
            .addTo(compositeDisposable)
    }

    fun onHeaderTapped() {
        if (getOrganizationId() != null && isOrganizationConversation()) {
            showBroadcastBanner()
        } else {
            messageListView.showConversationDetails()
        }
    }

    override fun onActivityResumed() {
        isAnnouncementConversation()
        if (!hasPendingDraft && !hasPendingAttachment) {
            return
        }
        // The composer is collapsed on resume only when a draft or attachment is pending and it is
        // not expanded.
        if (composeController?.isExpanded() == true) {
            return
        }
        composeController?.collapse()
    }

    override fun onCreateTaskRequested() {
        val organizationId = conversationReference?.organizationId()
        val conversationId = conversationId
        // A task route is opened only when both the organization and the conversation ids are
        // known. Otherwise nothing happens.
        if (organizationId != null && conversationId != null) {
            val path = RouteType.INTERNAL_CREATE_TASK_FROM_CONVERSATION.mFormattableFormat
                .format(organizationId, conversationId)
            messageListView.openRoute(path)
        }
    }

    override fun onViewRecycled(holder: MessageViewHolder) {
        if (holder is PopupMessageViewHolder) {
            popupMediaController.onViewHolderEvent(PopupMediaPlaybackController.EventType.RECYCLED, holder, this)
        }
    }

    @Subscribe
    fun on(event: DateTime) {
        // Stores the latest tick from the event bus in epoch millis.
        lastTickMillis = event.millis
    }

    override fun onSenderClicked(profileView: View, messageListViewItem: MessageListViewItem) {
        val senderId = messageListViewItem.message.from?.id
        val selfClick = TextUtils.equals(senderId, messageListViewItem.currentUserId)
        val systemClick = TextUtils.equals(senderId, "000000000000000000000001")
        // A profile is opened only for other senders. The current user, the literal sender id
        // above and bot users are excluded.
        if (!selfClick && !systemClick && !isBotUser(senderId)) {
            val bundle = ProfileActivity.createBundle(senderId, resolveConversationId())
            messageListView.launchActivity(ProfileActivity::class.java, bundle)
        }
    }

    override fun onViewBound(holder: MessageViewHolder) {
        val itemId = holder.itemId
        // Rows not present in conversationList are ignored. The map is keyed by the holder's item
        // id.
        val listViewItem = conversationList.get(itemId) ?: return
        val message = listViewItem.message
        val id: CharSequence = message.id
        if (TextUtils.equals(id, firstUnreadMessageId)) {
            messageListView.hideNewMessagesIndicator()
        }
        if (holder is PopupMessageViewHolder) {
            popupMediaController.onItemEvent(PopupMediaPlaybackController.EventType.BOUND, holder, listViewItem, this)
        }
        // Date headers, typing rows and loading rows carry no real message, so they never produce
        // receipts.
        if (!listViewItem.isDateHeader && !listViewItem.isTypingIndicator && !listViewItem.isLoadingIndicator) {
            val sentByOther = !TextUtils.equals(currentUserId, message.from?.id)
            // A read receipt is sent once per message id for this controller, and only for
            // messages from other users that are not scheduled. readMessageIds stops repeat calls
            // when a row is bound again after scrolling.
            if (id.isNotEmpty() && sentByOther && !readMessageIds.contains(message.id)
                && message.deliveryStatus != DeliveryStatus.SCHEDULED
            ) {
                readReceiptRepository.markRead(message.id, currentUserId)
                readMessageIds.add(message.id)
            }
            val lastRead = lastReadTimestamp
            // Binding any message older than the last read time means the user is back in
            // already-read history, so the new-messages indicator is dropped.
            if (lastRead != null && message.createdAt < lastRead) {
                messageListView.hideNewMessagesIndicator()
            }
        }
    }

    override fun onQuoteRequested(viewItem: MessageListViewItem) {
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
        // The user's own messages are titled with the "yourself" string. An uncached sender falls
        // back to the name of emptyUser().
        val quoteTitle = if (senderIsCurrentUser) {
            Application.getInstance().resources.getString(R.string.yourself)
        } else {
            val user = userCache.get(message.from?.id)
            (user ?: emptyUser()).userName()
        }
        messageListView.showReplyPreview(viewItem.message, quoteTitle)
    }

    override fun onSurfaceDestroyed(
        popupMessageViewHolder: PopupMessageViewHolder,
        messageListViewItem: MessageListViewItem
    ) {
        popupMediaController.onItemEvent(
            PopupMediaPlaybackController.EventType.SURFACE_DESTROYED,
            popupMessageViewHolder,
            messageListViewItem,
            this
        )
    }

    override fun onItemReloaded(viewItem: MessageListViewItem) {
        val newItem = viewItem.reloaded()
        messageListView.updateItem(newItem)
    }

    /**
     * Order matters. An expanded composer swallows back entirely. After that come open dialogs, a
     * collapsible composer, then an open search. The screen finishes only when none of these
     * consumed the press.
     */
    override fun onBackPressed() {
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

    /**
     * Absent message data becomes an empty Optional rather than an error.
     */
    override fun loadMessageById(messageId: String): Observable<Optional<Message>> =
        messageRepository.getMessage(messageId).unwrapData().asOptional()
}
