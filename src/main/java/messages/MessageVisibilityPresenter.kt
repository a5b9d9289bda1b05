/*
 * Watches a conversation's monitoring visibility and tells both the callback view and the message
 * list when it becomes private or enterprise. The repository stream is mapped through
 * VisibilityExtractor and deduplicated, and the disposables hold one subscription at a time.
 * onStart and onStop bracket both the repository listening and that subscription. The stored id
 * survives onStop, so the next onStart subscribes again.
 */
package messages

import app.data.ConversationRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.rx.addTo
import app.rx3.RxUtils
import com.garlelia.android.crew.ui.message.MessageListView
import io.crew.android.models.compat.MonitoringVisibility
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Updates the message views when the conversation's monitoring visibility changes.
 */
class MessageVisibilityPresenter(
    private val messageVisibilityView: MessageCallbacks,
    private val messageListView: MessageListView,
    private val conversationRepository: ConversationRepository,
) {
    private var conversationId: String? = null
    private val disposables = CompositeDisposable()

    fun setConversationId(conversationId: String?) {
        // Repeating the current id keeps the live subscription; a null id only clears it.
        if (conversationId == this.conversationId) return

        this.conversationId = conversationId
        if (conversationId != null) {
            observeVisibility(conversationId)
        } else {
            disposables.clear()
        }
    }

    private fun observeVisibility(conversationId: String) {
        // Dropping the previous subscription keeps only one conversation observed.
        disposables.clear()

        val visibilityChanges = RxUtils.map(
            conversationRepository
                .observeConversation(conversationId)
                .filterNonNull()
                .toFlowable(),
            VisibilityExtractor
        ).distinctUntilChanged()
        // Visibilities other than PRIVATE and ENTERPRISE leave the views unchanged.
        RxUtils.subscribeOnNext(visibilityChanges) { visibility ->
            if (visibility == MonitoringVisibility.PRIVATE) {
                messageVisibilityView.onPrivateVisibility()
                messageListView.onPrivateVisibility()
            } else if (visibility == MonitoringVisibility.ENTERPRISE) {
                messageVisibilityView.onEnterpriseVisibility()
                messageListView.onEnterpriseVisibility()
            }
        }
            .addTo(disposables)
    }

    fun onStart() {
        conversationRepository.startListening()
        conversationId?.let { observeVisibility(it) }
    }

    fun onStop() {
        conversationRepository.stopListening()
        disposables.clear()
    }
}
