/*
 * Keeps a sorted list of message items filled in with cards, replied-to messages, documents,
 * users, add-ons, weekly shift summaries and an admin-dependent expanded flag on card info.
 * startObserving registers with the user store and the repositories, and the insert and delete
 * events feed id-keyed caches that then rewrite the matching list items. bindConversation restarts
 * observation for a new conversation id. The conversation's parent entity drives the shift summary
 * subscription and, for organizations, an admin status monitor that toggles subscribed. hydrate
 * fills in a new item from the caches, and onTimeTick pushes the clock into every card item.
 */
package app.addons

import app.adminstatus.AdminStatusMonitor
import android.content.Context
import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.lifecycle.Observer
import androidx.loader.app.LoaderManager
import chat.typing.CollectionCallback
import app.cardinfo.CardInfoBundle
import com.garlelia.android.crew.persistence.SimpleStorageSource
import com.garlelia.android.crew.ui.message.MessageListViewItem
import com.garlelia.android.crew.ui.message.MessageViewItemSortedList
import app.coworkers2.ComposeControlListener
import app.conversation.permission.observeConversationParent
import app.di2.ResolveReportedContentInjector
import app.files.FileRecord
import app.crew.model.EntityReference
import app.crew.model.organizationId
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import java.util.HashMap
import java.util.HashSet
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider
import app.di4.RepositoryContainer
import app.lifecycle.rx.toObservable
import com.google.common.base.Optional
import app.data.AddOnCache
import app.data.CardRepository
import app.data.DocumentRepository
import app.data.MessageRepository
import app.data.ShiftRepository
import app.calendar.UserWeekId
import app.calendar.WeekTimeStats
import app.cache.SharedPrefsStore
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.rx3.subscribeOnNext
import app.rx3.subscribeOnSuccess
import app.model.User

/**
 * The users, cards, messages and documents maps cache values by id, and stopObserving empties all
 * four. List items are treated as immutable: every change builds a new item and writes it back to
 * the list.
 */
class MessageListPresenter : ComposeControlListener {

    companion object {
        /**
         * One logger shared by all instances.
         */
        private val logger: Logger = LoggerProvider.LOGGER.get()

        // Only organization entities get an admin status monitor.
        private fun createMonitor(
            entity: EntityReference?,
            userId: String,
            context: Context,
            loaderManager: LoaderManager
        ): AdminStatusMonitor? =
            if (entity != null && entity.entityType == EntityType.ORGANIZATION) {
                AdminStatusMonitor(context, loaderManager, userId, entity.id)
            } else {
                null
            }
    }

