/*
 * Tracks which other user is typing in one conversation and throttles this user's own typing
 * calls. attach registers on the Otto bus and starts the repository listening, and detach undoes
 * both and cancels timers and requests, so the two calls belong in pairs. Each TypingUsersEvent
 * for conversationId picks the first non-empty id other than userId and reports it to
 * typingListener. If no further event arrives within 5 seconds, the row is cleared. sendTyping
 * calls conversationRepository.archiveConversation at most once per 2 seconds, with all timers on
 * the main looper.
 */
package app.typing2

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import api.ApiResult
import app.data.ConversationRepository
import app.events3.EventBusHolder
import app.rx.addTo
import app.rx3.RxUtils
import com.squareup.otto.Subscribe
import chat.typing.TypingUsersEvent
import com.garlelia.android.crew.Application
import io.reactivex.rxjava3.disposables.CompositeDisposable
import okhttp3.ResponseBody
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TypingIndicator(private val userId: String) {
    /**
     * Events are ignored while this is null or empty, but sendTyping only requires it to be
     * non-null.
     */
    var conversationId: String? = null
    var typingListener: TypingListener? = null
    @Inject lateinit var conversationRepository: ConversationRepository
    /**
     * Holds the id last reported through onTypingUserChanged, so that repeat events for the same
     * user do not call the listener again.
     */
    private var typingUserId: String? = null
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Stays false for 2 seconds after each send, and enableSendRunnable sets it back.
     */
    private var canSend = true
    private val disposables = CompositeDisposable()
    /**
     * The runnables are kept as fields so the same instances can be removed from the handler
     * before reposting or clearing.
     */
    private val enableSendRunnable = Runnable { enableSend() }
    private val clearTypingRunnable = Runnable { clearTypingUser() }

    companion object {
        private val startDelayMillis = TimeUnit.SECONDS.toMillis(2)
        private val stopDelayMillis = TimeUnit.SECONDS.toMillis(5)
    }

    init {
        Application.getInstance().component.inject(this)
    }

    fun attach() {
        EventBusHolder.getBus().register(this)
        conversationRepository.startListening()
    }

    fun detach() {
        handler.removeCallbacksAndMessages(null)
        EventBusHolder.getBus().unregister(this)
        disposables.clear()
        conversationRepository.stopListening()
    }

    /**
     * For example, with userId "me" the ids ["me", "", "u2", "u3"] select "u2". Events for other
     * conversations are dropped.
     */
    @Subscribe
    fun on(event: TypingUsersEvent) {
        val conversationId = conversationId
        if (TextUtils.isEmpty(conversationId)) {
            return
        }

        val typingUserIds = event.typingUserIds
        if (event.conversationId != conversationId) {
            return
        }

        // A null or empty list means nobody is typing, so the row is cleared at once.
        if (typingUserIds.isNullOrEmpty()) {
            clearTypingState()
            return
        }

        val nextTypingUser = typingUserIds
            .filterNot { id -> id == userId }
            .filter { id -> id.isNotEmpty() }
            .firstOrNull()

        if (nextTypingUser == null) {
            clearTypingState()
            return
        }

        updateTypingUser(nextTypingUser)
    }

    fun sendTyping() {
        if (!canSend) {
            return
        }

        val conversationId = conversationId ?: return

        // Clearing cancels any earlier request that is still running before the new one starts.
        disposables.clear()
        RxUtils.subscribeSingle(conversationRepository.archiveConversation(
            conversationId),
            NoOpSubscriber).addTo(disposables)

        canSend = false
        handler.postDelayed(enableSendRunnable, startDelayMillis)
    }

    /**
     * The clear happens at once only when the listener reports a change. With no listener the
     * result is false and nothing happens.
     */
    fun handleTypingUserIds(fromUserIds: Set<String>) {
        val typingIndicatorChanged = typingListener?.onTypingUserIdsChanged(fromUserIds) ?: false
        if (typingIndicatorChanged) {
            handler.removeCallbacks(clearTypingRunnable)
            clearTypingRunnable.run()
        }
    }

    /**
     * Takes the typing row down at once, without waiting for the timeout.
     */
    fun hide() {
        handler.removeCallbacks(clearTypingRunnable)
        clearTypingUser()
    }

    private fun enableSend() {
        canSend = true
    }

    private fun clearTypingUser() {
        typingUserId = null
        typingListener?.onTypingCleared()
    }

    /**
     * Unlike hide, this leaves a pending clear timer posted, and that timer later calls
     * onTypingCleared once more.
     */
    private fun clearTypingState() {
        typingListener?.onTypingCleared()
        typingUserId = null
    }

    /**
     * Every event for a typing user, new or the same, restarts the 5 second timer, while the
     * listener hears only changes.
     */
    private fun updateTypingUser(newTypingUserId: String) {
        val userIdChanged = !TextUtils.equals(typingUserId, newTypingUserId)
        if (userIdChanged) {
            typingUserId = newTypingUserId
        }

        if (userIdChanged) {
            typingListener?.onTypingUserChanged(newTypingUserId)
        }

        handler.removeCallbacks(clearTypingRunnable)
        handler.postDelayed(clearTypingRunnable, stopDelayMillis)
    }

    /**
     * The request's result is ignored.
     */
    private object NoOpSubscriber : (ApiResult<ResponseBody>) -> Unit {
        override fun invoke(result: ApiResult<ResponseBody>) {
        }

    }
}
