/*
 * Watches the organization's conversation ids together with one user's team membership and reports
 * invitation state to a listener. The repositories are injected in the init block, so they are set
 * once construction ends. subscribeToConversation drops any earlier subscription, then combines
 * both streams so that each emission from either one pairs the latest value of each. stopObserving
 * clears subscriptions and stops the membership repository listening; refreshMemberships starts it
 * listening again.
 */
package binding2

import app.cache.groups.ConversationIdsFactory.ConversationIds
import app.cache.groups.ConversationIdsFactory
import app.data.CompositeMembershipRepository
import app.di4.RepositoryContainer
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.membership.TeamMembership
import app.rx3.RxUtils.subscribeObservable
import com.garlelia.android.crew.Application
import app.rx.addTo
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject
import io.reactivex.rxjava3.functions.BiFunction

class MembershipPresenter(private val currentUserId: String) {

    @Inject lateinit var organizationMembershipRepository: CompositeMembershipRepository
    @Inject lateinit var permissionFactory: RepositoryContainer

    private val disposables: CompositeDisposable = CompositeDisposable()

    /**
     * Latest membership seen by the subscription; null until the first combined emission.
     */
    private var membership: TeamMembership? = null

    var listener: MembershipListener? = null

    init {
        Application.getInstance().getComponent().inject(this)
    }

    fun subscribeToConversation(conversationId: String, orgId: String) {
        // Clearing first keeps only one conversation's subscription alive at a time.
        disposables.clear()

        subscribeObservable(Observable.combineLatest(
                ConversationIdsFactory
                        .create(permissionFactory, orgId)
                        .observe(),
                organizationMembershipRepository.observeByUserAndOrganization(currentUserId, orgId)
                        .filterNonNull()
                        .toFlowable().toObservable(),
                MembershipCombiner())) { conversationPair ->
                    val pairConversationId = conversationPair.first.everyoneConversationId
                    // The membership is stored before the id check, so it stays current even when
                    // no callback fires.
                    this.membership = conversationPair.second
                    // When the given conversation is the organization's everyone conversation, the
                    // listener is not called.
                    if (conversationId == pairConversationId) {
                        return@subscribeObservable
                    }

                    if (this.membership?.isInvitationPending == true) {
                        listener?.onInvitationPending()
                    } else {
                        listener?.onNoPendingInvitation()
                    }
                }.addTo(disposables)
    }

    fun clearDisposables() {
        disposables.clear()
    }

    fun isMember(): Boolean {
        // Reads the last stored membership, so it gives false before any emission.
        return membership?.isInvitationPending == true
    }

    fun stopObserving() {
        disposables.clear()
        organizationMembershipRepository.stopListening()
    }

    fun refreshMemberships() {
        organizationMembershipRepository.startListening()
    }

    /**
     * Pairs the two latest values so the subscriber receives both in one item.
     */
    class MembershipCombiner :
            BiFunction<ConversationIds, TeamMembership, Pair<ConversationIds, TeamMembership>> {

        override fun apply(t1: ConversationIds, t2: TeamMembership): Pair<ConversationIds, TeamMembership> {
            return Pair(t1, t2)
        }
    }

}
