package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import app.data.MembershipDataSource
import data.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import app.membership.Membership
import app.model.User
import app.model.fullNameOrEmpty
import kotlinx.coroutines.rx2.asObservable
import app.lifecycle.rx.filterNonNull

class ConversationNamePermission(
    private val conversationRepository: ConversationRepository,
    private val conversationToUserMembershipRepository: MembershipDataSource,
    private val userRepository: UserRepository,
    private val conversationId: String,
    private val userId: String
) {

    fun observeName(): Observable<String> {
        return conversationRepository
            .observeConversation(conversationId)
            .filterNonNull()
            .asObservable()
            .flatMap { it.resolveConversationName() }
    }

    /**
     * A stored name wins. Only an unnamed conversation derives its name from the member list.
     */
    private fun Conversation.resolveConversationName(): Observable<String> {
        val conversationName = name
        return if (conversationName != null) {
            Observable.just(conversationName)
        } else {
            // flatMap keeps earlier membership lookups running when the conversation emits again.
            conversationToUserMembershipRepository
                .observeMemberships(conversationId)
                .asObservable()
                .flatMap { it.resolveMemberNames() }
        }
    }

    // A conversation whose only member is the current user is named "You";
    // otherwise the names of the other members are joined.
    private fun List<Membership>.resolveMemberNames(): Observable<String> {
        // An empty member list goes to the join branch and yields "". A single member who is not
        // the current user yields just that user's name.
        return Observable.just(this)
            .switchMap { memberships ->
                if (size == 1 && first().organizationId == userId) {
                    Observable.just("You")
                } else {
                    // flatMapSingle merges results as they finish, so names may appear in a
                    // different order from the memberships. Example: "Ann Lee, Bo".
                    Observable.just(memberships)
                        .flatMapIterable { it }
                        .filter { it.isNotSelf() }
                        .flatMapSingle { it.resolveUserName() }
                        .toList()
                        .toObservable()
                        .map { it.joinNames() }
                }
            }
    }

    private fun Membership.isNotSelf(): Boolean {
        return organizationId != userId
    }

    /**
     * Waits for the first non-null user. If the source completes without one, the error fails the
     * whole joined name.
     */
    private fun Membership.resolveUserName(): Single<String> {
        return userRepository
            .getUserLive(organizationId)
            .filterNonNull()
            .asObservable()
            .firstOrError()
            .map { it.toDisplayName() }
    }

    private fun User.toDisplayName(): String {
        return fullNameOrEmpty
    }

    private fun List<String>.joinNames(): String {
        return joinToString(", ")
    }
}
