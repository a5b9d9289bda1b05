package com.garlelia.android.crew.ui.message

import android.content.ContentResolver
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Log
import permission.observeMessagingPermission
import permission.observeParentPermission
import app.mute.observeLastSeenTimestamp
import app.membership.Membership
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.Navigator
import com.garlelia.android.crew.R
import com.garlelia.android.crew.network.AssetsNetworkApi
import com.garlelia.android.crew.permissions.PermissionDialogActivity
import com.garlelia.android.crew.permissions.PermissionType
import com.garlelia.android.crew.ui.common.BottomModalView
import com.garlelia.android.crew.ui.popupmedia.PopupMediaPlaybackController
import com.garlelia.android.crew.util.NetworkDetector
import com.google.common.base.Optional
import app.org.ConversationSettings
import io.crew.android.models.entity.EntityType
import io.crew.android.models.membership.MembershipStatus
import io.crew.android.permissions.conversations.permissions.ConversationAttributeType
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.concurrent.TimeUnit
import app.model.User
import app.cardinfo.DeliveryState
import conversation.Conversation
import app.listdiff.ObservableList
import o1.PhoneNumberHandler
import app.crew.model.EntityReference
import app.crew.model.WrappedParentReference
import app.crew.model.locationId
import org.apache.commons.io.IOUtils
import org.joda.time.DateTime
import app.adminstatus.MessageAdapter
import app.lifecycle.rx.applySchedulers
import app.lifecycle.rx.filterPresent
import app.lifecycle.rx.toOptional
import logging.Logger2
import app.addons.AttachmentPicker
import app.addons.ComposerController
import app.chat.composer.ComposerInput
import app.rx3.subscribeMaybeWithLogging
import app.rx3.subscribeWithLogging
import app.util3.AttachmentHelper
import app.util3.FileNames
import app.util3.StringProvider
import app.util3.TimeProvider
import app.conversation.permission.defaultConversationAttributes
import app.conversation.permission.observeConversationAttributes
import app.conversation.permission.observeConversationName
import api2.AudioPlayer
import api2.VoiceRecorder
import app.conversation.SelsaTorDialog
import welravel.RecipientsController
import app.messages.unblock.DraftManager
import app.analytics.MessageSender
import permissions.PermissionChecker
import binding2.ParentConversationTracker
import binding2.ReadReceiptTracker
import app.entity.ConversationEventLogger

