/*
 * Supplies the conversation-specific behaviour for a MembershipEventSource over the given entity
 * event stream. It passes an extractor that turns each MembershipModel into a
 * ConversationMembership, and a validator that returns true only where that membership's
 * isConversationUser() holds.
 */
package app.data

import app.entityoperation.EntityOperation
import app.membership.ConversationMembership
import app.membership.MembershipModel
import app.membership.isConversationUser
import app.membership.toConversationMembership
import io.reactivex.rxjava3.core.Observable

class MembershipMetadataLiveUpdateStrategy(
    entityEventObservable: Observable<EntityOperation>
) : MembershipEventSource<ConversationMembership>(
    entityEventObservable,
    SummaryExtractor,
    SummaryValidator
) {
    private object SummaryExtractor : (MembershipModel) -> ConversationMembership {
        override operator fun invoke(membership: MembershipModel): ConversationMembership =
            membership.toConversationMembership()
    }

    private object SummaryValidator : (MembershipModel) -> Boolean {
        override fun invoke(membership: MembershipModel): Boolean {
            return membership.isConversationUser()
        }

    }
}