    /**
     * The lateinit fields below are set only by injectUpdate in the secondary constructor. Reading
     * one before injection throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mPermissionFactory: RepositoryContainer
    @Inject
    lateinit var mWeeklyShiftSummaryRepository: ShiftRepository
    @Inject
    lateinit var mUsersCache: ObservableStore<User>
    @Inject
    lateinit var mAddOnRepository: AddOnCache
    @Inject
    lateinit var mCardRepository: CardRepository
    @Inject
    lateinit var messageRepository: MessageRepository
    @Inject
    lateinit var documentRepository: DocumentRepository

    /**
     * Stores collaborators and builds the four callbacks, but does not inject anything. Only the
     * secondary constructor fills the injected fields.
     */
    constructor(
        mList: MessageViewItemSortedList,
        mUserId: String,
        mSelectedEntity: EntityReference?,
        mLoaderManager: LoaderManager,
        mContext: Context
    ) {
        list = mList
        userId = mUserId
        selectedEntity = mSelectedEntity
        loaderManager = mLoaderManager
        context = mContext
        // The payload is ignored and the whole store is passed on. updateUsers then skips entries
        // that are not newer than the cached ones.
        usersObserver = Observer<Payload<User>> { updateUsers(mUsersCache.all) }
        // Caches each newer card and rewrites every list item that shows that card, collecting the
        // changed items into one set.
        cardListener = object : CollectionCallback<Card> {
            override fun onCollection(cards: Collection<Card>) {
                if (cards.size == 0) return

                var cardListBuffer: MutableSet<MessageListViewItem>? = null
                for (newCard in cards) {
                    val existingCard = this@MessageListPresenter.cards[newCard.id]
                    // A card wins only if it is strictly newer. For example, with cached updatedAt
                    // 5, an incoming card at 5 is ignored and one at 6 replaces it. So a repeated
                    // delivery of the same card does nothing.
                    if (existingCard == null || existingCard.updatedAt < newCard.updatedAt) {
                        this@MessageListPresenter.cards[newCard.id] = newCard
                        val cardItems = list.getByCardId(newCard.id)
                        if (cardItems != null && cardItems.isNotEmpty()) {
                            for (entry in cardItems) {
                                val withCard = entry.withCard(newCard)
                                val builder: CardInfoBundle.CardInfoBundleBuilder
                                val cardInfo = withCard.cardInfo
                                if (cardInfo == null) {
                                    // Card info built here starts from the last tick time, which
                                    // is 0 before the first onTimeTick.
                                    builder = CardInfoBundle.CardInfoBundleBuilder(currentTimestamp)
                                } else {
                                    builder = CardInfoBundle.CardInfoBundleBuilder(cardInfo)
                                }
                                // The expanded flag mirrors admin membership as tracked by
                                // subscribed.
                                if (this@MessageListPresenter.subscribed) {
                                    builder.setExpanded()
                                } else {
                                    builder.clearExpanded()
                                }
                                val updated = withCard.withCardInfo(builder.build())
                                // The check is by reference, so any new instance counts as a
                                // change, even one equal to the old item.
                                if (entry !== updated) {
                                    if (cardListBuffer == null) {
                                        // The buffer is created only on the first change, so a
                                        // batch with no changes allocates nothing and makes no
                                        // list call.
                                        cardListBuffer = HashSet<MessageListViewItem>()
                                    }
                                    cardListBuffer.add(updated)
                                }
                            }
                        }
                    }
                }

                if (cardListBuffer == null) return
                list.addAllItems(cardListBuffer)
            }
        }
        // Caches the incoming message and rewrites every list item that replies to it, so the
        // quoted reply shows the new version.
        messageListener = object : CollectionCallback<Message> {
            override fun onCollection(messages: Collection<Message>) {
                if (messages.size == 0) return

                // More than one message is logged as a warning, and only the first is used.
                if (messages.size > 1) {
                    logger.warning(
                            "should have only found one message at most for messageId: ${messages.first().id}",
                            "MsgVwItmInfMdl",
                            null,
                            true
                    )
                }
                val newMessage = messages.first()
                // Stored without any updatedAt comparison, unlike cards and users.
                this@MessageListPresenter.messages[newMessage.id] = newMessage
                var messageListBuffer: MutableSet<MessageListViewItem>? = null
                // getMessageItems must not return null here, because of the non-null assertion.
                // Every message item is scanned on each incoming message.
                for (entry in list.getMessageItems()!!) {
                    if (entry.message.replyingMessageId != null) {
                        val msg = entry.message.replyingMessageId!!
                        // Items match on the id inside replyingMessageId.
                        if (msg.id == newMessage.id) {
                            val updated = entry.withReplyMessage(newMessage)
                            if (messageListBuffer == null) {
                                messageListBuffer = HashSet<MessageListViewItem>()
                            }
                            messageListBuffer.add(updated)
                        }
                    }
                }

                messageListBuffer?.let { buffer ->
                    list.addAllItems(buffer)
                }
            }
        }
        // Tracks admin membership in subscribed and re-applies the expanded flag to all card
        // items. The admin and non-admin callbacks refresh only when the state actually flips,
        // while a reset always refreshes.
        loaderListener = object : AdminStatusMonitor.OrgMembershipListener {
            // Loading alone changes nothing; only the outcome callbacks act.
            override fun onMembershipLoaded() {
            }

            override fun onAdminMembership() {
                if (this@MessageListPresenter.subscribed) return

                this@MessageListPresenter.subscribed = true
                refreshCardInfo()
            }

            override fun onMembershipReset() {
                this@MessageListPresenter.subscribed = false
                refreshCardInfo()
            }

            override fun onNonAdminMembership() {
                if (!this@MessageListPresenter.subscribed) return

                this@MessageListPresenter.subscribed = false
                refreshCardInfo()
            }

            // Rebuilds the card info of every card item for the current admin state.
            private fun refreshCardInfo() {
                val size = list.size()
                if (size == 0) return
                var customListSetuped = false
                for (i in 0 until size) {
                    val item = list.get(i)
                    // senderId is the key used to look up cards in hydrate, so items without one
                    // carry no card info to refresh.
                    if (TextUtils.isEmpty(item.senderId)) continue
                    val builder: CardInfoBundle.CardInfoBundleBuilder
                    val cardInfo = item.cardInfo
                    if (cardInfo == null) {
                        // Same default as the card callback: the last tick time, or 0 before any
                        // tick.
                        builder = CardInfoBundle.CardInfoBundleBuilder(currentTimestamp)
                    } else {
                        builder = CardInfoBundle.CardInfoBundleBuilder(cardInfo)
                    }
                    if (this@MessageListPresenter.subscribed) {
                        builder.setExpanded()
                    } else {
                        builder.clearExpanded()
                    }

                    var updated = item.withCardInfo(builder.build())
                    if (item === updated) continue

                    // Batching starts lazily at the first real change, so an unchanged list opens
                    // no batch. endBatchedUpdates runs only when a batch was opened.
                    if (!customListSetuped) {
                        list.beginBatchedUpdates()
                        customListSetuped = true
                    }
                    list.updateItemAt(i, updated)
                }

                if (customListSetuped) {
                    list.endBatchedUpdates()
                }
            }
        }
    }

