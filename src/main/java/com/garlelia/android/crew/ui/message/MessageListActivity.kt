/*
 * Hosts a conversation thread. onCreate builds the MessageListComponent and binds the layout. It
 * then builds the MessageListActivityController from the intent's conversation, recipients,
 * groups, text and action, and the MessageListPresenter that fills MessageListAdapter. The
 * controller calls back through the many MessageListView methods, which this screen maps onto a
 * few shared views: title, banner, footer, empty text, progress bar, recycler and composer
 * container. Row events go to the controller through the callbacks object. onDestroy stops the
 * media player, the receipt manager, the subscriptions and the bus registration.
 */
package com.garlelia.android.crew.ui.message

import android.content.DialogInterface
import android.content.ClipData
import android.content.ClipboardManager
import app.model.fullNameOrEmpty
import awards.AwardDialog
import capture.CaptureEvent
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.routing.CrewLinkRouter2
import io.crew.constants.routing.RouteType
import java.io.File
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import addon.DoubleSetting
import addon.FlagSetting
import addon.LongEnumProperty
import addon.LongSetting
import addon.PossibleValuesProperty
import addon.TextProperty
import api.CrewError
import app.analytics.ClientEventTracker
import app.config2.AppConfig2
import app.crew.model.EntityReference
import app.messages.ops.groupIds
import app.messages.ops.userIds
import app.data.CardRepository
import app.data.ConversationRepository
import app.data.EnterpriseAccountRepository
import app.data.GroupRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.databinding.MessageListBinding
import app.di2.MessageListComponent
import app.listdiff.ObservableStore
import app.model.User
import app.org.AnnouncementSettings
import app.org.Organization
import app.rx3.subscribeSingle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.objects.UserTip
import com.garlelia.android.crew.push.NotificationIconType
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.util.NetworkDetector
import content.theme.ContentTheme
import goldstar.GoldStarSheet
import io.crew.android.models.appconfig.AppConfig
import io.crew.android.models.compat.GoldStarType
import io.crew.android.models.message.Message
import io.reactivex.rxjava3.disposables.CompositeDisposable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import javax.inject.Inject

/**
 * The conversation thread screen. The router's conversation routes, pushes and the share, profile,
 * group and availability screens open it with the arguments the companion builds: a conversation id,
 * or a parent reference with the recipients, groups and text of a new message.
 */
