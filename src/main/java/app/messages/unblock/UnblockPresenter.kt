/*
 * Decides whether the current user must unblock the other member of a direct conversation, sends
 * the unblock request, and logs analytics for the alert and its outcome. checkBlockedConversation
 * builds one reactive chain: the first conversation snapshot, direct conversations only, the
 * single other member, then that pair's relationship. Each relationship emission tells the
 * listener whether an unblock is required. start and stop turn repository listening on and off.
 * Both stop and a new check clear the shared disposables, cancelling the running chain and any
 * pending unblock request.
 */
package app.messages.unblock

import app.analytics.EventTracker
import app.membership.BlockActivityChecks
import app.model.User
import app.model.fullNameOrEmpty
import app.rx.addTo
import app.rx3.RxUtils
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.UserRelationshipLiveData
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.push.NotificationIconType
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.crew.android.models.conversation.ConversationType
import javax.inject.Inject

class UnblockPresenter(
    private val view: UnblockView,
    private val currentUserId: String,
    private val clientEventTracker: EventTracker
) {
    /**
     * Kotlin runs initializers in declaration order, so this runs before disposables and listener
     * are set. The injected fields are lateinit with no initializer, so nothing below overwrites
     * what injection sets.
     */
    init {
        Application.getInstance().component.inject(this)
    }

    // -----------------------------------------------------------------
    // Client Event Tracking

    private fun logUnblockAlert(conversationId: String) {
        // The alert event records which conversation triggered it, under the key "conversationID".
        val params = mutableMapOf<Any, Any?>()
        params["conversationID"] = conversationId

        clientEventTracker.trackEventWithParams(
            currentUserId,
            null,
            ClientEventCategory.GROUP_THREAD,
            ClientEventName.USER_UNBLOCK_ALERT,
            params
        )
    }

    /**
     * Cancel and confirm both log USER_UNBLOCK_ALERT_RESULT under MESSAGE_DETAILS, and differ only
     * in the result value. The alert itself is logged under GROUP_THREAD.
     */
    private fun logUnblockCancelled() {
        val params = mutableMapOf<Any, Any?>()
        params["result"] = "cancel"

        clientEventTracker.trackEventWithParams(
            currentUserId,
            null,
            ClientEventCategory.MESSAGE_DETAILS,
            ClientEventName.USER_UNBLOCK_ALERT_RESULT,
            params
        )
    }

    private fun logUnblockConfirmed() {
        val params = mutableMapOf<Any, Any?>()
        params["result"] = "unblock"

        clientEventTracker.trackEventWithParams(
            currentUserId,
            null,
            ClientEventCategory.MESSAGE_DETAILS,
            ClientEventName.USER_UNBLOCK_ALERT_RESULT,
            params
        )
    }
    // -----------------------------------------------------------------
    // API call to unblock user

    fun unblockUser(user: User?) {
        // A null user or id skips the request, but the confirm event below is still logged. The
        // request's disposable joins disposables, so stop or a new check cancels it before a
        // result is shown.
        user?.id?.let { recipientId ->
            RxUtils.subscribeSingle(
                userRelationshipRepository.unblockUser(
                    currentUserId,
                    recipientId
                )
            ) { response ->
                if (response.isSuccessful) {
                    // The success message is filled with the user's full name, or an empty string
                    // if none.
                    view.showSuccess(
                        R.string.unblocked_x,
                        NotificationIconType.SUCCESS,
                        user.fullNameOrEmpty
                    )
                } else {
                    // Any unsuccessful response shows the same generic error message.
                    view.showError(
                        R.string.were_sorry_but_unknown_error_has_occurred,
                        NotificationIconType.ERROR
                    )
                }
            }.addTo(disposables)
        }

        logUnblockConfirmed()
    }

    // ---------------------------------------------------------------------
    // Block checks

    fun checkBlockedConversation(conversationId: String) {
        // clear disposes the previous chain and any pending unblock request but keeps the
        // composite usable, so only one conversation is watched at a time.
        disposables.clear()

        val localConversationId = conversationId

        // Observe the conversation
        val relationshipUpdates = conversationRepository.observeConversation(conversationId).filterNonNull()
            .toObservable()
            .take(1)
            .filter { conversation -> conversation.type == ConversationType.DIRECT }
            .switchMap {
                // Because of take(1) above, the conversation type is checked once, while
                // memberships keep streaming. Each new membership list replaces the previous
                // observation.
                conversationMembershipRepository.observeMemberships(
                    localConversationId
                ).toObservable()
            }
            .map { members ->
                members.filter { it.userId != currentUserId }
            }
            .filter { members ->
                // Only continue when exactly one
                // other member is in the conversation
                members.size == 1
            }
            .map { members ->
                // Get single user in conversation
                // which is a DM
                members.first().userId
            }
            .distinctUntilChanged()
            .switchMap {
                // Observe relationship between current user
                // and the group member
                userRelationshipRepository.observePairRelationship(
                    currentUserId,
                    it
                )
                    .filterNonNull()
                    .toObservable()
            }

        // Example: members [me, A] reduce to [A] and emit A. A group with [me, A, B] leaves two
        // others and emits nothing, so the listener gets neither callback. distinctUntilChanged
        // keeps membership updates with the same other user from restarting the relationship
        // observation.
        RxUtils.subscribeFlowable(relationshipUpdates) { relationship ->
            if (BlockActivityChecks.isBlockActive(relationship)) {
                // The listener receives the conversationId stored on the relationship record,
                // while the analytics event uses the id the check was started with.
                listener?.onUnblockRequired(relationship.conversationId)
                logUnblockAlert(conversationId)
            } else {
                listener?.onUnblockNotRequired()
            }
        }
            .addTo(disposables)
    }

    // -----------------------------------------------------------------
    // Lifecycle

    fun start() {
        // Starts listening on all three repositories that the check chain and the unblock request
        // read from.
        userRelationshipRepository.startListening()
        conversationRepository.startListening()
        conversationMembershipRepository.startListening()
    }

    fun stop() {
        // Clearing first ends the chain and any pending request, so no listener callback or
        // message follows stop. A later start and check can still add subscriptions.
        disposables.clear()
        userRelationshipRepository.stopListening()
        conversationRepository.stopListening()
        conversationMembershipRepository.stopListening()
    }

    /**
     * Only logs the cancel; the view and listener are not touched.
     */
    fun onUnblockCancelled() {
        logUnblockCancelled()
    }

    /**
     * Holds both the check chain subscription and unblock request subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Callbacks are skipped while no listener is set.
     */
    var listener: UnblockListener? = null

    /**
     * Set by injection in init; this and the other injected fields are in place before any public
     * method can run.
     */
    @Inject
    lateinit var userRelationshipRepository: UserRelationshipLiveData

    @Inject
    lateinit var conversationRepository: ConversationRepository

    @Inject
    lateinit var conversationMembershipRepository: MembershipDataSource
}