    constructor(
        context: Context,
        userId: String,
        conversation: EntityReference?,
        loaderManager: LoaderManager,
        list: MessageViewItemSortedList
    ) : this(list, userId, conversation, loaderManager, context) {
        // The component handed out under DAGGER_SERVICE injects this model through injectUpdate;
        // AppComponent's inject takes the message list presenter of ui.message, not this model.
        val systemService = context.getSystemService("DAGGER_SERVICE")
        // If the service is anything else, no injection happens. Any later call that touches an
        // injected field then fails.
        if (systemService is ResolveReportedContentInjector) {
            systemService.injectUpdate(this)
        }
    }

    /**
     * The admin status monitor for the current entity. It is replaced on each entity change and is
     * null for entities that are not organizations.
     */
    private var messageLoader: AdminStatusMonitor? = null
    /**
     * Guards startObserving and stopObserving so repeated calls neither double-register nor
     * double-release.
     */
    private var started = false
    /**
     * True after admin membership was reported and false after a reset or a non-admin result. It
     * decides whether card info is expanded.
     */
    private var subscribed = false
    private var conversationId: String? = null
    private val list: MessageViewItemSortedList
    /**
     * Time from the last onTimeTick, used to seed new card info; it is 0 until the first tick.
     */
    private var currentTimestamp: Long = 0
    private val users: MutableMap<String, User> = HashMap()
    private val cards: MutableMap<String, Card> = HashMap()
    private val userId: String
    private val messages: MutableMap<String, Message> = HashMap()
    private var selectedEntity: EntityReference? = null
    private val loaderManager: LoaderManager
    private val documents: MutableMap<String, FileRecord> = HashMap()
    private val context: Context
    /**
     * Holds repository event subscriptions plus one-off add-on and document loads. It is cleared
     * only by stopObserving.
     */
    private val addOnDisposables = CompositeDisposable()
    /**
     * Holds the single conversation-parent subscription, which is replaced whenever a conversation
     * is observed.
     */
    private val permissionDisposables = CompositeDisposable()
    /**
     * Holds the shift summary subscription for the current entity, which is replaced on each
     * entity change.
     */
    private val summaryDisposables = CompositeDisposable()
    private val usersObserver: Observer<Payload<User>>
    private val cardListener: CollectionCallback<Card>
    private val messageListener: CollectionCallback<Message>
    private val loaderListener: AdminStatusMonitor.OrgMembershipListener

