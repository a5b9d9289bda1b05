/*
 * Keeps a sorted list of image items for one group conversation, fed by the message repository's
 * stream for that group and by its delete subject. Each batch of messages goes through the
 * observer, which drops items for removed messages and replaces items whose image object changed.
 * It then attaches the sender's stored User through GroupPhotoSortedList and adds the result
 * inside one batched update. The controller receives this model during construction and reads
 * items by index. start and stop open and close repository listening, user-store observation and
 * the subscriptions together.
 */
package app.addons

import android.text.TextUtils
import app.data.MessageRepository
import app.events3.EventBusHolder
import app.events4.EventBus
import app.groupphoto.GroupPhotoList
import app.groupphoto.GroupPhotoViewerController
import app.lifecycle.rx.toFlowable
import app.message.model.MessageImage
import app.model.User
import app.model.haveSameName
import app.rx.addTo
import app.rx3.RxUtils
import chat.typing.CollectionCallback
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.message.Message
import javax.inject.Inject
import logging.Logger
import logging.LoggerProvider

/**
 * Class that provides a live list (what a suprise) of images from a group conversation.
 */
class GroupPhotoListModel(private val groupId: String, controller: GroupPhotoViewerController) {

    @Inject
    lateinit var messageRepository: MessageRepository

    private val bus: EventBus
    private val adapter = GroupPhotoList(DataSetChangedCallback(controller))
    private val sortedList = GroupPhotoSortedList(adapter)

    private var started: Boolean
    /**
     * A batched update is begun only on the first change and ended only if one was begun, so a
     * batch with nothing to change makes no end call.
     */
    private val messageObserver = CollectionCallback<Message> { messages ->
        var isDataSetChanged = false
        for (message in messages) {
            // Messages from other conversations are skipped; conversationId is asserted non-null.
            if (!TextUtils.equals(message.conversationId!!.id, groupId)) {
                continue
            }

            if (isRemoved(message)) {
                adapter.removeAllForMessage(message.id)
                continue
            }

            val items = adapter.getItemsForMessage(message.id)
            if (items != null && !items.isEmpty()) {
                for (item in items.values) {
                    // Reference comparison: an item is removed when the message now carries a
                    // different image object, even one equal in content, and the new item is added
                    // below.
                    if (message.image !== item.image) {
                        if (!isDataSetChanged) {
                            adapter.beginBatchedUpdates()
                            isDataSetChanged = true
                        }

                        adapter.remove(item)
                    }
                }
            }

            // The image is non-null here because isRemoved returns true for a null image.
            val image = GroupPhotoListModel.GroupPhotoItem(message.image!!, message)
            // Attaches the sender's user from the store when it has one; otherwise the item keeps
            // no user.
            val newItem = sortedList.findUpdatedItem(image)
            if (!isDataSetChanged) {
                adapter.beginBatchedUpdates()
                isDataSetChanged = true
            }
            adapter.add(newItem)
        }

        if (!isDataSetChanged) {
            return@CollectionCallback
        }

        adapter.endBatchedUpdates()
    }

    private val disposables = CompositeDisposable()

    init {
        controller.setGroupModel(this)
        Application.getInstance().component.inject(this)
        started = false
        bus = EventBusHolder.getBus()
    }

    // Whether the message's image has to be taken out of the list.
    private fun isRemoved(message: Message): Boolean {
        if (message.operationStatus != 0 || message.image == null) {
            return true
        }

        if (message.userDeleted) {
            return true
        }

        val reason = message.deletedReason
        // Other deleted reasons keep the image in the list; only the user-reported threshold and
        // admin redaction remove it.
        if (reason != null) {
            return reason == Message.DeletedReason.USER_REPORTED_THRESHOLD || reason == Message.DeletedReason.ADMIN_REDACTED
        }

        return false
    }

    /**
     * Looks up the message's items by public id; null when the message has no items or none with
     * that id.
     */
    fun findItem(messageId: String, publicId: String): GroupPhotoItem? {
        val items = adapter.getItemsForMessage(messageId)
        if (items != null && !items.isEmpty()) {
            return items[publicId]
        }

        return null
    }

