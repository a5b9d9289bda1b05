package com.garlelia.android.crew.ui.message

import app.api.TemporaryAccessCodeCreationResponse
import app.addons.FakeConversationModel
import app.addons.ListController
import app.adminstatus.AdminStatusMonitor
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import api.ApiResult
import banners.canShowBroadcastBanner
import binding2.MembershipPresenter
import binding2.SyncTracker
import app.card.renderable.Preferences
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.routing.CrewLinkRouter2
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.util.NetworkDetector
import com.google.common.base.Optional
import app.chat.composer.MessageComposeController
import conversation.Conversation
import conversation.hasLinkedItem
import conversation.isInactiveOrTombstoned
import app.conversation.DeliveryExceptionController
import app.crew.model.EntityReference
import entities.enterpriseAccountId
import entities.organizationId
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.entity.EntityType
import io.crew.android.models.talvalio.TalvaLio
import io.crew.android.models.message.Message
import java.util.UUID
import app.listdiff.KeyedLiveStore
import logging.Logger2
import app.message.model.MessageImage
import mediadownload.MediaDownloader
import app.membership.Membership
import messages.MessageVisibilityPresenter
import api2.MessageQueue
import app.typing2.TypingIndicator
import app.notifications.NotificationManagerUtils
import app.messages.ops.Destination
import app.messages.ops.MessageSendRequest
import options.ItemOptions
import permissions.PermissionRequester
import api2.ReadReceiptManager
import app.rx3.RxUtils
import rxutil.filterNonNull
import rxutil.onMainThread
import app.org.AnnouncementSettings
import chat.typing.SubscriptionManager
import app.model.User
import app.model.fullNameOrEmpty
import app.util3.Clock
import app.util3.StringResolver
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Observables

