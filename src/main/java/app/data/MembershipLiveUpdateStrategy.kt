/*
 * Adapts the generic membership live-update strategy to conversations by supplying four functions.
 * One maps a MembershipModel to a ConversationMembership, and one builds ConversationMetadata from
 * a Membership. One pairs the two into MembershipWithMetadata, and one accepts only
 * conversation–user relationships. Updates arrive through the given entity-operation observable,
 * and the base class decides when each function is applied.
 */
package app.data

import app.crew.model.EntityReference
import app.entity.metadata.ConversationMetadata
import app.entity.metadata.Membership
import app.entity.metadata.MembershipIds
import app.entity.metadata.createConversationMetadata
import app.entity.metadata.isConversationUserRelationship
import app.entityoperation.EntityOperation
import app.membership.ConversationMembership
import app.membership.MembershipModel
import app.membership.MembershipWithMetadata
import app.membership.toConversationMembership
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType

class MembershipLiveUpdateStrategy(
    entityEventObservable: Observable<EntityOperation>
) : MembershipLiveUpdateStrategyBase<ConversationMembership, ConversationMetadata, MembershipWithMetadata>(
    entityEventObservable = entityEventObservable,
    membershipMutator = MembershipMapperFunction,
    metadataMutator = MetadataMapperFunction,
    combiner = CompositeFactory,
    filter = MetadataValidityCheck
) {

    /**
     * The default has empty ids, zero numbers and null optionals. Its two references still carry
     * the CONVERSATION and USER types, which matches the only relationship the validity check
     * accepts.
     */
    override fun createDefaultMetadata() = ConversationMetadata(
            "",
            0L,
            0L,
            EntityReference("", EntityType.CONVERSATION, 0),
            EntityReference("", EntityType.USER, 0),
            null,
            null,
            0,
            0,
            null,
            null,
            null,
            0L,
            0L,
            null,
            0L
        )

    /**
     * The four functions are stateless singleton objects implementing function types, so one
     * instance of each is shared by every strategy created.
     */
    private object MembershipMapperFunction : (MembershipModel) -> ConversationMembership {
        override fun invoke(p1: MembershipModel): ConversationMembership {
            return p1.toConversationMembership()
        }
    }

    private object MetadataMapperFunction : (Membership) -> ConversationMetadata {
        override fun invoke(p1: Membership): ConversationMetadata {
            return p1.createConversationMetadata()
        }
    }

    /**
     * Builds the pair in argument order: membership first, metadata second.
     */
    private object CompositeFactory : (ConversationMembership, ConversationMetadata) -> MembershipWithMetadata {
        override fun invoke(p1: ConversationMembership, p2: ConversationMetadata): MembershipWithMetadata {
            return MembershipWithMetadata(p1,p2)
        }
    }

    /**
     * Passed as the base class's filter, so an id pair that is not a conversation–user
     * relationship is rejected.
     */
    private object MetadataValidityCheck : (MembershipIds) -> Boolean {
        override fun invoke(p1: MembershipIds): Boolean {
            return p1.isConversationUserRelationship()
        }
    }



}