    fun start() {
        if (started) {
            return
        }

        EventBusHolder.getBus().register(this)
        started = true
        messageRepository.startListening()
        sortedList.start()
        RxUtils.subscribeFlowable(
            messageRepository.getConversationMessages(groupId).toFlowable()
        ) { messages: List<Message> -> messageObserver.onCollection(messages) }
            .addTo(disposables)

        // Deleted messages lose all their items at once, outside the batched updates used by the
        // observer.
        RxUtils.subscribeFlowable(messageRepository.deleteSubject) { message: Message ->
            adapter.removeAllForMessage(message.id)
        }.addTo(disposables)
    }

    /**
     * Undoes start; clearing the disposables leaves the container usable for a later start.
     */
    fun stop() {
        if (!started) {
            return
        }

        messageRepository.stopListening()
        sortedList.stop()
        disposables.clear()
        bus.unregister(this)
        started = false
    }

    fun getItem(index: Int): GroupPhotoItem {
        return adapter.get(index)
    }

    fun getItemCount(): Int {
        return adapter.size()
    }

    fun indexOfItem(groupPhotoItem: GroupPhotoItem): Int {
        return adapter.indexOf(groupPhotoItem)
    }

    fun isEmpty(): Boolean {
        return getItemCount() == 0
    }

    /**
     * Sorted by message creation time and carrying as its value the sender's User, looked up by
     * sender id.
     */
    class GroupPhotoItem(mImage: MessageImage, mMessage: Message, creatorUser: User? = null) :
        SortableItem<GroupPhotoItem> {
        val image: MessageImage = mImage

        val message: Message = mMessage

        private val creatorUser: User? = creatorUser

        override fun getValue(): User? = creatorUser

        override fun getKey(): String = message.fromId!!.id

        override fun withValue(user: User): GroupPhotoItem {
            return GroupPhotoItem(image, message, user)
        }

        /**
         * hashCode is the message's hash, so two items for the same message count as the same item
         * even with different images, while equals also needs equal images.
         */
        override fun isSameItem(newItem: GroupPhotoItem): Boolean {
            return hashCode() == newItem.hashCode()
        }

        override fun hasSameContents(newItem: GroupPhotoItem): Boolean {
            return ItemComparator.compareContents(this, newItem)
        }

        override fun compareTo(other: GroupPhotoItem): Int {
            // compareValues orders a null createdAt before any non-null one.
            return compareValues(message.createdAt, other.message.createdAt)
        }

        override fun equals(o: Any?): Boolean {
            if (this === o) {
                return true
            }

            if (o == null || javaClass != o.javaClass) {
                return false
            }

            val that = o as GroupPhotoItem

            return message == that.message && image == that.image
        }

        override fun hashCode(): Int {
            return message.hashCode()
        }

        override fun toString(): String {
            return "GroupPhotoItem{" +
                "mMessageImage='" + image + '\'' +
                ", mMessage='" + message + '\'' +
                ", mCreatorUser=" + creatorUser +
                '}'
        }
    }

    companion object ItemComparator {
        private val log: Logger = LoggerProvider.LOGGER.get()

        /**
         * Contents match only when the images are equal and both users have the same name, then
         * the reactions decide.
         */
        private fun compareContents(oldItem: GroupPhotoItem, newItem: GroupPhotoItem): Boolean {
            if (oldItem.image != newItem.image) return false
            if (!oldItem.getValue().haveSameName(newItem.getValue())) return false

            val oldReactions = oldItem.message.reactionSummary
            val newReactions = newItem.message.reactionSummary

            // Null and empty count alike: null against an empty summary matches, an empty against
            // a non-empty one does not, and two non-empty summaries must be equal.
            val oldEmpty = oldReactions == null || oldReactions.isEmpty()
            val newEmpty = newReactions == null || newReactions.isEmpty()
            if (!oldEmpty) {
                if (!newEmpty) {
                    return oldReactions == newReactions
                }

                return false
            }

            return newEmpty
        }
    }
}