class MessageListActivityController :
    MessageListContract,
    AdminStatusMonitor.TimeZoneListener,
    AdminStatusMonitor.OrgListener,
    AdminStatusMonitor.OrgMembershipListener,
    AdminStatusMonitor.AdminStatusListener,
    AdminStatusMonitor.ProStatusListener,
    ListController.ControllerListener,
    MediaDownloader.MediaDownloadCallback,
    MessageQueue.MessagesCallback,
    FakeConversationModel.SummaryListener,
    AdminStatusMonitor.FeatureListener,
    BottomModalView.ModalListener,
    DeliveryExceptionController.SuccessListener {
    private var networkType: NetworkDetector.NetworkType? = null
    private var conversationTag: ConversationTag? = null
    private var workplaceName: String? = null
    private var loadedConversation: Conversation? = null
    private var adminStatus: Boolean? = null
    private var canPost: Boolean? = null
    private var hasUnread: Boolean? = null
    lateinit var typingIndicator: TypingIndicator
    private var isLoading: Boolean? = null
    private var lastReadMessageId: String? = null
    private var lastReadTimestamp: Long = 0
    private var lastHighlightedId: String? = null
    private var canShowTips = false
    private var blockChecker: Destination? = null
    private var attachedView: MessageComposeController? = null
    private var pendingAnnouncement: String? = null
    private var unreadCount: Int? = null
    private var currentUser: User? = null
    private var lastReadTime2: Long? = null
    private var attachmentSheet: AdminStatusMonitor? = null
    private var conversationAttributes: ListController? = null
    private var conversation: EntityReference? = null
    private val conversationId3: String
    private val groupStore: SubscriptionManager
    private val messageListView: MessageListView
    private val conversationNavigator: FakeConversationModel
    private val stringProvider: StringResolver
    private val popupMediaController: PopupMediaPlaybackController
    private val assetsApi: AssetsNetworkApi
    private val cardPreviewNetworkApi: Preferences
    private val crewLinkRouter: CrewLinkRouter2
    private val handler: Handler
    private val messageRepository: MessageQueue
    private val conversationCache: WaitHelper
    private val analyticsTracker: Clock
    private val permissionHelper: PermissionRequester
    private var conversationSettings: AnnouncementSettings? = null
    private var autoScrollEnabled = false
    private var isMoreEnabled = false
    private val disposables: CompositeDisposable
    private val deleteDisposable: CompositeDisposable
    private val chatCache: SyncTracker
    private var conversationId: String? = null
    private val currentOrganization: EntityReference?
    private val liveQueue: KeyedLiveStore<Membership>
    private val draftManager: MessageVisibilityPresenter
    private val adapter: ReadReceiptManager
    private val featureChecker: MembershipPresenter
    private val conversationObserver: Observer<User>

    companion object {
        private val TAG: String = MessageListActivityController::class.java.simpleName
        private val logger: Logger2 = Logger2()
    }

    private fun onThanksUserLoaded(
        user: User?,
        talvaLio: TalvaLio,
    ) {
        // Throws if the user did not load.
        val name = user!!.fullNameOrEmpty
        sendThanks(talvaLio.entity()!!.id, name)
    }

    /**
     * Visibility is recomputed each time the read time is stored.
     */
    private fun setLastReadTime(time: Long) {
        lastReadTime2 = time
        updateHistoryVisibility()
    }

    private fun onDiscardClicked(
        message: Message,
        dialog: DialogInterface,
        which: Int,
    ) {
        lastHighlightedId = null
        messageRepository.clearPending(message)
        showMessageMedia(message)
    }

    /**
     * The retry is queued only when a destination is known. Otherwise it is silently not sent,
     * although the cancel listener still runs through the callback.
     */
    private fun onResendClicked(
        cancelListener: DialogInterface.OnClickListener,
        message: Message,
        dialog: DialogInterface,
        which: Int,
    ) {
        conversationCache.showWithCallback { invokeCancelListener(cancelListener, dialog, which) }
        val destination = blockChecker
        if (destination != null) {
            val request = MessageSendRequest.createRetry(message, destination)
            messageRepository.enqueue(request)
        }
    }

    /**
     * Throws when there is no conversation id. The reaction is shown and the list scrolled before
     * enqueueing, and autoScrollEnabled makes the next finishPendingScroll collapse the composer.
     */
    private fun sendThanks(userId: String, name: String) {
        if (TextUtils.isEmpty(conversationId)) {
            throw IllegalStateException("No conversation id for thanking in.")
        }

        // A fresh random id is made for each thanks, so two thanks to the same user are separate
        // messages.
        val id = UUID.randomUUID().toString()
        val author = conversationId3
        val threadId = conversationId
        val time = getLatestTimestamp()
        val composeBundle = MessageSendRequest.createThanks(threadId, author, userId, id, time)
        messageListView.showReaction(composeBundle.message)
        messageListView.scrollToBottom()
        autoScrollEnabled = true
        messageRepository.enqueue(composeBundle)
        TextUtils.isEmpty(name)
    }

    /**
     * ORGANIZATION and ENTERPRISE references use their own account id. Any other type, including a
     * null conversation, falls back to the current organization's enterprise account, and that is
     * null when it is absent too.
     */
    private fun getAccountId(): String? {
        return when (conversation?.entityType) {
            EntityType.ORGANIZATION -> conversation?.let { organizationId(it) }
            EntityType.ENTERPRISE -> conversation?.let { enterpriseAccountId(it) }
            else -> currentOrganization?.let { enterpriseAccountId(it) }
        }
    }

    // Indexes the app config entries by their key.
    private fun indexConfigEntries(appConfig: AppConfig) =
        appConfig.entries().orEmpty().associateBy { it.key() }

    /**
     * A fresh grant and an existing grant both start the download. A denial only shows the
     * load-failed status.
     */
    private fun requestStorageForMedia(uri: Uri) {
        permissionHelper.request(
            PermissionType.STORAGE,
            object : PermissionRequester.Callback {
                override fun onGranted() {
                    downloadMedia(uri)
                }

                override fun onDenied() {
                    messageListView.showStatusMessage(R.string.media_load_failed, NotificationIconType.ERROR)
                }

                override fun onAlreadyGranted() {
                    downloadMedia(uri)
                }
            },
        )
    }

    /**
     * The same nonce goes to both the fetch and the handler, so the handler sees the value the
     * request was made with.
     */
    private fun fetchMessagesFor(conversationId: String) {
        val nonce = TemporaryAccessCodeCreationResponse.newNonce()
        RxUtils.subscribeSingle(
            enterpriseAccountRepository.fetchByNonce(nonce),
            CcUrlResponseHandler(
                conversationId = conversationId,
                nonce = nonce,
                controller = this,
            ),
        )
    }

    /**
     * A link is opened in addition to any media. An inline video is not played here, so its image
     * is shown instead when there is one.
     */
    private fun showMessageMedia(message: Message) {
        if (!TextUtils.isEmpty(message.linkUrl)) {
            attachedView?.openLink(message.linkUrl!!)
        }

        // Only videos that are not played inline open in the player.
        val video = message.video
        val playVideo = video != null && video.playbackMode != Message.Video.PlaybackMode.INLINE
        if (playVideo) {
            attachedView?.playVideo(message.video!!)
        } else {
            val image = message.image
            if (image != null) {
                attachedView?.showImage(image)
            }
        }
    }

    /**
     * The previous id is captured before conversationId is overwritten, so the old group can be
     * unsubscribed. A blank id throws before any state changes.
     */
    private fun switchToConversation(newConversationId: String) {
        val previousConversationId = conversationId
        if (TextUtils.isEmpty(newConversationId)) {
            throw IllegalArgumentException("conversationId cannot be blank")
        }
        conversationId = newConversationId
        adapter.setConversationId(newConversationId)
        // Old items are cleared before the new id reaches the views, so messages from the previous
        // conversation are not shown under the new one.
        messageListView.clearItems()
        attachedView?.setConversationId(newConversationId)
        messageListView.setConversationId(newConversationId)
        draftManager.setConversationId(newConversationId)
        // On the first switch there is no previous id, so the group is only subscribed.
        if (previousConversationId != null) {
            unsubscribeInBackground(groupStore, previousConversationId)
        }
        subscribeInBackground(groupStore, newConversationId)
        subscribeToConversation(newConversationId)
        conversationNavigator.reload()
        messageRepository.fetchNewMessages(newConversationId, this)
    }

    /**
     * The client id is stored as the highlighted message until the pending message is accepted,
     * which clears it.
     */
    private fun handleSentMessage(sent: MessageSendRequest) {
        val message = sent.message
        conversationCache.showWithCallback { onPendingMessageAccepted(message) }
        lastHighlightedId = message.fromClientId
        messageRepository.enqueue(sent)
    }

    private fun showAnnouncementsZeroState() {
        // An unknown admin status counts as non-admin.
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
        messageRepository.clearPending(message)
        showMessageMedia(message)
    }

    private fun openDetails(item: MessageListViewItem) {
        val currentUserId = item.currentUserId()
        val author = item.message().author
        openMessageDetails(item, author?.id == currentUserId)
    }

    private fun showBroadcastBannerIfAllowed() {
        // When no parent id resolves, the banner is left untouched and an error is logged.
        resolveConversationId()?.let { parentId ->
            val single = canShowBroadcastBanner(permissionFactory, conversationId3, parentId).firstOrError()
            RxUtils.subscribeSingle(single) { canShow: Boolean ->
                    if (canShow) {
                        messageListView.showBroadcastBanner()
                    } else {
                        messageListView.hideBroadcastBanner()
                    }
                }.addTo(disposables)
        } ?: logger.logError("No parentId available to show broadcast banner", TAG)
    }

    private fun clearConversation() {
        conversationId = null
        conversationTag = null
        resetBottomModal()
        attachedView?.setParentMessage(null)
    }

    private fun showImage(url: String) {
        val image = MessageImage()
        image.url = url
        attachedView?.showImage(image)
    }

    /**
     * Inactive or tombstoned conversations show no tips. For members the announcement tip is
     * deferred through the handler, and for everyone else it is shown at once.
     */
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
        video.url = url
        attachedView?.playVideo(video)
    }

    /**
     * On failure the stored settings are re-applied, returning the view to the last known state.
     * Both the settings and the network type must be set by then, otherwise an
     * IllegalStateException is thrown.
     */
    private fun onSettingsResult(status: ApiResult<*>) {
        val details = status.errorDetails
        if (details == null) {
            messageListView.showStatusMessage(R.string.settings_updated, NotificationIconType.SUCCESS)
        } else {
            messageListView.showCrewError(details)
            check(conversationSettings != null) { "mConversationSettings == null" }
            checkNotNull(networkType) { "mLastKnownNetworkType == null" }
            messageListView.applyConversationSettings(conversationSettings!!, networkType!!)
        }
    }

    /**
     * The flag is one-shot. It is cleared even when a pending announcement stops the collapse.
     */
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

    /**
     * Only non-members get this tip. Posting to the handler runs it after the current main-thread
     * work finishes.
     */
    private fun showComposerTip() {
        if (loadedConversation != null && loadedConversation!!.isInactiveOrTombstoned) {
            return
        }

        if (featureChecker.isMember()) {
            return
        }
        handler.post { onComposerTipReady() }
    }

    /**
     * Cancels the notification whose id is the tag's hashCode. Nothing happens when there is no
     * tag.
     */
    private fun cancelConversationNotification() {
        val tag = getNotificationTag() ?: return
        val applicationContext: Context = Application.getInstance().applicationContext
        NotificationManagerUtils.getNotificationManager(applicationContext).cancel(tag.hashCode())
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

    /**
     * Same rules as the composer tip: no tip for inactive or tombstoned conversations or for
     * members.
     */
    private fun showSettingsTip() {
        if (loadedConversation != null && loadedConversation!!.isInactiveOrTombstoned) {
            return
        }

        if (featureChecker.isMember()) {
            return
        }
        handler.post { onSettingsTipReady() }
    }

    /**
     * Existing options are copied as they are. Fresh options use the last read timestamp and the
     * current user id, and grant the admin role only when adminStatus is true, so null counts as
     * coworker. Actions are enabled in both cases.
     */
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

    private fun startConversationLoader(
        userId: String,
        parentId: String,
    ) {
        val component = messageListView.component
        val loaderManager: LoaderManager = component.supportLoaderManager
        val context: Context = component.context
        // Clean up any previous attachmentSheet.
        attachmentSheet?.stop()
        // Every listener is set before start(), so results delivered as soon as it starts still
        // reach this controller.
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

    private fun collapseComposerIfUnlocked() {
        // A locked composer is never collapsed.
        if (attachedView?.isLocked() == true) {
            return
        }
        attachedView?.collapse()
    }

    private fun createAnnouncementsTip(): UserTip {
        val message = stringProvider.getString(R.string.announcements_tip_message)
        val tip = UserTip()
        val key = UserTip.Key()
        key.setId("announcement_owexjm")
        tip.setKey(key)
        tip.setMessage(message)
        return tip
    }

    private fun loadOneOnOneUser(conversationId: String) {
        // This fixed id gets no one-on-one zero state and no user lookup.
        if ("000000000000000000000001" == conversationId) {
            return
        }

        val single = onMainThread(filterNonNull(userRepository.observeUser(conversationId)))
            .map { user -> getUserDisplayName(user) }
            .firstElement()
            .toObservable()
            .first(stringProvider.getString(R.string.another_user))
        RxUtils.subscribeSingle(single) { userName: String ->
                val title = stringProvider.getString(R.string.zero_state_one_on_one)
                // The title format receives the user's display name as its argument.
                val name = String.format(title, userName)
                messageListView.showEmptyMessage(stringProvider.getString(R.string.empty_string), name)
                messageListView.dismissDialog()
                messageListView.showDraft()
            }.addTo(disposables)
    }

    /**
     * A null user is ignored and the previous user is kept. unreadCount becomes null when the
     * profile is missing.
     */
    private fun onCurrentUserChanged(currentUser: User?) {
        if (currentUser == null) {
            return
        }
        this.currentUser = currentUser

        val profile = currentUser.profile()
        unreadCount = profile?.awardedGoldStarCount()

        popupMediaController.onUserLoaded(currentUser.extendedAttributes())
    }

    private fun observeWorkStatus(conversationId: String) {
        deleteDisposable.clear()
        val users = onMainThread(userCache.observe())
        val memberships = onMainThread(liveQueue.observe())
        // distinctUntilChanged stops repeated equal conversation values from recomputing the
        // counts.
        val conversations = onMainThread(filterNonNull(conversationRepository.observeConversation(conversationId)))
            .distinctUntilChanged()
        // combineLatest emits only after users, memberships and the conversation have each emitted
        // once, then again whenever any of them changes. The user snapshot itself is ignored, but
        // its emissions re-run the lookup so newly cached users get counted.
        val counts = Observables.combineLatest(users, memberships, conversations) { _, membershipSnapshot, conversation ->
            if (!conversation.hasLinkedItem) {
                // Counting happens only for conversations without a linked item whose participant
                // info is enabled. Every other case yields two empty lists.
                if (conversation.participantInfo()?.isEnabled() == true) {
                    val members = ArrayList<User>()
                    for (membership in membershipSnapshot.items()) {
                        // Memberships whose user is not yet in the cache are skipped, so the
                        // member list can be shorter than the membership snapshot.
                        val user = userCache.get(membership.userId())
                        if (user != null) {
                            members.add(user)
                        }
                    }
                    return@combineLatest members to conversation.participantInfo()?.members()
                }
            }
            emptyList<User>() to emptyList()
        }.map { countAvailableUsers(it) }
        RxUtils.subscribeObservable(counts) { (notWorkingCount, users) ->
                if (notWorkingCount > 0) {
                    // Exactly one not working among two users gets the singular wording. Any other
                    // positive count, such as 3, gets the counted form.
                    if (notWorkingCount == 1 && users.size == 2) {
                        val name = workplaceName
                        if (name != null) {
                            messageListView.setSubtitle(
                                stringProvider.getFormattedString(R.string.not_working_at_x, name),
                            )
                        } else {
                            messageListView.setSubtitle(stringProvider.getString(R.string.not_working))
                        }
                    } else {
                        val name = workplaceName
                        if (name != null) {
                            messageListView.setSubtitle(
                                stringProvider.getFormattedString(R.string.x_not_working_at_y, notWorkingCount, name),
                            )
                        } else {
                            messageListView.setSubtitle(
                                stringProvider.getStringWithCount(R.string.x_not_working, notWorkingCount),
                            )
                        }
                    }
                } else {
                    // With nobody off work and no workplace name, the subtitle is left as it was
                    // rather than cleared.
                    val name = workplaceName
                    if (name != null) {
                        messageListView.setSubtitle(stringProvider.getFormattedString(R.string.at_symbol_x, name))
                    }
                }
            }.addTo(deleteDisposable)
    }
}
