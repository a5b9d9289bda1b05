/*
 * Produces the name one user sees for a conversation. observeName follows the conversation and
 * switches on each emission: a set name is emitted as is, otherwise the name is derived from the
 * membership list. If the viewer is the only member the name is "You"; otherwise each other
 * member's full name is looked up once and the results are joined with ", ". An empty membership
 * list gives an empty string.
 */
package app.conversation.permission

import conversation.Conversation
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.UserRepository
import io.reactivex.Observable
import io.reactivex.Single
import app.membership.Membership
import app.model.User
import app.model.fullNameOrEmpty
import hu.akarnokd.rxjava3.bridge.RxJavaBridge
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable

class ConversationNamePermission(
    private val conversationRepository: ConversationRepository,
    private val conversationToUserMembershipRepository: MembershipDataSource,
    private val userRepository: UserRepository,
    private val conversationId: String,
    private val userId: String
) {

    fun observeName(): Observable<String> {
        return RxJavaBridge.toV2Observable(
            conversationRepository
                .observeConversation(conversationId)
                .filterNonNull()
                .toObservable()
        )
            .switchMap { it.resolveConversationName() }
    }

    private fun Conversation.resolveConversationName(): Observable<String> {
        val conversationName = name
        return if (conversationName != null) {
            Observable.just(conversationName)
        } else {
            // Earlier membership lookups are cancelled when the conversation emits again.
            RxJavaBridge.toV2Observable(
                conversationToUserMembershipRepository
                    .observeMemberships(conversationId)
                    .toObservable()
            )
                .flatMap { it.resolveMemberNames() }
        }
    }

    // A conversation whose only member is the current user is named "You";
    // otherwise the names of the other members are joined.
    private fun List<Membership>.resolveMemberNames(): Observable<String> {
        // Worked cases: members [viewer] give "You"; [viewer, A, B] give "A, B". flatMapSingle
        // merges the lookups as they finish, so the order of names may differ from membership
        // order. With [] the else branch runs and joinToString yields "".
        return Observable.just(this)
            .switchMap { memberships ->
                if (size == 1 && first().userId == userId) {
                    Observable.just("You")
                } else {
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
        return this.userId != this@ConversationNamePermission.userId
    }

    /**
     * Takes the first non-null user for the member. If the user stream ends without one,
     * firstOrError fails, and that error ends the whole name stream through flatMapSingle.
     */
    private fun Membership.resolveUserName(): Single<String> {
        // Here userId is the membership's userId, since the extension receiver's member shadows
        // the class property.
        return RxJavaBridge.toV2Observable(
            userRepository
                .getUserLive(userId)
                .filterNonNull()
                .toObservable()
        )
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
