/*
 * Supplies an EntityMetadataSource over the given entity event stream. Its extractor builds
 * ConversationMetadata from each app.entity.metadata Membership through
 * createConversationMetadata(). Its validator returns true only where that membership's
 * isConversationUser() holds.
 */
package app.data

import app.entity.metadata.ConversationMetadata
import app.entity.metadata.Membership
import app.entity.metadata.createConversationMetadata
import app.entity.metadata.isConversationUser
import app.entityoperation.EntityOperation
import io.reactivex.rxjava3.core.Observable

class MetadataLiveUpdateStrategy(
    entityEventObservable: Observable<EntityOperation>
) : EntityMetadataSource<ConversationMetadata>(
    entityEventObservable,
    EntityExtractor,
    EntityValidator
) {
    private object EntityExtractor : (Membership) -> ConversationMetadata {
        override operator fun invoke(membership: Membership): ConversationMetadata =
            membership.createConversationMetadata()
    }

    private object EntityValidator : (Membership) -> Boolean {
        override fun invoke(membership: Membership): Boolean {
            return membership.isConversationUser()
        }
    }

}
