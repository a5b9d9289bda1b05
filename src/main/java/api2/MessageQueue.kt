package api2

import api.Callback
import api.CrewError
import chat.typing.MediaUploader
import com.garlelia.android.crew.Application
import app.conversation2.ConversationCreateRepository
import app.data.DocumentRepository
import app.data.MessageRepository
import app.entity.events.EntityEventRelayHolder
import app.messages.ops.MessageSendRequest
import io.crew.android.models.message.Message
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The outgoing message queue. Requests are sent one at a time in the order they were enqueued
 * (sendMessage in MessageSendHelper does the sending); a request that fails stays queued as
 * pending until it is retried or cleared. There is one queue for conversation messages
 * (getInstance) and one for invites shared from outside the app (getInviteQueue).
 *
 * Its repositories are set by member injection (AppComponent.inject(MessageQueue), FieldInjector).
 */
class MessageQueue private constructor() {

    /** Gets the loaded messages of a conversation, handed over by fetchNewMessages. */
    interface MessagesCallback {
        fun onResult(messages: List<Message>)
    }

    lateinit var documentRepository: DocumentRepository

    lateinit var entityRepositoryPusher: EntityEventRelayHolder

    lateinit var conversationCreateRepository: ConversationCreateRepository

    internal lateinit var messageRepository: MessageRepository

    /** The requests not yet sent, the one being sent first. */
    internal val queue: MutableList<MessageSendRequest> = CopyOnWriteArrayList()

    /** The requests whose sending failed, kept so the conversation can show them as unsent. */
    private val failed: MutableList<MessageSendRequest> = CopyOnWriteArrayList()

    internal val uploadDisposable = CompositeDisposable()

    @Volatile
    private var sending = false

    @Volatile
    private var started = true

    /** Adds the request at the end of the queue and starts sending if nothing is being sent. */
    fun enqueue(request: MessageSendRequest) {
        failed.remove(request)
        if (!queue.contains(request)) {
            queue.add(request)
        }
        sendNext()
    }

    /** Drops the queued or failed request that carries this message (same fromClientId). */
    fun clearPending(message: Message) {
        val clientId = message.fromClientId ?: return
        // The request being uploaded stays; handleUploadResult removes it when the upload ends.
        val inFlight = if (sending) queue.firstOrNull() else null
        queue.removeAll { it !== inFlight && it.message.fromClientId == clientId }
        failed.removeAll { it.message.fromClientId == clientId }
    }

    /** Like clearPending, for callers that do not wait for the removal. */
    fun removeMessageAsync(message: Message) = clearPending(message)

    /** The failed requests of a conversation are given back as its unsent messages. */
    fun fetchNewMessages(conversationId: String, callback: MessagesCallback) {
        val messages = failed.map { it.message }.filter { it.conversationId?.id == conversationId }
        callback.onResult(messages)
    }

    /** Resumes sending after release. */
    fun start() {
        started = true
        sendNext()
    }

    /** Stops sending after the current request; the queue keeps its requests. */
    fun release() {
        started = false
    }

    /** Empties the queue and cancels the uploads in flight (on sign-out). */
    fun shutdown() {
        started = false
        queue.clear()
        failed.clear()
        uploadDisposable.clear()
        sending = false
    }

    internal fun setSending(isSending: Boolean) {
        sending = isSending
    }

    /**
     * Ends the upload of the request at the head of the queue: it leaves the queue, goes to the
     * failed list when there is an error, and the next request is sent.
     */
    internal fun handleUploadResult(request: MessageSendRequest, error: CrewError?) {
        queue.remove(request)
        if (error != null) {
            failed.add(request)
        }
        setSending(false)
        sendNext()
    }

    private fun sendNext() {
        if (sending || !started) return
        val next = queue.firstOrNull() ?: return
        setSending(true)
        val message = next.message
        // A photo, video or voice clip still on the device goes to the CDN first; the message then names it.
        val image = message.image?.takeIf { it.publicId.isNullOrEmpty() && !it.localPath.isNullOrEmpty() }
        val video = message.video?.takeIf { it.publicId.isNullOrEmpty() && !it.localPath.isNullOrEmpty() }
        val audio = message.audio?.takeIf { it.publicId.isNullOrEmpty() && !it.localPath.isNullOrEmpty() }
        val path = image?.localPath ?: video?.localPath ?: audio?.localPath ?: return sendMessage(next)
        MediaUploader().request(path, image == null, true, object : Callback {
            override fun onSubmitted(publicId: String, cloudName: String, url: String?, pages: Int?, duration: String?, format: String?,
                                     phash: String?, type: String?, width: Int, height: Int, colors: List<List<Any>>?) {
                image?.apply { this.publicId = publicId; this.cloudName = cloudName; this.format = format; this.width = width; this.height = height }
                video?.apply { this.publicId = publicId; this.cloudName = cloudName; length = duration; this.width = width; this.height = height }
                audio?.apply { this.publicId = publicId; this.cloudName = cloudName; length = duration }
                sendMessage(next)
            }

            override fun onResponse(error: CrewError) = handleUploadResult(next, error)

            override fun onDismissed() {}
        })
    }

    companion object {
        @get:JvmName("lazyInstance")
        private val instance: MessageQueue by lazy { create() }

        @get:JvmName("lazyInviteQueue")
        private val inviteQueue: MessageQueue by lazy { create() }

        private fun create() = MessageQueue().also { Application.getInstance().component.inject(it) }

        @JvmStatic
        fun getInstance(): MessageQueue = instance

        @JvmStatic
        fun getInviteQueue(): MessageQueue = inviteQueue
    }
}