    /**
     * Loads an add-on once and applies it to whatever item the list holds for the same message id
     * when the result arrives.
     */
    private fun hydrateAddOn(item: MessageListViewItem, addOnId: String) {
        logger.debug("Hydrating " + item.messageId)
        val addOnSingle = mAddOnRepository.observeAddOn(addOnId)
            .toObservable()
            .map { Optional.fromNullable(it) }
            .observeOn(AndroidSchedulers.mainThread())
            .firstOrError()
        addOnDisposables.add(addOnSingle.subscribeOnSuccess { addOnOptional ->
            if (!addOnOptional.isPresent) return@subscribeOnSuccess
            val addOn = addOnOptional.get()
            logger.debug("Fetched add on from repo " + addOn.name)
            // The item is looked up again because the list may have changed since hydrate. The
            // passed item supplies only its message id, which must be non-null.
            val current = list.getByMessageId(item.messageId!!)
            if (current != null) {
                logger.debug("Updating item with add on")
                list.add(current.withAddOn(addOn))
            } else {
                logger.debug("Did not find item with add on")
            }
        })
    }

    /**
     * The order is: register the user observer, start every repository, subscribe to insert and
     * delete events, then observe the bound conversation if one is set.
     */
    private fun startObserving() {
        if (started) return

        mUsersCache.observe().observeForever(usersObserver)
        mCardRepository.startListening()
        messageRepository.startListening()
        mAddOnRepository.startListening()
        mWeeklyShiftSummaryRepository.startListening()
        documentRepository.startListening()
        // Single events reuse the collection callbacks by wrapping the value in a one-element
        // collection.
        mCardRepository.insertSubject
            .subscribeOnNext { card -> cardListener.onCollection(setOf(card)) }
            .addTo(addOnDisposables)
        // Deletes only evict the caches; list items are left as they are.
        mCardRepository.deleteSubject
            .subscribeOnNext { card -> evictCards(setOf(card)) }
            .addTo(addOnDisposables)
        messageRepository.insertSubject
            .subscribeOnNext { message -> messageListener.onCollection(listOf(message)) }
            .addTo(addOnDisposables)
        messageRepository.deleteSubject
            .subscribeOnNext { message -> evictMessages(listOf(message)) }
            .addTo(addOnDisposables)
        // A local copy allows the smart cast on the mutable conversationId.
        val currentConversationId = conversationId
        if (currentConversationId != null) {
            observeConversation(currentConversationId)
        }
        started = true
    }

    private fun observeConversation(conversationId: String) {
        // Clearing first keeps at most one parent subscription alive. Each emitted parent becomes
        // selectedEntity and re-runs onEntityChanged.
        permissionDisposables.clear()
        RxJavaBridge.toV3Observable(mPermissionFactory.observeConversationParent(conversationId))
            .subscribeOnNext { (parent) ->
                selectedEntity = parent
                onEntityChanged(parent)
            }
            .addTo(permissionDisposables)
    }

    private fun onEntityChanged(entity: EntityReference?) {
        // The old monitor and the old shift subscription are stopped before the ones for the new
        // entity start.
        messageLoader?.stop()
        summaryDisposables.clear()
        if (entity != null) {
            val organizationId = entity.organizationId
            if (organizationId != null) {
                mWeeklyShiftSummaryRepository.getUserShifts(organizationId, userId)
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOnNext { summaries ->
                        updateWeeklyShiftSummary(summaries.associateBy { UserWeekId(it.userId.id, it.weekId) })
                    }
                    .addTo(summaryDisposables)
            }
        }
        // For a null entity or one that is not an organization, the monitor is null, so subscribed
        // keeps its previous value.
        val monitor = createMonitor(entity, userId, context, loaderManager)
        messageLoader = monitor
        monitor?.setMembershipListener(loaderListener)
        messageLoader?.start()
    }

