package app.data

import app.entity.metadata.RelationshipMetadata
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import app.membership.MembershipModel
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

/**
 *
 * Used to dispatch the appropriate update strategy based on the
 * type of membership event that has taken place.
 *
 */
abstract class MembershipEventSource<OUT : RelationshipMetadata>(
        entityEventObservable: Observable<EntityOperation>,
        private val toMembership: (MembershipModel) -> OUT,
        private val filter: (MembershipModel) -> Boolean

) : EntityEventStrategy<MembershipModel, OUT>(entityEventObservable) {

    override fun matchesType(entityOperation: EntityOperation): Boolean {
        // The type check comes first, and payloads below that are not memberships do not match.
        if(entityOperation.entityType != EntityType.MEMBERSHIP) return false

        val membership = entityOperation.payload as? MembershipModel ?: return false

        return filter(membership)
    }

    override fun dispatchOperation(operation: EntityOperationType, entity: MembershipModel){
        val relationship = toMembership(entity)
        // Any other operation type is ignored, as is an event that arrives while no listener is
        // set.
        when(operation){
            EntityOperationType.UPSERT -> listener?.onUpsert(relationship)
            EntityOperationType.DELETE -> listener?.onDelete(relationship)
        }
    }

}