class MessageListActivityController(
    private val userId: String,
    private val organizationId: String,
    private val view: MessageListView,
    private val composerController: ComposerController,
    private val stringProvider: StringProvider,
    private val popupMediaPlaybackController: PopupMediaPlaybackController,
    private val assetsNetworkApi: AssetsNetworkApi,
    private val attachmentHelper: AttachmentHelper,
    private val voiceRecorder: VoiceRecorder,
    private val navigator: Navigator,
    private val timeProvider: TimeProvider,
    private val permissionChecker: PermissionChecker,
    private val messageSender: MessageSender,
    private val readReceiptTracker: ReadReceiptTracker,
    private val memberships: ObservableList<Membership>,
    private val recipientsController: RecipientsController,
    private val eventLogger: ConversationEventLogger,
    private val draftManager: DraftManager,
    private val parentConversationTracker: ParentConversationTracker
) : MessageListPresenter, MessageAdapter.OnMessageClickListener, MessageAdapter.OnMessageLongClickListener,
    MessageAdapter.OnProfileClickListener, MessageAdapter.OnRetryClickListener,
    MessageAdapter.OnAttachmentClickListener, AttachmentPicker.Listener, PhoneNumberHandler.Listener,
    VoiceRecorder.Listener, ComposerController.Listener, MessageAdapter.OnReactionClickListener,
    BottomModalView.Listener, SelsaTorDialog.Listener {

    private var networkType: NetworkDetector.NetworkType? = null
    private var conversationTag: ConversationTag? = null
    private var conversationName: String? = null
    private var conversation: Conversation? = null
    private var isMember: Boolean? = null
    private var canPost: Boolean? = null
    private var isComposerHidden: Boolean? = null
    private var isArchived: Boolean = false
    private var isBlocked: Boolean = false
    private var isAdmin: Boolean = false
    lateinit var audioPlayer: AudioPlayer
    private var nowMillis: Long = 0
    private var conversationSettingsDialogShowing: Boolean = false
    private var composerInput: ComposerInput? = null
    private var hasLoaded: Boolean = false
    private var selectedMessageId: String? = null
    private var lastMessageTimestamp: Long = 0
    private var currentUser: User? = null
    private var attachmentPicker: AttachmentPicker? = null
    private var parentReference: EntityReference? = null
    private var headerVisible: Boolean = false
    private var conversationSettings: ConversationSettings? = null
    private var contentMode: ContentMode? = null
    private val handledIds = HashSet<String>()
    private val conversationDisposables = CompositeDisposable()
    private val parentDisposables = CompositeDisposable()

    enum class ConversationTag {
        EVERYONE,
        ANNOUNCEMENT,
        CREW_SUPPORT
    }

    private enum class ContentMode {
        SHOW_CONVERSATION,
        TO_SELECT
    }

    companion object {
        private val RECIPIENT_CHOOSER_ACTIONS: List<Action> = listOf(Action.NEW_MESSAGE_WITH_RECIPIENTS_CHOOSER)
        private val TAG: String = MessageListActivityController::class.java.simpleName
        private val LOGGER: Logger2 = Logger2()
    }

    private fun observeConversation(conversationId: String) {
        // Drops every subscription for the previous conversation first. Otherwise its late
        // emissions would overwrite fields for the new one.
        conversationDisposables.clear()
        draftManager.setConversationId(conversationId)
        memberships.bind(membershipRepository.getMemberships(conversationId))
        val isLocationConversation = conversationRepository.getConversation(conversationId)
            .filterPresent()
            .applySchedulers()
            .map { isLocationConversation(it) }
            .distinctUntilChanged()
        // Emits only after all three sources have emitted once. A location conversation maps to an
        // empty list. Otherwise members whose user is not in userCache are left out.
        Observables.combineLatest(
            userCache.observe().applySchedulers(),
            memberships.observe().applySchedulers(),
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
            .subscribeWithLogging { }
            .addTo(conversationDisposables)
        observeConversationName(permissionFactory, conversationId, userId)
            .subscribeWithLogging { conversationName ->
                onConversationNameChanged(conversationName)
                view.setTitle(conversationName)
            }
            .addTo(conversationDisposables)
        conversationRepository.getConversation(conversationId)
            .filterPresent()
            .applySchedulers()
            .subscribeWithLogging { conversation = it }
            .addTo(conversationDisposables)
        // Only the first conversation emission is checked. When shouldMarkSeen passes, marking
        // waits 500 ms and then runs on an io thread. Clearing conversationDisposables within that
        // window cancels the mark.
        conversationRepository.getConversation(conversationId)
            .filterPresent()
            .applySchedulers()
            .firstElement()
            .filter { shouldMarkSeen(it) }
            .delay(500L, TimeUnit.MILLISECONDS, Schedulers.io())
            .subscribeMaybeWithLogging { markConversationSeen() }
            .addTo(conversationDisposables)
        // distinctUntilChanged means parent subscriptions are rebuilt only when the parent
        // reference changes. Without it, every conversation update would clear the tracker and log
        // another opened event.
        conversationRepository.getConversation(conversationId)
            .filterPresent()
            .applySchedulers()
            .map { toWrappedParentReference(it) }
            .distinctUntilChanged()
            .subscribeWithLogging { wrappedParentReference ->
                parentReference = wrappedParentReference.parentReference
                recipientsController.setParentReference(wrappedParentReference.parentReference)
                observeParentReference(conversationId, wrappedParentReference)
            }
            .addTo(conversationDisposables)
        // Default attributes are emitted first, so the composer gets a state before the repository
        // answers.
        observeConversationAttributes(permissionFactory, conversationId)
            .startWith(defaultConversationAttributes())
            .subscribeWithLogging { attributes: Map<ConversationAttributeType, Any> ->
                onConversationAttributesChanged(attributes)
            }
            .addTo(conversationDisposables)
        // An absent membership is mapped through the same check and reads as inactive.
        // distinctUntilChanged recomputes composer permissions only when the flag flips.
        membershipRepository.getMembership(conversationId, userId)
            .toOptional()
            .applySchedulers()
            .map { isMembershipActive(it) }
            .distinctUntilChanged()
            .subscribeWithLogging { active ->
                onMembershipActiveChanged(active)
                updateComposerPermissions()
            }
            .addTo(conversationDisposables)
        observeLastSeenTimestamp(permissionFactory, userId, conversationId)
            .subscribeWithLogging { timestamp -> onTimestampChanged(timestamp) }
            .addTo(conversationDisposables)
        observeMessagingPermission(permissionFactory, userId, conversationId)
            .subscribeWithLogging { _ -> onMessagingPermissionChanged() }
            .addTo(conversationDisposables)
        // Conversations without a location parent never emit here, so the on-site row is left
        // untouched. switchMap drops the previous location's user stream when the location id
        // changes.
        conversationRepository.getConversation(conversationId)
            .filterPresent()
            .applySchedulers()
            .filter { hasLocationParent(it) }
            .map { conversationLocationId(it) }
            .distinctUntilChanged()
            .switchMap { locationId -> observeOnSiteUsers(locationId) }
            .subscribeWithLogging { onSiteUsers: List<User> ->
                if (!onSiteUsers.isEmpty()) {
                    view.showOnSiteUsers(onSiteUsers)
                } else {
                    view.hideOnSiteUsers()
                }
            }
            .addTo(conversationDisposables)
        observeMessages(conversationId)
    }

    /**
     * Returns false and leaves the view untouched when nothing is selected. Returns true after the
     * selection is cleared and the composer and list are refreshed.
     */
    private fun clearSelectedMessage(): Boolean {
        if (TextUtils.isEmpty(selectedMessageId)) {
            return false
        }
        view.clearMessageSelection()
        selectedMessageId = null
        updateComposerState()
        refreshMessages()
        return true
    }

    private fun updateComposerState() {
        // No-op until a conversation has been received.
        if (conversation == null) {
            return
        }
        val postingAllowed = canPost == true
        val noSelection = TextUtils.isEmpty(selectedMessageId)
        // Composer rule: it shows when the conversation is not blocked and is either unarchived or
        // allows posting. A null canPost counts as not allowed. isComposerHidden still overrides.
        // Otherwise selection actions show only while a message is selected.
        if (!isBlocked && (!isArchived || postingAllowed)) {
            if (isComposerHidden == true) {
                hideComposer()
            } else {
                showComposer()
            }
        } else if (noSelection) {
            hideComposer()
        } else {
            showSelectionActions()
        }
        if (headerVisible) {
            showHeader()
        } else {
            hideHeader()
        }
    }

    private fun showConversation(conversationId: String) {
        recipientsController.reset()
        contentMode = ContentMode.SHOW_CONVERSATION
        loadConversation(conversationId)
    }

    /**
     * ACTIVE and PENDING both count as active. A missing membership or any other status is
     * inactive.
     */
    private fun isMembershipActive(optionalMembership: Optional<Membership>): Boolean {
        val status = optionalMembership.orNull()?.status
        return when (status) {
            MembershipStatus.ACTIVE, MembershipStatus.PENDING -> true
            else -> false
        }
    }

    private fun updateConversationSettingsDialogIfShowing() {
        if (!conversationSettingsDialogShowing) {
            return
        }
        val settings = conversationSettings
        val type = networkType
        // The dialog is redrawn only when both settings and network type are known. Otherwise it
        // keeps its current content and a warning is logged.
        if (settings != null && type != null) {
            view.showConversationSettingsDialog(settings, type)
            return
        }
        LOGGER.warn(
            "updateConversationSettingsDialogIfShowing: mConversationSettingsDialogShowing && mConversationSettings == null || networkType == null",
            TAG
        )
    }

    private fun prepareForResend(item: MessageListViewItem): MessageListViewItem {
        val state = item.deliveryState()
        val builder: DeliveryState.Builder
        // An item with no delivery state gets a fresh one stamped with nowMillis. A null isMember
        // makes it a guest state. An existing state is used as the builder's starting point
        // instead. markRetry applies in both cases.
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

    private fun showAnnouncements() {
        conversationTag = ConversationTag.ANNOUNCEMENT
        recipientsController.reset()
        val title = stringProvider.getString(R.string.announcements)
        view.setTitle(title)
        updateToolbar()
        val hint = stringProvider.getString(R.string.send_an_announcement)
        composerInput?.setHint(hint)
        composerInput?.update()
        showComposer()
        resetComposer()
        updateMenu()
        updateComposerVisibility()
    }

    private fun copyToCache(uri: Uri) {
        val contentResolver: ContentResolver = Application.getInstance().applicationContext.contentResolver
        // A null descriptor shows the file error and no cache file is created.
        val descriptor: ParcelFileDescriptor? = contentResolver.openFileDescriptor(uri, "r", null)
        if (descriptor != null) {
            val stream = FileInputStream(descriptor.fileDescriptor)
            // The cache file gets a fresh name. sendFile runs only after the whole copy succeeds.
            // Any failure shows the file error, and both streams are closed either way.
            val file = File(Application.getInstance().cacheDir, FileNames.newCacheFileName())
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

    private fun showSupportConversation() {
        contentMode = ContentMode.SHOW_CONVERSATION
        recipientsController.reset()
        bindComposer("000000000000000000000001")
        composerController.clear()
        showComposer()
        refresh()
    }

    private fun getLatestTimestamp(): Long {
        val now = timeProvider.currentTimeMillis()
        // Never earlier than the newest message seen. A new item therefore sorts after existing
        // ones even when the device clock is behind.
        return Math.max(lastMessageTimestamp, now)
    }

    private fun bindComposer(conversationId: String) {
        composerController.setRecipients(recipientsController.currentRecipients())
        composerController.setListener(this)
        onComposerReady()
    }

    private fun secondsUntilNineAm(): Long {
        val time = DateTime(nowMillis)
        val hourOfDay = time.hourOfDay
        val nineAm = time.withTimeAtStartOfDay().withHourOfDay(9)
        // Seconds to the next 9:00 in the default time zone, counted from nowMillis. At exactly
        // 9:00 the target is the next day. At 08:30 this gives 1800. At 10:00 it gives 82800,
        // which is 23 hours.
        val millis = (if (hourOfDay >= 9) nineAm.plusDays(1) else nineAm).millis - time.millis
        return TimeUnit.MILLISECONDS.toSeconds(millis)
    }

    private fun requestLocationPermission() {
        view.hideLocationPrompt()
        // The location prompt is hidden even when permission is already granted. The dialog
        // launches only when it is missing.
        val type = PermissionType.location()
        if (permissionChecker.hasPermission(type)) {
            return
        }
        val bundle: Bundle = PermissionDialogActivity.launchBundleForActivity(
            type,
            R.string.location_permission_title,
            R.string.location_permission_primary_description,
            R.string.location_permission_secondary_description,
            R.string.location_permission_special_instructions,
            R.string.location_permission_positive_button_label,
            R.string.location_permission_negative_button_label,
            R.string.location_permission_disclaimer
        )
        view.startActivity(PermissionDialogActivity::class.java, bundle)
    }

    private fun observeParentReference(conversationId: String, wrappedParentReference: WrappedParentReference) {
        // Clears the previous parent's subscriptions before new ones are added. The opened event
        // is logged before the null-reference return, so it also fires for conversations without a
        // parent.
        parentDisposables.clear()
        parentConversationTracker.reset()
        eventLogger.onConversationOpened(conversationId, userId, currentParentReference()?.locationId())
        val reference = wrappedParentReference.parentReference ?: return
        // Tracking and location observation happen only when the parent carries a location id.
        val locationId = reference.locationId()
        if (locationId != null) {
            parentConversationTracker.track(conversationId, locationId)
            observeLocation(locationId, userId)
        }
        val parentId = reference.id
        // A parent name is looked up only for organization and enterprise account parents. Other
        // types leave parentName as it was.
        if (reference.type == EntityType.ORGANIZATION) {
            organizationRepository.getOrganization(parentId)
                .filterPresent()
                .applySchedulers()
                .subscribeWithLogging { organization ->
                    parentName = organization.name
                    parentName?.let { onParentNameChanged(it) }
                }
                .addTo(parentDisposables)
        } else if (reference.type == EntityType.ENTERPRISE_ACCOUNT) {
            enterpriseAccountRepository.getEnterpriseAccount(parentId)
                .filterPresent()
                .applySchedulers()
                .subscribeWithLogging { enterpriseAccount ->
                    parentName = enterpriseAccount.name
                    parentName?.let { onParentNameChanged(it) }
                }
                .addTo(parentDisposables)
        }
        observeParentPermission(permissionFactory, userId, conversationId, reference.locationId())
            .subscribeWithLogging { allowed: Boolean ->
                onParentPermissionChanged(allowed)
                updateComposerPermissions()
                updateParentHeader()
            }
            .addTo(parentDisposables)
    }

    private fun updateComposerVisibility() {
        // The announcement composer needs all three conditions, and canPost must be exactly true.
        // In the other branch the attachment button is only ever shown, never hidden.
        if (isAnnouncementMode() && isAdmin && canPost == true) {
            view.showAnnouncementComposer()
        } else {
            view.hideAnnouncementComposer()
            view.showInputBar()
            if (canAttachFiles()) {
                view.showAttachmentButton()
            }
        }
    }
}