    // Drops cached cards unless the cache already holds a version at least as new.
    private fun evictCards(collection: Collection<Card>) {
        for (card in collection) {
            val id = card.id
            val cached = cards[id]
            // For example, with cached updatedAt 10, a delete at 8 keeps the card and a delete at
            // 12 removes it. If nothing is cached, the remove does nothing.
            if (cached != null && cached.updatedAt >= card.updatedAt) continue
            cards.remove(id)
        }
    }

    // Drops cached messages unless the cache already holds a version at least as new.
    private fun evictMessages(collection: Collection<Message>) {
        for (message in collection) {
            val id = message.id
            val cached = messages[id]
            if (cached != null && cached.updatedAt >= message.updatedAt) continue
            messages.remove(id)
        }
    }

    /**
     * Applies the same strictly-newer rule as cards and skips users with an empty id. If anything
     * changed, every item that has users is rebuilt from the full users map, not just from the
     * changed ids.
     */
    private fun updateUsers(collection: Collection<User>) {
        if (collection.size == 0) return

        var changedIds: MutableSet<String>? = null
        for (user in collection) {
            val id = user.id
            if (TextUtils.isEmpty(id)) continue
            val existing = users[id]
            if (existing != null && existing.updatedAt >= user.updatedAt) continue
            users[id] = user
            if (changedIds == null) {
                changedIds = HashSet<String>()
            }
            changedIds.add(id)
        }

        if (changedIds != null && !changedIds.isEmpty()) {
            val size = list.size()
            // The caches are still updated when the list is empty; only the list pass is skipped.
            if (size == 0) return
            var customListSetuped = false
            for (i in 0 until size) {
                val item = list.get(i)
                if (item.hasUsers()) {
                    val updated = item.withUpdatedUsers(users)
                    if (item !== updated) {
                        if (!customListSetuped) {
                            list.beginBatchedUpdates()
                            customListSetuped = true
                        }
                        list.updateItemAt(i, updated)
                    }
                }
            }
            if (customListSetuped) {
                list.endBatchedUpdates()
            }
        }
    }

    /**
     * Reads the stored language from the main shared preferences store, returning an empty string
     * when it is unset.
     */
    fun getSelectedLanguage(): String {
        val simpleStorageProvider = SharedPrefsStore(context, SimpleStorageSource.MAIN)
        return simpleStorageProvider.getString("selectedLanguage", "")
    }

    /**
     * Returns the item filled in from the caches; the caller must use the result. It may also
     * start a document load and an add-on load that later rewrite the list.
     */
    @CheckResult
    fun hydrate(toHydrate: MessageListViewItem): MessageListViewItem {
        // The sender id doubles as the card id key in the cards map.
        val cardId = toHydrate.senderId
        val card = if (!TextUtils.isEmpty(cardId)) cards[cardId] else null
        var hydrated: MessageListViewItem
        if (card != null) {
            val withCard = toHydrate.withCard(card)
            val builder: CardInfoBundle.CardInfoBundleBuilder
            if (withCard.cardInfo == null) {
                // Unlike the card callback, new card info here starts without a timestamp.
                builder = CardInfoBundle.CardInfoBundleBuilder()
            } else {
                builder = CardInfoBundle.CardInfoBundleBuilder(withCard.cardInfo!!)
            }
            if (subscribed) {
                builder.setExpanded()
            } else {
                builder.clearExpanded()
            }
            hydrated = withCard.withCardInfo(builder.build())
        } else {
            hydrated = toHydrate
        }

        val documentId = hydrated.message.documentId?.id
        // A cached document is applied at once. Otherwise a subscription caches every emitted
        // document and rewrites all items with that document id.
        if (!TextUtils.isEmpty(documentId)) {
            val document = documents[documentId!!]
            if (document != null) {
                hydrated = hydrated.withDocument(document)
            } else {
                documentRepository.observeDocument(documentId)
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOnNext { loadedDocument ->
                        documents[documentId!!] = loadedDocument
                        val documentItems = list.getByDocumentId(documentId!!)
                        if (documentItems != null && !documentItems.isEmpty()) {
                            list.addAllItems(documentItems.map { it.withDocument(loadedDocument) })
                        }
                    }
                    .addTo(addOnDisposables)
            }
        }

        // User data comes from the users cache as it stands now.
        if (hydrated.hasUsers()) {
            hydrated = hydrated.withUpdatedUsers(users)
        }
        // The add-on arrives asynchronously and is applied later through the list, not through
        // this return value.
        val addOnId = toHydrate.message.talvaLio?.addOnId?.id
        if (addOnId != null) {
            hydrateAddOn(toHydrate, addOnId)
        }
        return hydrated
    }