class MessageListActivity : MessageListBaseActivity(), MessageListView, visibility.MessageVisibilityView, recipients.RecipientChooserView,
    app.typing2.TypingListener {

    /** Told by AnnouncementSettingsDialog that a setting was changed; the new state is worked out here. */
    interface AnnouncementListener {
        fun onOnlyAdminsToggled()
        fun onPinToggled()
        fun onColorSelected(rgb: Int)
    }

    /** Builds the arguments of a new message: its parent and its recipients. */
    interface MessageListArgs {
        /**
         * The companion implements this, so callers holding a MessageListArgs can use the
         * companion object itself.
         */
        fun createBundle(parentReference: EntityReference?): Bundle
        fun addRecipientIds(userIds: Set<String>, bundle: Bundle)
    }

    /** The same argument builder under the name the member screens use. */
    interface NewThreadIntentBuilder {
        /**
         * Implemented by the companion's newThreadIntentBuilder, which forwards to
         * createNewMessageArgs, putUserIds and putGroupIds.
         */
        fun makeBundle(parentReference: EntityReference?): Bundle
        fun addUserIds(userIds: Set<String>, bundle: Bundle)
        fun addGroupIds(groupIds: Set<String>, bundle: Bundle)
    }

    /**
     * Every argument builder here funnels into createConversationArgs, createNewMessageArgs,
     * putUserIds, putGroupIds or putDefaultText. The others are aliases for callers that use other
     * names.
     */
    companion object : MessageListArgs {
        // The route extras of CrewLinkRouter2 and ParentEntityActivity use these keys.
        const val EXTRA_CONVERSATION_ID = "conversationId"
        const val EXTRA_PARENT_REFERENCE = "parentReference"
        const val EXTRA_ENTERPRISE_ID = "enterpriseId"
        /**
         * Holds the name of a MessageListActivityController.Action. onCreate reads it back with
         * valueOf, which throws IllegalArgumentException for a name the enum doesn't have.
         */
        const val EXTRA_ACTION = "action"
        const val EXTRA_USER_IDS = "userIds"
        const val EXTRA_GROUP_IDS = "groupIds"
        const val EXTRA_DEFAULT_TEXT = "defaultText"

        /**
         * Carries only the conversation id; onCreate then has no recipients or action unless other
         * extras are added.
         */
        @JvmStatic
        fun createConversationArgs(conversationId: String): Bundle =
            Bundle().apply { putString(EXTRA_CONVERSATION_ID, conversationId) }

        @JvmStatic
        fun bundleFor(conversationId: String): Bundle = createConversationArgs(conversationId)

        /** Opens the enterprise's everyone conversation. */
        @JvmStatic
        fun createEveryoneBundle(enterpriseId: String): Bundle =
            Bundle().apply { putString(EXTRA_ENTERPRISE_ID, enterpriseId) }

        /** A new message to the people given next, opening their conversation if they hold one, under the given parent (an organization); a null parent adds none. */
        @JvmStatic
        fun createNewMessageArgs(parentReference: EntityReference?): Bundle = Bundle().apply {
            // The action is stored by its enum name, matching the valueOf read in onCreate.
            putString(EXTRA_ACTION, MessageListActivityController.Action.NEW_MESSAGE_WITHOUT_RECIPIENTS_CHOOSER.name)
            parentReference?.let { putSerializable(EXTRA_PARENT_REFERENCE, it) } }

        @JvmStatic
        fun createBundleForEntity(parentReference: EntityReference?): Bundle = createNewMessageArgs(parentReference)

        @JvmStatic
        fun createArgsBundle(parentReference: EntityReference?): Bundle = createNewMessageArgs(parentReference)

        override fun createBundle(parentReference: EntityReference?): Bundle = createNewMessageArgs(parentReference)

        /** Adds to the user ids already in the bundle. */
        @JvmStatic
        fun putUserIds(userIds: Set<String>, bundle: Bundle) {
            // The LinkedHashSet keeps the earlier order and drops duplicates. Example: the bundle
            // holds [a, b] and {b, c} is added, giving [a, b, c].
            val ids = LinkedHashSet(bundle.getStringArrayList(EXTRA_USER_IDS).orEmpty())
            ids.addAll(userIds)
            bundle.putStringArrayList(EXTRA_USER_IDS, ArrayList(ids))
        }

        @JvmStatic
        fun addMemberId(userIds: Set<String>, bundle: Bundle) = putUserIds(userIds, bundle)

        override fun addRecipientIds(userIds: Set<String>, bundle: Bundle) = putUserIds(userIds, bundle)

        /** Adds to the group ids already in the bundle. */
        @JvmStatic
        fun putGroupIds(groupIds: Set<String>, bundle: Bundle) {
            // Merges the same way as putUserIds, under EXTRA_GROUP_IDS.
            val ids = LinkedHashSet(bundle.getStringArrayList(EXTRA_GROUP_IDS).orEmpty())
            ids.addAll(groupIds)
            bundle.putStringArrayList(EXTRA_GROUP_IDS, ArrayList(ids))
        }

        /** The text the composer starts with. */
        @JvmStatic
        fun putDefaultText(text: String, bundle: Bundle) = bundle.putString(EXTRA_DEFAULT_TEXT, text)

        @JvmStatic
        fun putDataIntentCreateMessageOptions(text: String, bundle: Bundle) = putDefaultText(text, bundle)

        /**
         * JvmField exposes the builder to Java callers as a plain static field.
         */
        @JvmField
        val newThreadIntentBuilder: NewThreadIntentBuilder = object : NewThreadIntentBuilder {
            override fun makeBundle(parentReference: EntityReference?) = createNewMessageArgs(parentReference)
            override fun addUserIds(userIds: Set<String>, bundle: Bundle) = putUserIds(userIds, bundle)
            override fun addGroupIds(groupIds: Set<String>, bundle: Bundle) = putGroupIds(groupIds, bundle)
        }

        /** A user tip's chosen group; the next resume opens a new message to it. */
        @JvmStatic
        fun setPendingGroupId(activity: MessageListActivity, groupId: String?) {
            // Read and cleared by onResume, which then opens the new message.
            activity.pendingGroupId = groupId
        }

        /** A user tip's recipient; the next resume opens a new message to it. */
        @JvmStatic
        fun setPendingRecipientId(activity: MessageListActivity, userId: String?) {
            activity.pendingRecipientId = userId
        }
    }

    // Filled by MessageListActivityFieldInjector.
    @Inject lateinit var cardRepository: CardRepository
    @Inject lateinit var appConfig: AppConfig2
    @Inject lateinit var conversationRepository: ConversationRepository
    @Inject lateinit var conversationMembershipRepository: MembershipDataSource
    @Inject lateinit var enterpriseAccountRepository: EnterpriseAccountRepository
    @Inject lateinit var eventTracker: ClientEventTracker
    @Inject lateinit var groupRepository: GroupRepository
    @Inject lateinit var memberCache: ObservableStore<User>
    @Inject lateinit var organizationRepository: OrganizationRepository
    @Inject lateinit var organizationsCache: ObservableStore<Organization>
    @Inject lateinit var userCache: ObservableStore<User>
    @Inject lateinit var readReceiptManager: api2.ReadReceiptManager
    @Inject lateinit var cardApi: app.api.CardApi
    @Inject lateinit var messageRepository: app.data.MessageRepository
    @Inject lateinit var repositoryContainer: app.di4.RepositoryContainer
    @Inject lateinit var shiftRepository: app.data.ShiftRepository
    @Inject lateinit var addOnCache: app.data.AddOnCache
    @Inject lateinit var documentRepository: app.data.DocumentRepository

    /** The thread's messages as list items; the adapter shows them. */
    lateinit var listPresenter: MessageListPresenter

    /** Drives the thread; built in onCreate once the views are bound. */
    lateinit var controller: MessageListActivityController

    /** The conversation on screen; a push for it posts no notification. */
    var activeConversationId: String? = null

    private var pendingGroupId: String? = null
    private var pendingRecipientId: String? = null
    /**
     * Built first thing in onCreate. getSystemService and getComponent hand it out; before that it
     * is null.
     */
    private var messageListComponent: MessageListComponent? = null
    /**
     * The settings last shown in the announcement dialog. The toggles fall back to them when no
     * local override is set.
     */
    private var announcementSettings: AnnouncementSettings? = null
    /**
     * A null override means the value in announcementSettings is current. Each toggle stores its
     * new value here, so a second toggle flips the latest choice rather than the settings shown
     * when the dialog opened. showAnnouncementSettings resets both to null.
     */
    private var onlyAdminsCanPost: Boolean? = null
    private var pinToTop: Boolean? = null
    private var announcementDialog: AnnouncementSettingsDialog? = null
    /**
     * One AlertDialog slot shared by the confirm, unblock, mute, award and failed-message dialogs.
     * dismissDialog and onDestroy act on whichever was stored last.
     */
    private var dialog: AlertDialog? = null
    private var deviceTimeZone: DateTimeZone = DateTimeZone.getDefault()
    private var timeZone: DateTimeZone? = null
    /**
     * The screen's own list of messages, kept apart from the adapter's rows. It is filled by
     * addMessages and replacePendingMessage and used for the empty state and scroll lookups.
     */
    private val messages = ArrayList<Message>()
    private val disposables = CompositeDisposable()

    private lateinit var binding: MessageListBinding
    private lateinit var titleView: TextView
    private lateinit var bannerView: TextView
    private lateinit var newMessagesView: TextView
    private lateinit var progressView: ProgressBar
    private lateinit var emptyView: TextView
    private lateinit var typingView: TextView
    private lateinit var footerView: TextView
    private lateinit var recyclerView: RecyclerView
    private lateinit var threadComposer: ThreadComposer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component is built before any view is inflated, so getSystemService and getComponent
        // can hand it out from then on.
        messageListComponent = Application.getInstance().component.messageListBuilder().activity(this).build()
        binding = DataBindingUtil.setContentView(this, R.layout.message_list_layout)
        titleView = findViewById(R.id.message_list_title)
        bannerView = findViewById(R.id.message_list_banner)
        newMessagesView = findViewById(R.id.message_list_new_messages)
        progressView = findViewById(R.id.message_list_progress)
        emptyView = findViewById(R.id.message_list_empty)
        typingView = findViewById(R.id.message_list_typing)
        footerView = findViewById(R.id.message_list_footer)
        recyclerView = findViewById(R.id.message_list_recycler_view)
        // The items sort newest first: laid out from the end, the newest lies by the composer.
        recyclerView.layoutManager = LinearLayoutManager(this).apply { reverseLayout = true }
        // A tap on the banner hides it, whatever message it holds.
        bannerView.setOnClickListener { hideBanner() }
        // The thread's title is its header: a tap shows the conversation's details.
        titleView.setOnClickListener { controller.onShowDetails() }
        // Null for a new message. The list presenter then waits until setConversationId supplies
        // one.
        activeConversationId = intent.getStringExtra(EXTRA_CONVERSATION_ID)
        // The !! throws if no user is signed in, so the screen needs a current user before it can
        // open.
        val userId = AppConfig2.getInstance().scopeTracker.getUser()!!.id
        // The thread's audio and video-note player: started here, stopped with the screen.
        popupMedia = com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController(userId,
            com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController(this), com.garlelia.android.crew.network.AssetsNetworkApi()).also { it.start() }
        // Parsed with Gson into a TargetSet. Its user and group ids are the last fallback for the
        // recipients below.
        val members = intent.getStringExtra("membersJson")?.let { com.google.gson.Gson().fromJson(it, app.messages.ops.TargetSet::class.java) }
        // Recipients resolve in order: the EXTRA_USER_IDS list, then a single "userId" extra, then
        // the membersJson ids; groups follow the same order with "groupId". Example: an intent
        // with only userId "u1" gives setOf("u1"). mediaPicker, threadComposer and recipients are
        // assigned inside this call through also, so they are set once the constructor returns.
        controller = MessageListActivityController(getParentReference(), userId, activeConversationId, app.crew.model.organizationOf(AppConfig2.getInstance().getCurrentScope()?.scopeId),
            (intent.getStringArrayListExtra(EXTRA_USER_IDS) ?: intent.getStringExtra("userId")?.let { listOf(it) } ?: members?.userIds())?.toSet(), null, (intent.getStringArrayListExtra(EXTRA_GROUP_IDS) ?: intent.getStringExtra("groupId")?.let { listOf(it) } ?: members?.groupIds())?.toSet(),
            intent.getStringExtra(EXTRA_DEFAULT_TEXT), intent.getStringExtra(EXTRA_ACTION)?.let { MessageListActivityController.Action.valueOf(it) },
            chat.typing.SubscriptionManager.getInstance(), this, this,
            app.addons.FakeConversationModel(this, androidx.loader.app.LoaderManager.getInstance(this), this, conversationRepository, activeConversationId.orEmpty()),
            app.util3.StringResolver(this), popupMedia, com.garlelia.android.crew.network.AssetsNetworkApi(), cardApi,
            app.card.renderable.CardActionPerformer(this, cardRepository), com.garlelia.android.crew.network.HelpContentNetworkApi(),
            com.garlelia.android.crew.media.MediaPickerController(media.MediaPicker(this, this).also { mediaPicker = it }, permissions.PermissionRequester(this)),
            media.MediaDownloader(), CrewLinkRouter2(this), java.util.Timer(), Application.getInstance().handler,
            app.events3.EventBusHolder.getBus(), DateTimeZone.getDefault(), app.util3.ContentPathFetcher(contentResolver),
            api2.MessageQueue.getInstance(), com.garlelia.android.crew.WaitHelper(), com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance(),
            app.util3.Clock(), permissions.PermissionStatus(), permissions.PermissionRequester(this), userId,
            AppConfig2.getInstance().getCurrentScope()?.scopeId.orEmpty(), this,
            ThreadComposer(this, findViewById(R.id.message_list_compose_container), userId).also { threadComposer = it }, app.util3.StringResolver(this), popupMedia,
            com.garlelia.android.crew.network.AssetsNetworkApi(), app.util3.AttachmentHelper(this),
            app.audio.recording.PopupMediaRecorder(com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController(this)), this,
            app.util3.Clock(), permissions.PermissionStatus(), api2.MessageQueue.getInstance(), readReceiptManager,
            app.listdiff.ObservableList(), ThreadComposer.Recipients().also { recipients = it }, app.entity.ConversationEventLogger(eventTracker),
            app.messages.unblock.DraftManager(), binding2.ParentConversationTracker())
        // The rows bound hand their messages to the receipt manager (controller.onViewBound); it sends them while the screen lives.
        readReceiptManager.startProcessing()
        // A message coming in goes to the controller too: the one sent to make a new conversation (its send awaits it) then shows that conversation.
        disposables.add(app.rx3.RxUtils.subscribeFlowable(messageRepository.insertSubject) { controller.handleNewOrUpdatedMessages(listOf(it)) })
        // The list model's injected members, as ResolveReportedContentInjector.injectUpdate fills them.
        val items = MessageViewItemSortedList(MessageListViewItem::class.java, app.addons.SortedItemCallback(messageListAdapter))
        // infoModel gets its repositories by direct assignment right after construction, before
        // listPresenter is built around it.
        val infoModel = app.addons.MessageListPresenter(items, userId, getParentReference(), androidx.loader.app.LoaderManager.getInstance(this), this)
        infoModel.mPermissionFactory = repositoryContainer
        infoModel.mWeeklyShiftSummaryRepository = shiftRepository
        infoModel.mUsersCache = userCache
        infoModel.mAddOnRepository = addOnCache
        infoModel.mCardRepository = cardRepository
        infoModel.messageRepository = messageRepository
        infoModel.documentRepository = documentRepository
        // The list presenter shares the same sorted items as infoModel and the adapter's
        // SortedItemCallback, so its changes reach the adapter.
        listPresenter = MessageListPresenter(items, Application.getInstance().handler, infoModel, getParentReference(), userId, DateTimeZone.getDefault(), -1)
        Application.getInstance().component.inject(listPresenter)
        // The adapter gets its view model and listener before it is attached to the recycler.
        // callbacks and emptyStateObserver, though declared further down, are initialized with the
        // object, before onCreate runs.
        messageListAdapter.setMessageListViewModel(listPresenter)
        messageListAdapter.setAdapterListener(callbacks)
        recyclerView.adapter = messageListAdapter
        // Registered after the adapter is set, so every later insert, removal or full change
        // re-evaluates the empty view.
        messageListAdapter.registerAdapterDataObserver(emptyStateObserver)
        // The list's presenter starts once a conversation is bound; till then the message repository listens alone, for the send that makes one.
        activeConversationId?.let { listPresenter.switchConversation(it); listPresenter.start() } ?: messageRepository.startListening()
        // The delivery exceptions link (SHOW_OPENED_TO_DELIVERY_EXCEPTIONS) opens the thread with them shown.
        if (intent.getStringExtra(EXTRA_ACTION) == MessageListActivityController.Action.SHOW_OPENED_TO_DELIVERY_EXCEPTIONS.name) activeConversationId?.let { showDeliveryExceptions(it) }
    }

    // RecipientChooserView: the people given to the screen or picked in its to-area are the new message's recipients.
    override fun showSelectedRecipients(userIds: Set<String>, contacts: Set<app.org.Contact>, groupIds: Set<String>) = recipients.pick(userIds, groupIds, contacts)

    /**
     * Assigned inside the controller's construction in onCreate. showSelectedRecipients called
     * before that would throw.
     */
    private lateinit var recipients: ThreadComposer.Recipients

    override fun onResume() {
        super.onResume()
        val groupId = pendingGroupId
        val recipientId = pendingRecipientId
        // Both pending ids are cleared before the new screen starts, so the next resume does not
        // open it again. Example: a pending group g1 alone gives new-message arguments with
        // groupIds [g1] and no users.
        if (groupId != null || recipientId != null) {
            pendingGroupId = null
            pendingRecipientId = null
            val args = createNewMessageArgs(getParentReference())
            groupId?.let { putGroupIds(setOf(it), args) }
            recipientId?.let { putUserIds(setOf(it), args) }
            startActivityWithBundle(MessageListActivity::class.java, args)
        }
    }

    private lateinit var popupMedia: com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController

    /** The composer's picker and camera (the controller's MediaPickerController drives it); their results come back here. */
    private lateinit var mediaPicker: media.MediaPicker

    // A picked or taken photo, video or file goes to the controller (its MediaPickerListener), which attaches it in the composer.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The picker consumes the results it recognizes and hands them to the controller. Any
        // other result goes to the base activity.
        if (!mediaPicker.handleActivityResult(requestCode, resultCode, data, controller, contentResolver)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /** The adapter's listener: what the rows and the list tell is handed on to the controller; the rest is the screen's. */
    private val callbacks = object : MessageListCallbacks, MessageListView by this {
        // Anything this object doesn't override is delegated to the activity through
        // MessageListView by this. A bound row goes to the controller through both
        // onViewHolderBound and onViewBound.
        override fun onItemBound(vh: MessageViewHolder, item: MessageListViewItem) {
            controller.onViewHolderBound(vh, item)
            controller.onViewBound(vh)
        }
        override fun onViewHolderBound(vh: MessageViewHolder, item: MessageListViewItem) = controller.onViewHolderBound(vh, item)
        override fun onViewDetached(vh: MessageViewHolder) = controller.onViewDetached(vh)
        override fun onViewRecycled(vh: MessageViewHolder) = controller.onViewRecycled(vh)
        override fun onConversationIdLoaded(conversationId: Long) = controller.onConversationIdLoaded(conversationId)
        override fun onTimeSelected(requestCode: Int, result: Long, hourOfDay: Int) = controller.onTimeSelected(requestCode, result, hourOfDay)
        override fun onDraftChanged(draft: String) = controller.onDraftChanged(draft)
        override fun onRefreshRequested() = controller.onRefreshRequested()
        // These gesture, unread, load and scroll events are ignored on this screen.
        override fun onMessageLongClicked(vh: MessageViewHolder) {}
        override fun onMessageSelected(vh: MessageViewHolder) {}
        override fun onMessageSwiped(vh: MessageViewHolder) {}
        override fun onMessagesSelected(messages: Set<Message>) {}
        override fun onMessagesNotFound(messages: Set<Message>) {}
        override fun onUnreadUpdated(unreadMentions: Int, readTime: Long, unreadCount: Int) {}
        override fun onUnreadCleared(messageId: String) {}
        override fun onMessagesLoaded(newestMessageTime: Long) {}
        override fun onEmptyLoad() {}
        override fun onViewAttached(vh: MessageViewHolder) {}
        override fun onFastScroll() {}
        override fun onScrolledToTop() {}
        override fun onScrolledAwayFromTop() {}
        override fun onReachedBottom() {}
        override fun onLeftBottom() {}
        override fun onItemsInsertedAtBottom() {}
        override fun onItemsInsertedInMiddle() {}
        // Position 0 is the newest, by the composer: the controller brings a new one (a sent message) into view.
        override fun onItemsInsertedAtTop() = controller.onNewItemInsertedAtTopOfList()
    }

    /**
     * The player and the receipt manager stop first, then the subscriptions and dialogs go. The
     * controller leaves the bus before the base activity's onDestroy runs.
     */
    override fun onDestroy() {
        popupMedia.stop()
        readReceiptManager.dispose()
        disposables.clear()
        // The controller's subscriptions to the conversation and its parent end with the screen (its own onDestroy, never called here, would clear them).
        controller.conversationDisposables.clear()
        controller.parentDisposables.clear()
        dialog?.dismiss()
        announcementDialog?.dismiss()
        app.events3.EventBusHolder.getBus().unregister(controller)
        super.onDestroy()
    }

    /** The component is handed out under "DAGGER_SERVICE" once onCreate has built it. */
    override fun getSystemService(name: String): Any? =
        if (name == "DAGGER_SERVICE") messageListComponent else super.getSystemService(name)

    /**
     * The !! throws if called before onCreate has built the component.
     */
    override fun getComponent(): MessageListComponent = messageListComponent!!

    // Loading, empty and error states

    override fun showLoading() { progressView.visibility = View.VISIBLE }

    override fun hideProgress() { progressView.visibility = View.GONE }

    /**
     * The empty text shows only when both the local message list and the adapter are empty.
     * Example: no local messages but three adapter rows leaves it hidden. Progress is hidden
     * either way.
     */
    override fun showEmptyState() {
        hideProgress()
        emptyView.visibility = if (messages.isEmpty() && (recyclerView.adapter?.itemCount ?: 0) == 0) View.VISIBLE else View.GONE
    }

    // The list presenter fills the adapter after the empty state was first decided: its rows decide it again.
    private val emptyStateObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() = showEmptyState()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = showEmptyState()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = showEmptyState()
    }

    override fun showRetry() = showBanner(getString(R.string.message_list_retry))

    override fun showError() = showErrorMessage(getString(R.string.were_sorry_but_unknown_error_has_occurred, ""))

    override fun showErrorMessage(message: String) {
        hideProgress()
        showToast(message)
    }

    override fun showSnackbar(reason: String) = showToast(reason)
    // The thread's notices are text to show, not the link BaseCrewActivity.showToast opens.
    override fun showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    // Title, banners and footer

    override fun showTitle(title: String) {
        // The title goes both to the in-list title view and to the base activity's header.
        titleView.text = title
        setHeaderTitleText(title)
    }

    /**
     * The text is set only as the title's content description; no image is loaded.
     */
    override fun showAvatar(toString: String) { titleView.contentDescription = toString }

    /**
     * Every banner shares this one view. A later banner replaces the earlier text, and any hide
     * call (on-site, broadcast, offline) hides whatever is showing.
     */
    private fun showBanner(text: CharSequence) {
        bannerView.text = text
        bannerView.visibility = View.VISIBLE
    }

    /**
     * Both ids are string resources here: the icon's string comes first, then a space, then the
     * message.
     */
    override fun showBannerMessage(bannerMessage: Int, iconResId: Int) =
        showBanner(getString(iconResId) + " " + getString(bannerMessage))

    override fun hideBanner() { bannerView.visibility = View.GONE }

    override fun onPrivateVisibility() =
        showBannerMessage(R.string.message_list_private_visibility, R.string.crew_lock_locked)

    override fun onEnterpriseVisibility() =
        showBannerMessage(R.string.message_list_enterprise_visibility, R.string.crew_lock_unlocked)

    /**
     * The footer is shared by the disclaimer, quoted reply, reply preview, capture event, draft
     * and composer tip. Hiding it for one hides it for all.
     */
    override fun showDisclaimer() {
        footerView.text = getString(R.string.location_permission_disclaimer)
        footerView.visibility = View.VISIBLE
    }

    override fun hideFooterBanner() { footerView.visibility = View.GONE }

    override fun showDeliveryException(totalCostDollars: String) =
        showBanner(getString(R.string.message_list_delivery_exception, totalCostDollars))

    override fun showNewMessagesCount(messageCount: Int, lastSeenDate: DateTime, unreadCount: Int) {
        newMessagesView.text = getString(R.string.message_list_new_messages, messageCount)
        // A count of zero hides the view. hasUnreadMessages reads this visibility back.
        newMessagesView.visibility = if (messageCount > 0) View.VISIBLE else View.GONE
    }

    override fun hideNewMessagesBanner() { newMessagesView.visibility = View.GONE }

    /**
     * The hint is set on the shared footer view, not on the composer's input.
     */
    override fun showComposerHint(composerHint: String) { footerView.hint = composerHint }

    // TypingListener: who else types shows as the typing row at the thread's end (the list presenter's typing item).
    override fun onTypingUserIdsChanged(fromUserIds: Set<String>) = listPresenter.isTypingFrom(fromUserIds)
    override fun onTypingCleared() = listPresenter.removeTypingItem()
    /**
     * Only one user's typing item is kept: the old one is removed before the new one is added.
     */
    override fun onTypingUserChanged(userId: String) { listPresenter.removeTypingItem(); listPresenter.addTypingItem(userId) }

    override fun showMembers(currentlyTypingMembers: Collection<User>) {
        typingView.text = getString(R.string.message_list_typing, currentlyTypingMembers.size)
        // The text carries only the count; no names are shown.
        typingView.visibility = if (currentlyTypingMembers.isEmpty()) View.GONE else View.VISIBLE
    }

    override fun setListBackgroundColor(color: Int) = recyclerView.setBackgroundColor(color)

    override fun setDeviceTimeZone(tz: DateTimeZone) { deviceTimeZone = tz }

    override fun setTimeZone(timeZone: DateTimeZone) { this.timeZone = timeZone }

    // Messages

    override fun addMessages(messages: List<Message>) {
        // Messages are appended as given, with no duplicate check, and the empty state is
        // re-checked.
        this.messages.addAll(messages)
        showEmptyState()
    }

    override fun clearMessages() {
        messages.clear()
        showEmptyState()
    }

    /**
     * Unread state is read from the new-messages view's visibility, not counted.
     */
    override fun hasUnreadMessages(): Boolean = newMessagesView.visibility == View.VISIBLE

    override fun hideMessageList() { recyclerView.visibility = View.GONE }

    override fun scrollToBottom() {
        // Scrolling only happens when the adapter has rows, but the new-messages view is hidden
        // even when it is empty.
        recyclerView.adapter?.let { if (it.itemCount > 0) recyclerView.scrollToPosition(0) }
        hideNewMessagesBanner()
    }

    override fun scrollToMessageId(messageId: Long) = scrollToPosition(messageId)

    override fun scrollToMessageIdOrPosition(oldestUnreadMessageId: String) {
        // The id is looked up in the local list, and the match's createdAt is used as the adapter
        // item id. An id not held locally causes no scroll.
        messages.firstOrNull { it.id == oldestUnreadMessageId }?.let { scrollToPosition(it.createdAt) }
    }

    override fun scrollToUnread(messageId: String, position: Long) = scrollToPosition(position)

    // Stable item ids are the items' createdAt, so the position is looked up through them.
    private fun scrollToPosition(itemId: Long) {
        // A linear search over adapter positions for a matching getItemId. Example: ids [300, 200,
        // 100] and 200 give position 1. With no match there is no scroll.
        val adapter = recyclerView.adapter ?: return
        (0 until adapter.itemCount).firstOrNull { adapter.getItemId(it) == itemId }?.let { recyclerView.scrollToPosition(it) }
    }

    override fun restoreScrollPosition() = scrollToBottom()

    /**
     * The item is not used; the whole list is redrawn.
     */
    override fun replaceMessageItem(item: MessageListViewItem) {
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun hasSelectedIds(allSelectedIds: Set<String>): Boolean = allSelectedIds.isNotEmpty()

    override fun showMessageStatus(messageId: String, fileUrl: String) = showLink(fileUrl)

    override fun showLink(link: String) {
        // Any link opens with an ACTION_VIEW intent and request code 0.
        startIntentForResult(Intent(Intent.ACTION_VIEW, Uri.parse(link)), 0)
    }

    override fun showReaction(message: Message) {
        // A thanks just given (not yet sent) shows at once as its row.
        if (message.isPendingFromClient()) return listPresenter.addMessage(message)
        // Not marked as the viewer's own: the details then open on the reaction picker (MessageDetailViewModel.MessageObserver).
        message.id?.let { showMessageDetails(it, false, false, false) }
    }

    override fun showMessageOptions(messageListViewItem: MessageListViewItem) {
        messageListViewItem.message.id?.let { showMessageDetails(it, false, false, false) }
    }

    /**
     * The keyboard is hidden first. Without a conversation id no details open.
     */
    override fun showMessageDetails(messageId: String, showExpanded: Boolean, isEmojiReason: Boolean, isMessageReaction: Boolean) {
        hideKeyboard()
        val conversationId = activeConversationId ?: return
        // As the group photo viewer shows them: the details view in a full-screen dialog, its component
        // (a child of the thread's) handed out by a wrapper context under "DAGGER_SERVICE".
        val detailsDialog = app.ui.dialog.FullscreenDialog(this, R.style.FullscreenDialogTheme_PopUp, R.layout.fullscreen_modal)
        // The details component is a child of the thread's component. With no parent reference,
        // the conversation itself becomes the entity reference.
        val detailComponent = getComponent().messageDetailBuilder()
            .userId(AppConfig2.getInstance().scopeTracker.getUser()!!.id)
            .id(conversationId)
            .messageId(messageId)
            .mode(com.garlelia.android.crew.ui.messagedetails.MessageDetailMode.READ_AND_UNREAD)
            // The controller's openMessageDetails passes whether the message is the viewer's own as the last flag.
            .selfMessage(isMessageReaction)
            .lifecycleOwner(this)
            .entityReference(getParentReference() ?: EntityReference(conversationId, io.crew.android.models.entity.EntityType.CONVERSATION))
            .messageActionListener(object : app.message.reactions.MessageActionListener {
                // The preview's Reply: the message is quoted by the composer, as a swipe on its row quotes it (controller.onQuoteRequested).
                override fun onMessageAction(message: Message, sender: String) = showReplyPreview(message, sender)

                override fun onCancel() {}
            })
            .permissionRequester(permissions.PermissionRequester(this))
            .build()
        // Views inflated through this wrapper find the details component under "DAGGER_SERVICE".
        // Other services come from the activity.
        val context = object : android.content.ContextWrapper(this) {
            override fun getSystemService(name: String): Any? =
                if (name == "DAGGER_SERVICE") detailComponent else super.getSystemService(name)
        }
        // Inflated with no parent because the full-screen dialog hosts the view.
        val contentView = android.view.LayoutInflater.from(this).cloneInContext(context)
            .inflate(R.layout.message_detail_content, null) as com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView
        contentView.preferReaderView = showExpanded
        contentView.selfMessage = isMessageReaction
        // Closing dismisses the dialog, can also finish the thread, and can show a toast from the
        // given string resource.
        contentView.onCloseFunction = { shouldFinish: Boolean, notificationId: Int? ->
            detailsDialog.dismiss()
            if (shouldFinish) finish()
            notificationId?.let { showToast(getString(it)) }
        }
        detailsDialog.setContent(contentView)
        detailsDialog.setCanceledOnTouchOutside(true)
        detailsDialog.show()
    }

    override fun showTranslation(originalText: String, translationText: String, fromLang: String, toLang: String,
                                 languageList: Map<String, AppConfig.Language>) {
        // Only the translated text is shown, under a "from → to" title. The original text and
        // language list are not used.
        showDialog("$fromLang → $toLang", translationText)
    }

    override fun showQuotedReply(quotedConversation: Message, orgId: String) {
        footerView.text = quotedConversation.text
        footerView.visibility = View.VISIBLE
    }

    override fun clearReply() = hideReplyBar()

    override fun hideReplyBar() { footerView.visibility = View.GONE }

    // Composer

    override fun hideKeyboard() {
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(recyclerView.windowToken, 0)
    }

    override fun clearComposer() = hideReplyBar()

    override fun showDraft() { footerView.visibility = View.VISIBLE }

    /**
     * RESULT_OK tells the caller the message was sent before the screen closes.
     */
    override fun finishForSend() {
        setResult(RESULT_OK)
        finish()
    }

    // Recipients and search

    override fun showRecipientList() { recyclerView.visibility = View.VISIBLE }

    // The whole to-area (message_list_layout_to: its title, chips, Search and lists) goes.
    override fun hideRecipientSearch() { (findViewById<View>(R.id.searchButtonInMessageList).parent as View).visibility = View.GONE }

    override fun showAddRecipient() = showRecipientList()

    /**
     * The safe call leaves nothing to do when the layout has no search button.
     */
    override fun showSearch() { findViewById<View>(R.id.searchButtonInMessageList)?.visibility = View.VISIBLE }

    override fun hideSearch() { findViewById<View>(R.id.searchButtonInMessageList)?.visibility = View.GONE }

    override fun clearSearch() = hideSearch()

    // Header buttons

    override fun showMoreInformationButton() = showOverflowButton()

    /**
     * The overflow menu is the header's SECONDARY button; the notifications state uses TERTIARY
     * and the attachment button PRIMARY.
     */
    override fun showOverflowButton() = showHeaderButton(HeaderActionButtonType.SECONDARY)

    override fun hideOverflowButton() = hideHeaderButton(HeaderActionButtonType.SECONDARY)

    override fun showNotificationsOnButton() = showHeaderButton(HeaderActionButtonType.TERTIARY)

    /**
     * The notifications-off state is shown by hiding the TERTIARY button rather than showing a
     * different one.
     */
    override fun showNotificationsOffButton() = hideHeaderButton(HeaderActionButtonType.TERTIARY)

    // Dialogs

    override fun showConfirmDialog(cancelListener: DialogInterface.OnClickListener, deleteListener: DialogInterface.OnClickListener) {
        // Cancel and OK each run the controller's listener. The dialog is kept so dismissDialog
        // can close it.
        dialog = AlertDialog.Builder(this)
            .setNegativeButton(android.R.string.cancel, cancelListener)
            .setPositiveButton(android.R.string.ok, deleteListener)
            .show()
    }

    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun showUnblockDialog() {
        dialog = AlertDialog.Builder(this).setMessage(R.string.unblocked_x).show()
    }

    override fun hideUnblockDialog() = dismissDialog()

    override fun showMuteDialog() {
        dialog = AlertDialog.Builder(this).setMessage(R.string.nudge_in_format).show()
    }

    override fun showNudgeToast(nudgedUser: User) = showToast(getString(R.string.nudge))

    override fun showAnnouncementSettings(settings: AnnouncementSettings, networkType: NetworkDetector.NetworkType) {
        // The local overrides reset, so toggles in this dialog start from the settings just shown.
        announcementSettings = settings
        onlyAdminsCanPost = null
        pinToTop = null
        announcementDialog = AnnouncementSettingsDialog(this, announcementListener).also {
            it.bind(settings, networkType)
            it.show()
        }
    }

    override fun dismissAnnouncement(): Boolean {
        // Reports whether the dialog was showing, so callers such as dismissDialogs know whether
        // something was closed.
        val shown = announcementDialog?.isShowing == true
        announcementDialog?.dismiss()
        announcementDialog = null
        return shown
    }

    // The organization the announcements belong to is the screen's parent.
    private fun updateAnnouncements(update: (String) -> io.reactivex.rxjava3.core.Single<api.ApiResult<Organization>>) {
        // Without a parent reference no request is sent. A result that is not a success shows the
        // generic error.
        val organizationId = getParentReference()?.id ?: return
        disposables.add(update(organizationId).subscribeSingle { result -> if (!result.isSuccess()) showError() })
    }

    private val announcementListener = object : AnnouncementListener {
        override fun onOnlyAdminsToggled() {
            // The current value is the local override if set, else the settings; the new value is
            // its negation, with null counting as false. Example: settings true and no override
            // gives false; the next toggle reads the override false and gives true.
            val enabled = (onlyAdminsCanPost ?: announcementSettings?.onlyAdminsCanPost) != true
            onlyAdminsCanPost = enabled
            updateAnnouncements { organizationRepository.setOnlyAdminsCanPostAnnouncements(it, enabled) }
        }

        override fun onPinToggled() {
            val enabled = (pinToTop ?: announcementSettings?.pinToTop) != true
            pinToTop = enabled
            updateAnnouncements { organizationRepository.setPinAnnouncementsToTop(it, enabled) }
        }

        override fun onColorSelected(rgb: Int) {
            // The mask drops the alpha byte and the value is written as six upper-case hex digits.
            // Example: 0xFF3366CC gives "#3366CC".
            val color = String.format("#%06X", 0xFFFFFF and rgb)
            updateAnnouncements { organizationRepository.setAnnouncementBackgroundColor(it, color) }
        }
    }

    // Tips, gold stars and confetti

    // The tip shows in the thread's bottom modal: its text, and its action, whose tap goes to the listener (the controller's onActionClick).
    override fun showUserTip(userTip: UserTip, listener: BottomModalView.OnActionClickListener) {
        val tip = findViewById<BottomModalView>(R.id.message_list_user_tip)
        tip.setTitle(userTip.text.orEmpty())
        // The action button shows only when the tip has an action; the title always shows, empty
        // if the tip has no text.
        userTip.action?.let { tip.showAction(it, listener) }
        tip.visibility = View.VISIBLE
    }

    override fun showNewUserTip() = showComposerTip()

    override fun showComposerTip() { footerView.visibility = View.VISIBLE }

    // The star's kind themes no view here; the controller's notice (you_gave_a_star) already says a star was given.
    override fun showGoldStarCount(goldStarType: GoldStarType) {}

    /**
     * With no separate remaining count, the star count is passed as the remaining count.
     */
    override fun showGoldStarSheet(receiverId: String, starCount: Int, goldStarType: GoldStarType, theme: ContentTheme, logo: GoldStarSheet.Logo) =
        showGoldStarSheetWithCount(receiverId, starCount, starCount, goldStarType, theme, logo)

    override fun showGoldStarSheetWithCount(receiverId: String, starCount: Int, remainingStars: Int, goldStarType: GoldStarType,
                                            theme: ContentTheme, logo: GoldStarSheet.Logo) {
        // Only the remaining-star count reaches the banner. The receiver, type, theme and logo are
        // not shown.
        showBanner(resources.getQuantityString(R.plurals.award_gold_star_remaining, remainingStars, remainingStars))
    }

    /**
     * Confetti is shown as a yellow list background; hideConfetti makes it transparent.
     */
    override fun showConfetti() { recyclerView.setBackgroundColor(Color.YELLOW) }

    override fun hideConfetti() { recyclerView.setBackgroundColor(Color.TRANSPARENT) }

    override fun onActivityResultHandled(requestCode: Int, data: Intent) {
        // The result is set for the screen's caller; the request code is not used.
        setResult(RESULT_OK, data)
    }

    // UnblockView

    override fun showSuccess(textRes: Int, iconType: NotificationIconType, argument: String) =
        showNotificationWithArgument(textRes, iconType, argument)

    override fun showError(textRes: Int, iconType: NotificationIconType) = showNotification(textRes, iconType)

    // AddOnView: the thread shows an add-on's title and info; its form fields belong to the add-on screens.

    override fun showFields(title: String, info: String, name: String, prompt: String) {
        // Only the title and info are shown; name and prompt are not used.
        showTitle(title)
        showBanner(info)
    }

    override fun showTags(storage: DoubleSetting) {}

    override fun showPhoto(error: CrewError) = showErrorMessage(error.toString())

    override fun showNote(note: PossibleValuesProperty) {}

    override fun showReminder(reminder: LongEnumProperty) {}

    override fun showDuration(duration: FlagSetting) {}

    override fun showLocation(location: TextProperty) {}

    override fun showRecurrence(repeat: LongSetting) {}

    override fun dismiss() = finish()

    // The controller's list, header, composer, dialog and navigation calls

    // Client ids of the messages still being sent.
    private val pendingClientIds = mutableSetOf<String>()
    // Selection ids of the selected rows.
    private val selectedIds = mutableSetOf<String>()
    /**
     * Created on first use, which is onCreate's setMessageListViewModel call.
     */
    private val messageListAdapter by lazy { MessageListAdapter(this) }

    override fun messageAdapter(): MessageListAdapter = messageListAdapter

    // The list's presenter follows the conversation shown and loads its messages, as in onCreate (made after the controller, it gets the first one there).
    override fun setConversationId(conversationId: String) { activeConversationId = conversationId; if (::listPresenter.isInitialized && listPresenter.switchConversation(conversationId)) listPresenter.start() }

    override fun refreshMessages() { recyclerView.adapter?.notifyDataSetChanged() }

    override fun notifyMessagesInserted() {
        refreshMessages()
        showEmptyState()
    }

    /**
     * A null client id is not tracked, but the progress bar still shows.
     */
    override fun addPendingMessage(fromClientId: String?) {
        fromClientId?.let { pendingClientIds.add(it) }
        showLoading()
    }

    /**
     * Progress hides only when no pending sends remain. Example: with c1 and c2 pending, c1
     * returning keeps it, and c2 returning hides it. The returned message replaces the local entry
     * with the same client id, or is appended when there is none.
     */
    override fun replacePendingMessage(message: Message) {
        pendingClientIds.remove(message.fromClientId)
        val index = messages.indexOfFirst { it.fromClientId != null && it.fromClientId == message.fromClientId }
        if (index >= 0) messages[index] = message else messages.add(message)
        if (pendingClientIds.isEmpty()) hideProgress()
        notifyMessagesInserted()
    }

    override fun clearSelection(selectionId: String) {
        selectedIds.remove(selectionId)
        refreshMessages()
    }

    override fun clearMessageSelection() {
        selectedIds.clear()
        refreshMessages()
    }

    override fun showItemDetails(item: MessageListViewItem) = replaceMessageItem(item)

    override fun scrollToMessageAt(messageId: String, timestamp: Long) {
        // A message held locally is found by its createdAt item id. Otherwise the timestamp
        // decides the target.
        val message = messages.firstOrNull { it.id == messageId }
        if (message != null) scrollToPosition(message.createdAt) else scrollToTimestamp(timestamp)
    }

    // The first message created at or after the timestamp; the newest when there is none.
    override fun scrollToTimestamp(timestamp: Long) {
        if (messages.isEmpty()) return
        // The search follows local list order. Example: createdAt [100, 200, 300] and timestamp
        // 150 give 200; timestamp 400 falls back to the last entry, 300.
        scrollToPosition((messages.firstOrNull { it.createdAt >= timestamp } ?: messages.last()).createdAt)
    }

    override fun showMessageHistory() { recyclerView.visibility = View.VISIBLE }

    // The history hides but the list keeps its room, so the composer stays at the screen's bottom.
    override fun hideMessageHistory() { recyclerView.visibility = View.INVISIBLE }

    override fun hideHistoryIndicator() = hideProgress()

    override fun hideUnreadBanner() = hideNewMessagesBanner()

    override fun showEmptyMessage(message: String, name: String) {
        // An empty message leaves only the name, with no leading space.
        emptyView.text = if (message.isEmpty()) name else "$message $name"
        emptyView.visibility = View.VISIBLE
    }

    override fun hideEmptyState() { emptyView.visibility = View.GONE }

    override fun showZeroState(titleRes: Int, messageRes: Int) =
        showEmptyMessage(getString(titleRes), getString(messageRes))

    override fun hideZeroState() = hideEmptyState()

    override fun showFileError() = showToast(getString(R.string.message_list_file_error))

    override fun copyToClipboard(text: String?) {
        // A null text copies nothing and shows no toast.
        if (text == null) return
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(ClipData.newPlainText(null, text))
        showToast(getString(R.string.text_copied))
    }

    override fun setSubtitle(subtitle: String) = setHeaderSubtitle(subtitle)

    /**
     * The colour is set on the title view, not the base activity's header.
     */
    override fun setHeaderColor(color: Int) = titleView.setBackgroundColor(color)

    override fun setOrganizationTimeZone(timeZone: DateTimeZone) = setTimeZone(timeZone)

    // A direct conversation has no members to list, so the header keeps only its title.
    override fun showDirectConversationHeader() {
        titleView.visibility = View.VISIBLE
        hideOverflowButton()
    }

    /**
     * Names are joined with ", " into one banner. Users without a name add empty entries.
     */
    override fun showOnSiteUsers(onSiteUsers: List<User>) =
        showBanner(getString(R.string.message_list_on_site, onSiteUsers.joinToString(", ") { it.fullNameOrEmpty }))

    override fun hideOnSiteUsers() = hideBanner()

    override fun showBroadcastBanner() = showBanner(getString(R.string.message_list_broadcast_banner))

    override fun hideBroadcastBanner() = hideBanner()

    override fun showOfflineBanner() = showBanner(getString(R.string.we_cant_find_an_internet_connection))

    override fun hideOfflineBanner() = hideBanner()

    // The location prompt is the footer's disclaimer (showDisclaimer).
    override fun hideLocationPrompt() = hideFooterBanner()

    // User tips show in the bottom modal (showUserTip).
    override fun hideBottomModal() { findViewById<View>(R.id.message_list_user_tip).visibility = View.GONE }

    override fun showTip() = showComposerTip()

    /**
     * Looked up on every access. The safe calls below make each composer call do nothing if the
     * layout lacks the container.
     */
    private val composeContainer: View? get() = findViewById(R.id.message_list_compose_container)

    override fun showComposer() { composeContainer?.visibility = View.VISIBLE }

    override fun closeComposer() {
        hideKeyboard()
        composeContainer?.visibility = View.GONE
    }

    /**
     * Only the container view's enabled state changes; its child views keep their own.
     */
    override fun enableCompose() { composeContainer?.isEnabled = true }

    override fun disableCompose() { composeContainer?.isEnabled = false }

    override fun showInputBar() = showComposer()

    override fun showAttachmentButton() = showHeaderButton(HeaderActionButtonType.PRIMARY)

    override fun showAnnouncementComposer() {
        showComposer()
        showComposerHint(getString(R.string.send_an_announcement))
    }

    /**
     * Clearing the hint leaves the composer visible.
     */
    override fun hideAnnouncementComposer() = showComposerHint("")

    override fun showReplyPreview(message: Message, quoteTitle: String) {
        // The preview text is set in the footer. A message with no id is previewed but not linked
        // for the reply.
        footerView.text = "$quoteTitle: ${message.text.orEmpty()}"
        footerView.visibility = View.VISIBLE
        // The composer sends its next message as a reply to this one (MessageComposeVariationController.onRefresh).
        message.id?.let { threadComposer.composer.onLinkAdded(it) }
    }

    override fun showCaptureEvent(event: CaptureEvent) {
        // Only the file name of the captured media is shown, not the full path.
        footerView.text = File(event.mediaPath).name
        footerView.visibility = View.VISIBLE
    }

    override fun closeMediaPicker() = hideFooterBanner()

    override fun closeSearch(): Boolean {
        // Reports whether search was open, so a caller can tell if this closed it.
        val open = findViewById<View>(R.id.searchButtonInMessageList)?.visibility == View.VISIBLE
        if (open) hideSearch()
        return open
    }

    override fun showAnnouncementError() = showToast(getString(R.string.message_list_announcement_error))

    override fun showMuteOptions() = showMuteDialog()

    /**
     * Only the claimed time is shown, formatted as HH:mm in that DateTime's own zone. position and
     * whenCompletedMs are not used.
     */
    override fun setMuteTime(position: Int, whenClaimed: DateTime, whenCompletedMs: Int) =
        showBanner(getString(R.string.message_list_mute_time, whenClaimed.toString("HH:mm")))

    override fun showAwardType(goldStarType: GoldStarType?) = showGoldStarCount(goldStarType ?: GoldStarType.DEFAULT)

    /**
     * The amount picks the plural form and fills the first placeholder, followed by the recipient
     * name.
     */
    override fun showAwardDialog(recipientName: String, goldStarAmount: Int, reason: String?, `when`: Long?, listener: AwardDialog.OnConfirmListener) =
        showAwardConfirmation(resources.getQuantityString(R.plurals.message_list_award_dialog, goldStarAmount, goldStarAmount, recipientName), reason, listener)

    override fun showAwardDialogWithLimit(recipientName: String, goldStarAmount: Int, availableAwardCount: Int, reason: String?, `when`: Long?,
                                          listener: AwardDialog.OnConfirmListener) =
        showAwardConfirmation(resources.getQuantityString(R.plurals.message_list_award_dialog_limit, goldStarAmount, goldStarAmount, recipientName, availableAwardCount), reason, listener)

    /**
     * Cancel just closes the dialog; OK calls the listener. A null reason leaves the dialog with
     * no message.
     */
    private fun showAwardConfirmation(title: String, reason: String?, listener: AwardDialog.OnConfirmListener) {
        dialog = AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(reason)
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onConfirm() }
            .show()
    }

    override fun dismissAwardDialog() = dismissDialog()

    override fun showFailedMessageDialog(retryListener: DialogInterface.OnClickListener, cancelListener: DialogInterface.OnClickListener) {
        dialog = AlertDialog.Builder(this)
            .setMessage(R.string.message_list_failed_message)
            .setNegativeButton(android.R.string.cancel, cancelListener)
            .setPositiveButton(R.string.message_list_retry_send, retryListener)
            .show()
    }

    override fun dismissDialogs(): Boolean {
        val shown = dialog?.isShowing == true
        dismissDialog()
        // dismissAnnouncement is called first, so both dialogs are dismissed. The result is true
        // if either was showing.
        return dismissAnnouncement() || shown
    }

    // The screen cannot wait for an answer here, so the send is held and the user told why.
    override fun confirmBlockedSenders(fromUserIds: Set<String>): Boolean {
        // An empty set lets the send go ahead. Otherwise the send is held and a toast explains
        // why.
        if (fromUserIds.isEmpty()) return true
        showToast(getString(R.string.message_list_confirm_blocked_senders))
        return false
    }

    override fun showNudgeSent(nudger: User?) =
        showToast(getString(R.string.details_you_nudged_x, nudger?.fullNameOrEmpty.orEmpty()))

    override fun showDirectMessageUnavailable() = showToast(getString(R.string.message_list_direct_message_unavailable))

    override fun showRecipientsChooser() = showAddRecipient()

    override fun showConversationDetails() {
        // Both routes are formatted with the conversation id. Without one, nothing opens.
        activeConversationId?.let { openRoute(RouteType.CONVERSATION_DETAIL.mFormattableFormat.format(it)) }
    }

    override fun showDetails() = showConversationDetails()

    override fun showTasks() {
        activeConversationId?.let { openRoute(RouteType.CONVERSATION_TASKS.mFormattableFormat.format(it)) }
    }

    /** The members the thread's message missed, each to notify or not (the link's SHOW_OPENED_TO_DELIVERY_EXCEPTIONS). */
    override fun showDeliveryExceptions(conversationId: String) {
        // The list is built without a parent, and the dialog hosts it.
        val list = com.garlelia.android.crew.ui.message.components.deliveryexception.DeliveryExceptionLayout(this, null)
        val modal = app.ui.dialog.FullscreenDialog(this, R.style.FullscreenDialogTheme_PopUp, R.layout.fullscreen_modal)
        // The list's Cancel and Send close it (closeActivity); their notice shows on the thread.
        list.setScreen(object : app.coworkers2.DeliveryExceptionScreen by this@MessageListActivity { override fun closeActivity() = modal.dismiss() })
        // The controller hears of a successful send from the list.
        list.setSuccessListener(controller)
        list.loadConversation(conversationId)
        // A plain window under the list, so the thread doesn't show through its cells.
        modal.apply { setContent(list); show(); window?.setBackgroundDrawableResource(android.R.color.white) }
    }

    override fun openDeliveryExceptions(conversationId: String) =
        openRoute(RouteType.DELIVERY_EXCEPTIONS.mFormattableFormat.format(conversationId))

    /**
     * Each direct message opens a new screen with the same parent and this one user as its
     * recipient.
     */
    override fun openDirectMessage(user: User) {
        val args = createNewMessageArgs(getParentReference())
        putUserIds(setOf(user.id), args)
        startActivityWithBundle(MessageListActivity::class.java, args)
    }

    override fun showUserProfile(userId: String) = startActivityWithBundle(ProfileActivity::class.java, ProfileActivity.create(userId))

    // Blocked users are listed in the app settings.
    override fun showBlockedUsers() = openRoute(RouteType.INTERNAL_APP_SETTINGS.mFormattableFormat)

    /**
     * A new router is made for each route and opened with an empty bundle.
     */
    override fun openRoute(route: String) = CrewLinkRouter2(this).open(route, Bundle())

    override fun closeConversation() = finish()

    override fun close() = finish()

    override fun onControllerStopped() {
        // Stopping the controller closes any dialogs and the keyboard.
        dismissDialogs()
        hideKeyboard()
    }
}
