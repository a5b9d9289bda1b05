package com.garlelia.android.crew.ui.message

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import api.ApiResult
import chat.typing.CollectionCallback
import app.cardinfo.CardInfoBundle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.recording.RecorderType
import com.garlelia.android.crew.util.NetworkDetector
import app.coworkers2.ComposeControlListener
import app.events3.EventBusHolder
import io.crew.android.models.entity.EntityType
import io.crew.android.models.talvalio.TalvaLio
import io.crew.android.models.message.Message
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import logging.LoggerProvider
import org.apache.commons.lang3.ObjectUtils
import app.entity.metadata.MembershipData
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.org.Organization
import app.persistence.PersistenceCompat
import app.crew.model.EntityReference
import app.data.MetadataLiveData
import app.rx3.RxUtils
import app.rx3.observeOnMainThread
import app.rx3.subscribeFlowableDirect
import app.data.MessageRepository
import app.data.OrganizationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.addons.ListController
import app.addons.SortedItemCallback
import java.util.LinkedList
import java.util.concurrent.TimeUnit
import kotlin.math.max

class MessageListPresenter(
    private val messageListViewItems: MessageViewItemSortedList,
    private val handler: Handler,
    private val infoModel: app.addons.MessageListPresenter,
    private val entity: EntityReference?,
    val currentUserId: String,
    private var deviceDateTimeZone: DateTimeZone,
    @param:ColorInt private var color: Int
) : ListController.ControllerListener, ComposeControlListener {

    constructor(
        context: Context,
        loaderManager: LoaderManager,
        callback: SortedItemCallback<MessageListViewItem>,
        entity: EntityReference?,
        currentUserId: String
    ) : this(context, loaderManager,
            MessageViewItemSortedList(MessageListViewItem::class.java, callback), entity, currentUserId)

    constructor(
        context: Context,
        loaderManager: LoaderManager,
        list: MessageViewItemSortedList,
        entity: EntityReference?,
        currentUserId: String
    ) : this(list, Application.getInstance().handler,
            app.addons.MessageListPresenter(context, currentUserId, entity, loaderManager, list), entity, currentUserId,
            DateTimeZone.getDefault(), -1)

    lateinit var persistenceCompat: PersistenceCompat
    lateinit var conversationMetadataRepository: MetadataLiveData
    lateinit var organizationRepository: OrganizationRepository
    lateinit var messageRepository: MessageRepository

    private val conversationMembershipMap = HashMap<String, MembershipData>()
    private val messageMembershipMap = HashMap<String, MembershipData>()

    private var metadataLiveData: LiveData<out List<MembershipData>>? = null
    private var lastUnreadMetadata: MembershipData? = null
    private var typingItem: MessageListViewItem? = null
    private var headerItem: MessageListViewItem? = null
    private var conversationId: String? = null
    private var zone: DateTimeZone? = null
    private var listener: MessageListCallbacks? = null
    private var lastReadTime: Long? = null

    private var started = false
    private var olderCursor: Long = Long.MAX_VALUE
    private var newerCursor: Long = Long.MAX_VALUE
    private val maxTime = Long.MAX_VALUE

    /**
     * The loader lags behind what the list has loaded. When we reacher a point in the list
     * beyond this point, we need to refresh older messages.
     */
    private var olderLoadThreshold: Long = maxTime

    /**
     * The newest message time of the last page loaded from the network.
     */
    private var oldestLoadedTime: Long = maxTime

    private var reachedEnd = false
    private var reachedStart = false
    private var loadingOlder = false
    private var loadingNewer = false
    private var waitingForNetwork = false
    private var initialized = true

    private var scrolledToBottom = false
    private var scrolledToTop = false
    private val userItem = MessageListViewItem.createLoadingItem(currentUserId, zone,
            deviceDateTimeZone, color)
    private val logger = LoggerProvider.LOGGER.get()
    private val eventBus = EventBusHolder.getBus()
    private val tag = "MsgLstRVModel"
    private var cleared = false
    private var unreadCount = 0
    private var organizationName: String? = null
    private var typingTracker: ListController? = null
    private var selectedMessageId: String? = null

    /**
     * How soon after refresh should we resend refresh command.
     */
    private val refreshDelay = TimeUnit.SECONDS.toMillis(5)

    /**
     * Consecutive message group window.
     *
     * If two consecutive messages fall within this window, we put them into the same group.
     */
    private val groupingWindow = TimeUnit.MINUTES.toMillis(5)

    /**
     * How long should we delay UI updates.
     */
    private val updateDelay = 100L

    private val subscriptions = CompositeDisposable()

    private fun updateMessageMemberships(membershipList: List<MembershipData>) {
        if (membershipList.isEmpty()) {
            return
        }

        var opened = false
        var added: Boolean

        for (membership in membershipList) {
            val currentMetaData = messageMembershipMap[membership.organizationId]
            if (currentMetaData != null) {
                val messageId = currentMetaData.lastActivityMessageId
                if (messageId != null) {
                    val item = messageListViewItems.getByMessageId(messageId.id)
                    if (item != null) {
                        val newItem = item.withoutMessageReader(
                                toTimestampedUserId(currentMetaData))
                        if (!opened) {
                            opened = true
                            messageListViewItems.beginBatchedUpdates()
                        }
                        messageListViewItems.add(newItem)
                    }
                }

                conversationMembershipMap.remove(currentMetaData.organizationId)
                messageMembershipMap.remove(membership.organizationId)
            }
        }

        if (!opened) {
            return
        }

        added = refreshGrouping(true)
        if (added) {
            messageListViewItems.endBatchedUpdates()
        }
    }

    private fun removeMessages(messageList: Collection<Message>) {
        if (messageList.isEmpty()) {
            return
        }

        var updated = false
        var opened = false

        for (message in messageList) {
            if (!TextUtils.isEmpty(message.id)) {
                val itemToRemove = messageListViewItems.getByMessageId(message.id)
                if (itemToRemove != null) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }
                    if (messageListViewItems.remove(itemToRemove)) {
                        updated = true
                        val replyingItems = ArrayList<MessageListViewItem>()
                        val messageItems = messageListViewItems.getMessageItems()
                        if (messageItems != null) {
                            for (messageListViewItem in messageItems) {
                                val replyItem = messageListViewItem.message.replyingMessageId
                                if (replyItem != null && TextUtils.equals(replyItem.id, message.id)) {
                                    replyingItems.add(messageListViewItem)
                                    updated = true
                                }
                            }
                        }

                        for (replyingItem in replyingItems) {
                            messageListViewItems.remove(replyingItem)
                        }

                        updated = true
                    }
                }
            }

            val clientId = message.fromClientId
            if (!TextUtils.isEmpty(clientId) && clientId != null) {
                val itemToRemove = messageListViewItems.getByClientId(clientId)
                if (itemToRemove != null) {
                    if (messageListViewItems.remove(itemToRemove)) {
                        updated = true
                    }
                }
            }

            if (TextUtils.equals(message.id, selectedMessageId)) {
                opened = clearSelection(opened)
            }
        }

        if (updated) {
            opened = refreshGrouping(opened)
        }

        if (opened) {
            messageListViewItems.endBatchedUpdates()
        }
    }

    private fun updateConversationMemberships(membershipList: List<MembershipData>) {
        if (membershipList.isEmpty()) {
            return
        }

        var opened = false

        for (membership in membershipList) {
            if (isOtherConversation(membership.lastAcceptedOptInPolicyId)) {
                continue
            }

            val existingMetadata = conversationMembershipMap[membership.organizationId]
            if (existingMetadata != null && existingMetadata.updatedAt >= membership.updatedAt) {
                continue
            }

            if (TextUtils.equals(currentUserId, membership.organizationId)) {
                val cutOff = membership.conversationCutOff
                opened = removeItemsBefore(cutOff ?: 0L, opened)
            }

            opened = applyMembership(membership, opened)
        }

        if (opened) {
            opened = refreshGrouping(true)
            if (opened) {
                messageListViewItems.endBatchedUpdates()
            }
        }
    }

    private fun upsertMessages(messageList: Collection<Message>) {
        if (messageList.isEmpty()) {
            return
        }

        val notFoundMessages = HashSet<Message>()
        var opened = false

        for (message: Message in messageList) {
            if (message.conversationId == null) {
                continue
            }

            if (isOtherConversation(message.conversationId?.id)) {
                continue
            }

            val type = message.type
            if (type != null) {
                if (!type.isSupported()) {
                    continue
                }

                val talvaLio = message.talvaLio
                if (talvaLio != null
                        && (talvaLio.storyType == TalvaLio.StoryType.GROUP_WELCOME
                                || talvaLio.bannerType != null)
                        && cleared) {
                    continue
                }

                var messageListViewItem = toViewItem(message)
                val indexOfItem = messageListViewItems.indexOf(messageListViewItem)
                if (indexOfItem == -1) {
                    notFoundMessages.add(message)
                } else {
                    val oldItem = messageListViewItems[indexOfItem]
                    messageListViewItem = copyStateFrom(messageListViewItem, oldItem)
                }

                val selectedMessageId = selectedMessageId
                if (selectedMessageId != null) {
                    if (TextUtils.equals(selectedMessageId, message.id)) {
                        if (message.userDeleted) {
                            opened = clearSelection(opened)
                            this.selectedMessageId = null
                        }

                        messageListViewItem = messageListViewItem.withSelectionState(
                                MessageListViewItem.SelectionState.EMPHASIZED)
                    } else {
                        messageListViewItem = messageListViewItem.withSelectionState(
                                MessageListViewItem.SelectionState.DEEMPHASIZED)
                    }
                }

                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }

                messageListViewItems.add(messageListViewItem)
            }
        }

        if (opened) {
            if (applyLastUnread(true)) {
                if (refreshGrouping(true)) {
                    messageListViewItems.endBatchedUpdates()
                }
            }
        }

        if (notFoundMessages.isNotEmpty()) {
            listener?.onMessagesNotFound(notFoundMessages)
        }
    }

    private fun onMetadataLoaded(metadataList: List<MembershipData>) {
        if (metadataList.isEmpty()) {
            return
        }

        if (!started) {
            return
        }

        var opened = false

        for (membership in metadataList) {
            if (TextUtils.equals(currentUserId, membership.organizationId)
                    && (lastUnreadMetadata == null
                            || lastUnreadMetadata!!.updatedAt < membership.updatedAt)) {
                lastUnreadMetadata = membership
                val cutOff = membership.conversationCutOff
                if (cutOff != null) {
                    opened = removeItemsBefore(cutOff, opened)
                }
            }

            opened = applyMembership(membership, opened)
        }

        val lastUnread = lastUnreadMetadata
        if (listener != null && lastUnread != null
                && (lastUnread.lastActivityMessageId != null
                        || lastUnread.lastReadMessageId != null)) {
            val unreadMentions = lastUnread.unreadMentionCount
            val unreadCount = lastUnread.unreadMessageCount
            val lastReadTimeMillis = lastUnread.lastReadMessageAt
            val lastSentTimeMillis = lastUnread.lastSentMessageAt
            if (lastReadTimeMillis != null || lastSentTimeMillis != null) {
                var readTime = 0L
                if (lastSentTimeMillis != null) {
                    readTime = max(0L, lastSentTimeMillis)
                }

                if (lastReadTimeMillis != null) {
                    readTime = max(readTime, lastReadTimeMillis)
                }

                if (readTime != 0L && unreadMentions != 0) {
                    lastReadTime = readTime
                    listener?.onUnreadUpdated(unreadMentions, readTime, unreadCount)

                    var didSchedule = false
                    if (olderCursor > readTime && !reachedEnd && !loadingOlder) {
                        loadingOlder = true
                        loadOlderMessages()
                        didSchedule = true
                    }

                    if (newerCursor > readTime && !reachedStart && !loadingNewer) {
                        loadingNewer = true
                        loadNewerMessages()
                        didSchedule = true
                    }

                    if (didSchedule) {
                        scheduleRefresh()
                    }
                }
            }
        }

        opened = applyLastUnread(opened)
        if (opened) {
            opened = refreshGrouping(true)
            if (opened) {
                messageListViewItems.endBatchedUpdates()
            }
        }
    }

    private fun onNetworkMessages(messageList: Collection<Message>) {
        loadingNewer = false
        scheduleRefresh()

        if (messageList.isEmpty()) {
            reachedStart = true
            return
        }

        logger.info("MessagesLoadedFromNetwork: received ${messageList.size} messages from network loader")

        var newestMessageTime = Long.MIN_VALUE
        val filteredItems = LinkedList<Message>()

        for (message: Message in messageList) {
            if (isOtherConversation(message.conversationId?.id)) {
                continue
            }

            if (message.createdAt > newestMessageTime) {
                newestMessageTime = message.createdAt
            }

            if (message.createdAt < newerCursor) {
                newerCursor = message.createdAt
            }

            val messageType = message.type
            if (messageType == Message.MessageType.UNKNOWN) {
                filteredItems.add(message)
            } else {
                if (messageType != null) {
                    if (messageType.isSupported()) {
                        filteredItems.add(message)
                    }
                }
            }
        }

        if (messageList.size < 40) {
            reachedStart = true
        }

        oldestLoadedTime = newestMessageTime

        val lastReadTime = lastReadTime
        if (lastReadTime != null) {
            if (!reachedStart && !waitingForNetwork) {
                if (started) {
                    if (lastReadTime < newerCursor) {
                        if (networkType == NetworkDetector.NetworkType.NONE) {
                            waitingForNetwork = true
                        } else {
                            loadingNewer = true
                            loadNewerMessages()
                        }
                    }
                }
            }
        }
    }

    @CheckResult
    private fun removeItemsBefore(cutOff: Long, batchUpdateStarted: Boolean): Boolean {
        var opened = batchUpdateStarted
        if (messageListViewItems.size() == 0) {
            return opened
        }

        var i = 0
        while (i < messageListViewItems.size()) {
            val item = messageListViewItems[i]
            if (item.isQuickMessage || item.isWelcome) {
                i++
                continue
            }

            if (item.message.createdAt <= cutOff) {
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }
                messageListViewItems.remove(item)
                continue
            }

            i++
        }

        return opened
    }

    @CheckResult
    private fun clearSelection(batchUpdateStarted: Boolean): Boolean {
        var opened = batchUpdateStarted
        if (TextUtils.isEmpty(selectedMessageId)) {
            return opened
        }

        this.selectedMessageId = null
        val size = messageListViewItems.size()
        for (i in 0 until size) {
            val item = messageListViewItems[i]
            val newItem = item.withSelectionState(MessageListViewItem.SelectionState.NORMAL)

            if (item !== newItem) {
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        return opened
    }

    /**
     * Checks if the group update should be done (we don't include the current user for example).
     */
    private fun needsGroupUpdate(viewItem: MessageListViewItem, membership: MembershipData): Boolean {
        val lastActivityId = membership.lastActivityMessageId?.id
        val userId = membership.organizationId
        val message = viewItem.message

        if (lastActivityId != null && TextUtils.equals(message.id, lastActivityId)
                && !TextUtils.equals(message.fromId?.id, userId)
                && !TextUtils.equals(currentUserId, userId)) {
            return true
        }

        return false
    }

    private fun isOtherConversation(conversationId: String?): Boolean {
        return !TextUtils.isEmpty(this.conversationId) &&
                !TextUtils.equals(conversationId, this.conversationId)
    }

    /**
     * Checks if the current messages needs a separator from the previous message. Or in other
     * words if it breaks the grouping of messages.
     */
    private fun needsSeparator(previousType: Message.MessageType?, previousId: String?,
                               previousShowTimestamp: Boolean,
                               currentMessage: Message): Boolean {
        if (currentMessage.isPendingFromClient()) {
            return true
        }

        val sameSender = !TextUtils.equals(previousId, currentMessage.fromId?.id)
        val sameType = currentMessage.type != previousType
        return previousShowTimestamp || sameSender || sameType
    }

    /**
     * Updates the sender profile picture. It's similar to separator (grouping), however some items
     * should be displayed regardless.
     */
    private fun shouldShowSender(buffer: Boolean, previousShowTimestamp: Boolean,
                                 previousType: Message.MessageType?, previousId: String?,
                                 message: Message): Boolean {

        if (message.isFromUser(currentUserId)) {
            // we don't show a sender profile picture for the user's messages
            return false
        }

        if (message.type == Message.MessageType.FEED_STORY) {
            return false
        }

        // Pending messages don't show the sender
        if (message.isPendingFromClient()) {
            return false
        }

        // The buffer item always shows the sender
        if (buffer) {
            return true
        }

        val sameSender = !TextUtils.equals(previousId, message.fromId?.id)
        val sameType = message.type != previousType

        return previousShowTimestamp || sameSender || sameType || message.hasMedia()
                && previousType !== Message.MessageType.TEXT
    }

    private fun endOfDayMillis(createdAt: Long): Long {
        return DateTime(createdAt, deviceDateTimeZone)
                .withTimeAtStartOfDay()
                .plusDays(1)
                .minusMillis(1)
                .millis
    }

    private fun toTimestampedUserId(membership: MembershipData): MessageListViewItem.TimestampedUserId {
        if (membership.lastActivityMessageId == null) {
            throw IllegalStateException("Provided metadata has no `lastActivityMessageReferenceId`")
        }

        val lastReadMessageAt = membership.lastReadMessageAt
        val timestamp = lastReadMessageAt ?: 0L
        return MessageListViewItem.TimestampedUserId(membership.organizationId, timestamp)
    }

    fun addMessages(messages: List<Message>) {
        if (messages.isEmpty()) {
            return
        }

        handler.post {
            var opened = false

            for (message: Message in messages) {
                val hasId = !TextUtils.isEmpty(message.id)
                val hasFromClientId = !TextUtils.isEmpty(message.fromClientId)
                var oldItem: MessageListViewItem? = null

                if (hasId) {
                    oldItem = messageListViewItems.getByMessageId(message.id)
                }

                if (oldItem == null && hasFromClientId) {
                    val clientId = message.fromClientId
                    if (clientId != null) {
                        oldItem = messageListViewItems.getByClientId(clientId)
                    }
                }

                val newItem = toViewItem(message)
                if (oldItem == null) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }
                    messageListViewItems.add(newItem)
                } else if (oldItem.message.updatedAt < message.updatedAt) {
                    val item = copyStateFrom(newItem, oldItem)
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }
                    messageListViewItems.add(item)
                }
            }

            if (opened) {
                if (refreshGrouping(true)) {
                    messageListViewItems.endBatchedUpdates()
                }
            }
        }
    }

    private fun getOrganizationIdFromEntity(): String? {
        return if (entity?.entityType == EntityType.ORGANIZATION) entity.id else null
    }

    init {
        Application.getInstance().component.inject(this)
        val orgId = getOrganizationIdFromEntity()
        if (orgId != null) {
            typingTracker = ListController(orgId)
        }
    }

    @CheckResult
    private fun copyStateFrom(newItem: MessageListViewItem, oldItem: MessageListViewItem): MessageListViewItem {
        var messageListViewItem = newItem
        if (oldItem.lastMessageDivider) {
            messageListViewItem = messageListViewItem.withLastMessageDivider()
        }

        if (oldItem.wasEverPressed) {
            messageListViewItem = messageListViewItem.withPressedState()
        }

        return messageListViewItem
    }

    private fun attachGroupInfo(viewItem: MessageListViewItem): MessageListViewItem {
        val messageReaderUserIds = HashSet<MessageListViewItem.TimestampedUserId>()
        var groupItem = viewItem

        conversationMembershipMap.values.forEach {
            if (it.lastActivityMessageId == null) {
                return@forEach
            }

            if (needsGroupUpdate(viewItem, it)) {
                messageReaderUserIds.add(toTimestampedUserId(it))
            }
        }

        if (messageReaderUserIds.isNotEmpty()) {
            groupItem = viewItem.withMessageReaders(messageReaderUserIds)
        }

        return infoModel.hydrate(groupItem)
    }

    @CheckResult
    private fun refreshGrouping(batchUpdateStarted: Boolean): Boolean {
        var opened = batchUpdateStarted
        var lastIndex = messageListViewItems.size() - 1
        if (lastIndex == -1) {
            return opened
        }

        val intermediateItem = messageListViewItems[0]

        if (lastIndex == 0) {
            if (!intermediateItem.isTyping && !intermediateItem.isQuickMessage
                    && !intermediateItem.isTombstone && !intermediateItem.isLoadingItem
                    && !intermediateItem.isAcceptanceRequired) {
                val testItem = intermediateItem.withRoundedEdge().withTimestamp()
                val updatedOldItem = if (shouldShowSender(true,
                                true, null, null, testItem.message)) {
                    testItem.withSenderAvatar()
                } else {
                    testItem.withoutSenderAvatar()
                }

                if (updatedOldItem !== intermediateItem) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }

                    messageListViewItems.updateItemAt(0, updatedOldItem)
                    return true
                }
            }

            return opened
        }

        if (lastIndex == 1 && (intermediateItem.isTyping || intermediateItem.isTombstone
                        || intermediateItem.isAcceptanceRequired) && messageListViewItems[1].isLoadingItem) {
            return opened
        }

        if (messageListViewItems[lastIndex].isLoadingItem) {
            --lastIndex
        }

        // start (first items)
        val firstViewItem = messageListViewItems[0]
        val secondViewItem = if (messageListViewItems.size() > 2) messageListViewItems[1] else null
        var startIndex = 0

        if (firstViewItem.isTyping) {
            startIndex++
        }

        if (firstViewItem.isTombstone) {
            startIndex++

            if (secondViewItem != null && secondViewItem.isTyping) {
                startIndex++
            }
        }

        if (firstViewItem.isAcceptanceRequired) {
            startIndex++

            if (secondViewItem != null && secondViewItem.isTyping) {
                startIndex++
            }
        }

        if (lastIndex == startIndex) {
            val oldItem = messageListViewItems[startIndex]
            val newItem = oldItem.withRoundedEdge().withTimestamp()
            if (newItem !== oldItem) {
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }

                messageListViewItems.updateItemAt(startIndex, newItem)
                return true
            }

            return opened
        }

        // show timestamp logic (time)
        var previousTimestamp = 0L
        var previousEndOfDay = 0L

        if (startIndex <= lastIndex) {
            var i = lastIndex

            while (true) {
                val item = messageListViewItems[i]
                val message = item.message
                val createdAt = message.createdAt
                val isFirst = i == startIndex
                val newMessage = createdAt > previousEndOfDay
                val longDifference = createdAt - previousTimestamp > groupingWindow
                val isDivider = item.lastMessageDivider
                val wasEverPressed = item.wasEverPressed
                var updatedOldItem: MessageListViewItem

                if (isFirst || isDivider || newMessage || longDifference || wasEverPressed) {
                    updatedOldItem = item.withTimestamp()
                } else {
                    updatedOldItem = item.withoutTimestamp()
                }

                if (item !== updatedOldItem) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }

                    messageListViewItems.updateItemAt(i, updatedOldItem)
                }

                previousEndOfDay = endOfDayMillis(createdAt)
                previousTimestamp = createdAt

                if (i == startIndex) {
                    break
                }

                i--
            }
        }

        // margin logic (separator, margin, other)
        if (startIndex <= lastIndex) {
            var i = lastIndex
            var previousMessageType: Message.MessageType? = null
            var previousSender: String? = null

            while (true) {
                val oldItem = messageListViewItems[i]
                val message = oldItem.message
                val isLast = i == lastIndex
                val showTimestamp = oldItem.timestamp
                val lastMessageDivider = oldItem.lastMessageDivider
                val isTalvaLio = message.type === Message.MessageType.FEED_STORY
                val showAvatar = shouldShowSender(isLast, showTimestamp,
                        previousMessageType, previousSender, message)
                var updatedItem = if (showAvatar)
                    oldItem.withSenderAvatar()
                else
                    oldItem.withoutSenderAvatar()

                if (!showTimestamp && !lastMessageDivider
                        && (!TextUtils.equals(message.fromId?.id, previousSender) || isTalvaLio
                                || showAvatar)) {
                    updatedItem = updatedItem.withFullSizedTopMargin()
                } else {
                    updatedItem = updatedItem.withoutFullSizedTopMargin()
                }

                if (oldItem !== updatedItem) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }
                    messageListViewItems.updateItemAt(i, updatedItem)
                }

                previousMessageType = message.type
                previousSender = message.fromId?.id

                if (i == startIndex) {
                    break
                }
                i--
            }
        }

        // Adds bubble edges.
        val lastOldItem = messageListViewItems[lastIndex]
        if (lastIndex == startIndex + 1) {
            val updatedLastItem = lastOldItem.withRoundedEdge()
            if (updatedLastItem !== lastOldItem) {
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }

                messageListViewItems.updateItemAt(lastIndex, updatedLastItem)
            }

            return opened
        }

        // Items are logically grouped into chunks, and each chunk is wrapped into one rounded group.
        // The first and the last item of each chunk needs to have appropriate rounded corner.

        var previousViewItem = messageListViewItems[lastIndex - 1]
        var previousMessageType = previousViewItem.message.type
        var previousSender = previousViewItem.message.fromId?.id
        var viewItem = lastOldItem

        if (startIndex + 1 <= lastIndex) {
            var i = lastIndex

            while (true) {
                val message = viewItem.message
                val newViewItem: MessageListViewItem

                if (needsSeparator(previousMessageType, previousSender,
                                previousViewItem.timestamp, message)) {
                    newViewItem = viewItem.withRoundedEdge()
                } else {
                    newViewItem = viewItem.withoutRoundedEdge()
                }

                if (viewItem !== newViewItem) {
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }

                    messageListViewItems.updateItemAt(i, newViewItem)
                }

                if (i == startIndex + 1) {
                    // The first item of the list always gets a rounded edge.
                    val updatedViewItem = previousViewItem.withRoundedEdge()
                    if (updatedViewItem !== previousViewItem) {
                        if (!opened) {
                            opened = true
                            messageListViewItems.beginBatchedUpdates()
                        }

                        messageListViewItems.updateItemAt(startIndex, updatedViewItem)
                    }

                    return opened
                }

                val nextPreviousItem = messageListViewItems[i - 2]
                previousMessageType = nextPreviousItem.message.type
                previousSender = nextPreviousItem.message.fromId?.id
                i--
                viewItem = previousViewItem
                previousViewItem = nextPreviousItem
            }
        }

        return opened
    }

    private fun updateUserItem() {
        if (loadingOlder || loadingNewer) {
            messageListViewItems.add(userItem)
        } else {
            messageListViewItems.remove(userItem)
        }
    }

    private fun scheduleRefresh() {
        handler.removeCallbacks(updateRunnable)
        handler.postDelayed(updateRunnable, updateDelay)
    }

    private val messagesCallback = object : CollectionCallback<Message> {
        override fun onCollection(messages: Collection<Message>) {
            if (!started) {
                return
            }

            var first = false
            if (firstLoad) {
                first = true
                firstLoad = false
            }

            loadingOlder = false

            if (messages.isEmpty()) {
                reachedEnd = true
                if (first) {
                    listener?.onEmptyLoad()
                }
                updateUserItem()
                return
            }

            var newestMessageTime = Long.MIN_VALUE
            var created = false
            var opened = false

            for (message in messages) {
                if (isOtherConversation(message.conversationId?.id)) {
                    continue
                }

                if (message.createdAt > newestMessageTime) {
                    newestMessageTime = message.createdAt
                }

                if (message.createdAt < olderCursor) {
                    olderCursor = message.createdAt
                }

                val type = message.type
                if (type != null) {
                    val isSupported = type.isSupported()
                    if (!isSupported) {
                        continue
                    }

                    val storyType = message.talvaLio?.storyType
                    if (storyType == TalvaLio.StoryType.GROUP_WELCOME && cleared) {
                        continue
                    }

                    val messageListViewItem = toViewItem(message)

                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }

                    messageListViewItems.add(messageListViewItem)
                    created = true
                }
            }

            if (messages.size < 40) {
                reachedEnd = true
            }

            olderLoadThreshold = newestMessageTime

            if (opened) {
                opened = refreshGrouping(applyLastUnread(true))
            }

            if (created) {
                listener?.onMessagesLoaded(newestMessageTime)
            } else {
                listener?.onEmptyLoad()
            }

            updateUserItem()

            val membershipData = conversationMembershipMap[currentUserId]
            val cutOff = membershipData?.conversationCutOff
            if (cutOff != null) {
                opened = removeItemsBefore(cutOff, opened)
            }

            if (opened) {
                messageListViewItems.endBatchedUpdates()
            }

            val lastReadTime = lastReadTime
            if (lastReadTime != null && !reachedEnd && started &&
                    lastReadTime < olderCursor) {
                loadingOlder = true
                loadOlderMessages()
            }

            if (created) {
                removeWelcomeItem()
            }
        }
    }

    private fun loadOlderMessages() {
        val convId = conversationId ?: return
        val single = messageRepository.getMessagesPage(convId, olderCursor, 40)
                .toFlowable()
                .firstOrError()
        RxUtils.subscribeSingle(single) { messagesCallback.onCollection(it) }.addTo(subscriptions)
    }

    @CheckResult
    private fun applyLastUnread(batchUpdateStarted: Boolean): Boolean {
        var opened = batchUpdateStarted
        val unreadMetadata = lastUnreadMetadata

        if (unreadMetadata == null) {
            return opened
        }

        if (messageListViewItems.size() == 0) {
            if (!firstLoad) {
                this.lastUnreadMetadata = null
            }

            return opened
        }

        if (unreadMetadata.unreadMentionCount == 0) {
            this.lastUnreadMetadata = null
            return opened
        }

        val messageId = unreadMetadata.lastActivityMessageId

        var currentUnread = if (messageId != null) {
            messageId.id
        } else {
            val lastReadMessageId = unreadMetadata.lastReadMessageId
            if (lastReadMessageId != null) {
                lastReadMessageId.id
            } else {
                this.lastUnreadMetadata = null
                return opened
            }
        }

        val unreadItem = messageListViewItems.getByMessageId(currentUnread)
        if (unreadItem != null) {
            val unreadIndex = messageListViewItems.indexOf(unreadItem)
            if (unreadIndex == 0) {
                this.lastUnreadMetadata = null
                return opened
            }

            val previousIndex = unreadIndex - 1
            val previousItem = messageListViewItems[previousIndex]

            if (previousItem.isDeleted()) {
                return opened
            }

            this.lastUnreadMetadata = null
            val newItem = previousItem.withLastMessageDivider()

            if (newItem !== previousItem) {
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }

                messageListViewItems.updateItemAt(previousIndex, newItem)
            }

            listener?.onUnreadCleared(newItem.message.id)
            return opened
        }

        return opened
    }

    private var firstLoad = true

    private fun setConversationIdInternal(conversationId: String) {
        if (TextUtils.isEmpty(conversationId)) {
            throw IllegalArgumentException("conversationId cannot be blank")
        }

        this.conversationId = conversationId
        loadOlderMessages()
        loadingOlder = true

        loadNewerMessages()
        loadingNewer = true

        scheduleRefresh()
    }

    @CheckResult
    private fun applyMembership(membership: MembershipData, batchUpdateStarted: Boolean): Boolean {
        var opened = batchUpdateStarted
        val oldValue = conversationMembershipMap[membership.organizationId]
        val oldMessageId = oldValue?.lastActivityMessageId?.id

        if (oldValue != null && oldMessageId != null &&
                (ObjectUtils.notEqual(oldMessageId, membership.lastActivityMessageId?.id)
                        || oldValue.lastReadMessageAt != membership.lastReadMessageAt)
                && oldValue.lastActivityMessageId != null) {
            val messageItem = messageListViewItems.getByMessageId(oldMessageId)
            if (messageItem != null) {
                val newItem = messageItem.withoutMessageReader(toTimestampedUserId(oldValue))
                if (!opened) {
                    opened = true
                    messageListViewItems.beginBatchedUpdates()
                }
                messageListViewItems.add(newItem)
            }
        }

        val messageId = membership.lastActivityMessageId?.id
        if (messageId != null) {
            val messageItem = messageListViewItems.getByMessageId(messageId)
            if (messageItem != null) {
                if (needsGroupUpdate(messageItem, membership)) {
                    val newItem = infoModel.hydrate(messageItem
                            .withMessageReader(toTimestampedUserId(membership)))
                    if (!opened) {
                        opened = true
                        messageListViewItems.beginBatchedUpdates()
                    }
                    messageListViewItems.add(newItem)
                }
            }
        }

        conversationMembershipMap[membership.organizationId] = membership
        messageMembershipMap[membership.organizationId] = membership
        return opened
    }

    private fun loadNewerMessages() {
        val convId = conversationId ?: return
        val single = messageRepository.getMessagesFromServer(convId, newerCursor)
        RxUtils.subscribeSingle(single, { result: ApiResult<List<Message>> ->
            if (result.isSuccess()) {
                result.getData()?.let { messages ->
                    val sortedMessages = messages.sortedWith(MessageTimeComparator())
                    onNetworkMessages(sortedMessages)
                }
            } else {
                if (networkType == NetworkDetector.NetworkType.NONE || !started) {
                    loadingNewer = false
                    waitingForNetwork = true
                } else {
                    handler.postDelayed(refreshRunnable, refreshDelay)
                }

                scheduleRefresh()
            }
        }).addTo(subscriptions)
    }

    val itemCount: Int
        get() = messageListViewItems.size()

    fun reinsertItem(viewItem: MessageListViewItem) {
        messageListViewItems.remove(viewItem)
        viewItem.message.replyingMessageId = null
        messageListViewItems.add(viewItem)
    }

    fun setOrganization(organization: Organization) {
        if (TextUtils.equals(organizationName, organization.name)) {
            return
        }

        organizationName = organization.name
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        messageListViewItems.beginBatchedUpdates()
        for (i in 0 until size) {
            val oldItem = messageListViewItems[i]
            val newItem = oldItem.withOrgName(organizationName)
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        messageListViewItems.endBatchedUpdates()
    }

    fun switchConversation(conversationId: String): Boolean {
        if (TextUtils.isEmpty(conversationId)) {
            throw IllegalStateException("conversationId cannot be empty: $conversationId")
        }

        if (TextUtils.equals(this.conversationId, conversationId)) {
            return false
        }

        // Empties everything
        reset()

        this.conversationId = conversationId
        infoModel.bindConversation(conversationId)
        metadataLiveData?.removeObserver(metadataObserver)
        metadataLiveData = conversationMetadataRepository.observeConversationMetadata(conversationId)
        metadataLiveData?.observeForever(metadataObserver)
        return true
    }

    fun markScrolledToBottom() {
        if (scrolledToBottom) {
            return
        }

        scrolledToBottom = true
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        messageListViewItems.beginBatchedUpdates()
        for (i in 0 until size) {
            val oldItem = messageListViewItems[i]
            val newItem = oldItem.withLocationConversation()
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        messageListViewItems.endBatchedUpdates()
    }

    fun setDeviceTimeZone(deviceDateTimeZone: DateTimeZone) {
        if (this.deviceDateTimeZone == deviceDateTimeZone) {
            return
        }

        this.deviceDateTimeZone = deviceDateTimeZone
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        messageListViewItems.beginBatchedUpdates()
        for (i in 0 until size) {
            val oldItem = messageListViewItems[i]
            val newItem = oldItem.withDeviceDateTimeZone(deviceDateTimeZone)
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        messageListViewItems.endBatchedUpdates()
    }

    fun markScrolledToTop() {
        if (scrolledToTop) {
            return
        }

        scrolledToTop = true
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        var started = false
        val lastIndex = size - 1
        val startIndex = max(lastIndex - 1, 0)

        for (i in startIndex..lastIndex) {
            val oldItem = messageListViewItems[i]
            if (!oldItem.isGroupWelcome()) {
                continue
            }

            val newItem = oldItem.withoutLocationConversation()
            if (oldItem !== newItem) {
                // we may need to refresh grouping
                started = true
                messageListViewItems.beginBatchedUpdates()
                messageListViewItems.updateItemAt(i, newItem)
            }

            break
        }

        if (started) {
            if (refreshGrouping(true)) {
                messageListViewItems.endBatchedUpdates()
            }
        }
    }

    private val refreshRunnable = Runnable {
        loadingNewer = true
        loadNewerMessages()
        scheduleRefresh()
    }

    private val updateRunnable = Runnable { updateUserItem() }

    private val metadataObserver = object : Observer<List<MembershipData>> {
        override fun onChanged(metadatas: List<MembershipData>) {
            if (metadatas.isNotEmpty()) {
                onMetadataLoaded(metadatas)
                metadataLiveData?.removeObserver(this)
            }
        }
    }

    private var networkType = NetworkDetector.NetworkType.NONE
    fun setNetworkType(networkType: NetworkDetector.NetworkType) {
        if (this.networkType == networkType) {
            return
        }

        this.networkType = networkType
        if (networkType == NetworkDetector.NetworkType.NONE) {
            return
        }

        if (waitingForNetwork) {
            loadNewerMessages()
            loadingNewer = true
            waitingForNetwork = false
        }
    }

    fun setZone(zone: DateTimeZone?) {
        if (this.zone == zone) {
            return
        }

        this.zone = zone
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        messageListViewItems.beginBatchedUpdates()
        for (i in 0 until size) {
            val oldItem = messageListViewItems[i]
            val newItem = oldItem.withOrgDateTimeZone(zone)
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        messageListViewItems.endBatchedUpdates()
    }

    fun toViewItem(message: Message): MessageListViewItem {
        var hasDraft = false
        if (!(message.text == null || message.type !== Message.MessageType.TEXT)) {
            hasDraft = hasDraft()
        }

        val messageListViewItem = MessageListViewItem(message, currentUserId, entity, zone,
                deviceDateTimeZone, false, false,
                false, false, false,
                true, false, scrolledToBottom, scrolledToTop,
                unreadCount, organizationName, color, setOf(RecorderType.AUDIO), null,
                initialized, null, hasDraft)

        return attachGroupInfo(messageListViewItem)
    }

    interface IndexCallback {
        fun onIndex(index: Int)
    }

    fun findIndexBeforeTime(createdAt: Long, messageFoundCallback: IndexCallback) {
        val size = messageListViewItems.size()
        var resultIndex = 0

        // First item that is not newer than the given time.
        while (resultIndex < size && messageListViewItems[resultIndex].message.createdAt > createdAt) {
            resultIndex++
        }

        if (resultIndex < size) {
            messageFoundCallback.onIndex(resultIndex)
        } else {
            messageFoundCallback.onIndex(size - 1)
        }
    }

    fun stopObserving() {
        if (clearSelection(false)) {
            messageListViewItems.endBatchedUpdates()
        }
    }

    interface MessageIndexCallback {
        fun onFound(index: Int)
        fun onFallback(index: Int)
    }

    fun findIndexOfUnread(oldestUnreadMessageId: String, createdAt: Long,
                          messageFoundCallback: MessageIndexCallback
    ) {
        val messageItem = messageListViewItems.getByMessageId(oldestUnreadMessageId)

        if (messageItem != null) {
            messageFoundCallback.onFound(messageListViewItems.indexOf(messageItem))
            return
        }

        val size = messageListViewItems.size()
        var resultIndex = 0

        // First item that is not newer than the given time.
        while (resultIndex < size && messageListViewItems[resultIndex].message.createdAt > createdAt) {
            resultIndex++
        }

        if (resultIndex < size) {
            messageFoundCallback.onFallback(resultIndex)
        } else {
            messageFoundCallback.onFallback(size - 1)
        }
    }

    fun setColor(@ColorInt color: Int) {
        if (this.color == color) {
            return
        }

        this.color = color

        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        messageListViewItems.beginBatchedUpdates()
        for (i in 0 until size) {
            val oldItem = messageListViewItems[i]
            val newItem = oldItem.withPopupBackgroundColor(this.color)
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }
        }

        messageListViewItems.endBatchedUpdates()
    }

    fun findPositionOfMessage(oldestUnreadMessageId: String, messageFoundCallback: IndexCallback) {
        val messageItem = messageListViewItems.getByMessageId(oldestUnreadMessageId)

        if (messageItem != null) {
            messageFoundCallback.onIndex(messageListViewItems.indexOf(messageItem))
        } else {
            messageFoundCallback.onIndex(messageListViewItems.size() - 1)
        }
    }

    fun updateItem(updatedMessageId: String) {
        val oldItem = messageListViewItems.getByMessageId(updatedMessageId) ?: return
        val cardInfoBundle = oldItem.cardInfo ?: return

        if (!cardInfoBundle.isExpanded) {
            return
        }

        // Clear the expanded flag.
        val newCardInfoBundle = CardInfoBundle.CardInfoBundleBuilder(
                cardInfoBundle).clearExpanded().build()
        val newItem = oldItem.withCardInfo(newCardInfoBundle)

        if (oldItem === newItem) {
            return
        }

        postItemUpdate(newItem)
    }

    fun getItemAt(position: Int): MessageListViewItem {
        val viewItem = messageListViewItems[position]

        if (TextUtils.isEmpty(conversationId)) {
            return viewItem
        }

        val createdAt = viewItem.message.createdAt
        var refresh = false

        // Load newer
        if (createdAt <= oldestLoadedTime && !loadingNewer && !reachedStart &&
                !waitingForNetwork) {
            refresh = true
            loadingNewer = true
            loadNewerMessages()
        }

        // Load older
        if (createdAt <= olderLoadThreshold && !loadingOlder && !reachedEnd) {
            refresh = true
            loadingOlder = true
            loadOlderMessages()
        }

        if (refresh) {
            scheduleRefresh()
        }

        return viewItem
    }

    val conversationIdValue: String
        get() = conversationId ?: ""

    fun postItemUpdate(updatedItem: MessageListViewItem) {
        handler.post { messageListViewItems.add(updatedItem) }
    }

    fun setListener(listener: MessageListCallbacks) {
        this.listener = listener
    }

    override fun onCountChanged(count: Int) {
        if (unreadCount == count) {
            return
        }

        unreadCount = count
        val size = messageListViewItems.size()
        if (size == 0) {
            return
        }

        val lastIndex = size - 1
        val startIndex = max(lastIndex - 1, 0)

        for (i in startIndex..lastIndex) {
            val oldItem = messageListViewItems[i]
            if (!oldItem.isGroupWelcome()) {
                continue
            }

            val newItem = oldItem.withOrgMemberCount(count)
            if (oldItem !== newItem) {
                messageListViewItems.updateItemAt(i, newItem)
            }

            break
        }
    }

    override fun onTimeTick(time: Long) {
        infoModel.onTimeTick(time)
    }

    /**
     * Adds remove later to post.
     */
    fun removeItemLater(messageListViewItem: MessageListViewItem) {
        handler.post { messageListViewItems.remove(messageListViewItem) }
    }

    fun addMessage(message: Message) {
        addMessages(listOf(message))
    }

    fun addHeaderItem() {
        headerItem = attachGroupInfo(MessageListViewItem.createTombstoneItem(currentUserId, zone,
                deviceDateTimeZone, color))
        messageListViewItems.add(headerItem!!)
    }

    fun addTypingItem(typingUserId: String) {
        typingItem = attachGroupInfo(MessageListViewItem.createTypingItem(currentUserId,
                typingUserId, zone, deviceDateTimeZone, color))
        messageListViewItems.add(typingItem!!)
    }

    fun addWelcomeItem(titleText: String, contentText: String, type: TalvaLio.BannerType?) {
        val itemCount = itemCount
        if (itemCount > 1 || itemCount == 1 && messageListViewItems.welcomeSet.isEmpty()) {
            return
        }

        val item = MessageListViewItem.createWelcomeItem(titleText, contentText, currentUserId,
                zone, deviceDateTimeZone, color, type)

        messageListViewItems.add(item)
    }

    fun isTypingFrom(fromUserIds: Set<String>): Boolean {
        val message = typingItem?.message

        message?.let {
            if (it.fromId != null) {
                val id = it.fromId?.id ?: return false
                return fromUserIds.contains(id)
            }
        }

        return false
    }

    fun clearTyping() {
        if (cleared) {
            return
        }

        cleared = true

        for (viewItem in messageListViewItems.groupWelcomeSet) {
            messageListViewItems.remove(viewItem)
        }
    }

    fun reset() {
        if (!started) {
            return
        }

        subscriptions.clear()
        metadataLiveData?.removeObserver(metadataObserver)
        eventBus.unregister(this)
        started = false
        typingTracker?.stop()
        infoModel.stopObserving()
        conversationMetadataRepository.stopListening()
        organizationRepository.stopListening()
        messageRepository.stopListening()

        messageListViewItems.clear()
        messageMembershipMap.clear()
        conversationMembershipMap.clear()
        handler.removeCallbacks(refreshRunnable)
        handler.removeCallbacks(updateRunnable)
        conversationId = null
        lastReadTime = null
        olderCursor = maxTime
        olderLoadThreshold = maxTime
        newerCursor = maxTime
        oldestLoadedTime = maxTime
        scrolledToTop = false
        scrolledToBottom = false
        waitingForNetwork = false
        reachedStart = false
        loadingNewer = false
        loadingOlder = false
        reachedEnd = false
        firstLoad = true
        lastUnreadMetadata = null
    }

    fun removeTypingItem() {
        val item = typingItem
        if (item != null) {
            messageListViewItems.remove(item)
        }

        typingItem = null
    }

    fun removeWelcomeItem() {
        val item = messageListViewItems.getByMessageId("welcome") ?: return
        messageListViewItems.remove(item)
    }

    fun start() {
        if (started) {
            return
        }

        eventBus.register(this)

        val orgId = getOrganizationIdFromEntity()

        if (orgId != null) {
            val orgMaybe = organizationRepository.getOrganization(orgId)
            RxUtils.subscribeFlowable(orgMaybe.filterNonNull().toFlowable(), { organization ->
                setOrganization(organization)
            }).addTo(subscriptions)
        }

        typingTracker?.setListener(this)
        typingTracker?.start()

        subscriptions.add(RxUtils.subscribeFlowable(conversationMetadataRepository.insertSubject,
                { updateConversationMemberships(listOf(it)) }))

        subscriptions.add(RxUtils.subscribeFlowable(conversationMetadataRepository.deleteSubject,
                { updateMessageMemberships(listOf(it)) }))

        conversationMetadataRepository.startListening()

        messageRepository.startListening()

        messageRepository.insertSubject.observeOnMainThread().subscribeFlowableDirect { message ->
            upsertMessages(listOf(message))
        }.addTo(subscriptions)

        conversationId?.let {
            setConversationIdInternal(it)
            infoModel.bindConversation(it)
        }

        RxUtils.subscribeFlowable(messageRepository.deleteSubject, { message ->
            removeMessages(listOf(message))
        }).addTo(subscriptions)

        started = true
    }

    private fun hasDraft(): Boolean {
        return !TextUtils.isEmpty(infoModel.getSelectedLanguage())
    }
}