    /**
     * Does nothing for the same id. Otherwise it stops a running session, clearing all caches, and
     * starts again for the new conversation.
     */
    fun bindConversation(conversationId: String) {
        if (conversationId == this.conversationId) return

        this.conversationId = conversationId
        if (started) {
            stopObserving()
        }
        startObserving()
    }

    /**
     * For each user-week key, replaces the matching items with copies carrying the new summary,
     * all inside one lazily opened batch.
     */
    fun updateWeeklyShiftSummary(weeklyShiftSummary: Map<UserWeekId, WeekTimeStats>) {
        var customListSetuped = false
        for ((key, value) in weeklyShiftSummary) {
            val weekItems = list.getByUserWeekId(key)
            if (weekItems != null && !weekItems.isEmpty()) {
                // toSet iterates over a new set, so adding updated items to the list cannot
                // disturb the loop.
                for (item in weekItems.toSet()) {
                    val updated = item.withShiftSummary(value)
                    if (item === updated) continue

                    if (!customListSetuped) {
                        list.beginBatchedUpdates()
                        customListSetuped = true
                    }
                    // No index is known here, so the updated item goes in through add.
                    list.add(updated)
                }
            }
        }
        if (customListSetuped) {
            list.endBatchedUpdates()
        }
    }

    /**
     * Undoes startObserving and empties all caches, so the next start rebuilds them from
     * repository events.
     */
    fun stopObserving() {
        if (!started) return

        mUsersCache.observe().removeObserver(usersObserver)
        addOnDisposables.clear()
        permissionDisposables.clear()
        summaryDisposables.clear()
        users.clear()
        cards.clear()
        messages.clear()
        documents.clear()
        mWeeklyShiftSummaryRepository.stopListening()
        mAddOnRepository.stopListening()
        mCardRepository.stopListening()
        messageRepository.stopListening()
        documentRepository.stopListening()
        // The monitor is stopped but kept, and subscribed is left unchanged.
        messageLoader?.stop()
        started = false
    }

    /**
     * Saves the time for future card info, then stamps it on the card info of every item with a
     * sender id. For example, a tick at 1000 sets current time 1000 on each card item, and only
     * items whose rebuilt instance differs are written back in one batch.
     */
    override fun onTimeTick(currentTime: Long) {
        this.currentTimestamp = currentTime
        val size = this.list.size()
        if (size == 0) return

        var customListSetuped = false
        for (i in 0 until size) {
            val item = this.list.get(i)
            if (TextUtils.isEmpty(item.senderId)) continue

            val builder: CardInfoBundle.CardInfoBundleBuilder
            val cardInfo = item.cardInfo
            if (cardInfo == null) {
                builder = CardInfoBundle.CardInfoBundleBuilder()
            } else {
                builder = CardInfoBundle.CardInfoBundleBuilder(cardInfo)
            }
            builder.setCurrentTime(currentTime)

            var updated = item.withCardInfo(builder.build())
            if (item === updated) continue

            if (!customListSetuped) {
                this.list.beginBatchedUpdates()
                customListSetuped = true
            }
            this.list.updateItemAt(i, updated)
        }

        if (customListSetuped) {
            this.list.endBatchedUpdates()
        }

    }
}
