package app.data

import app.entity.metadata.Membership
import app.entity.metadata.RelationshipMetadata
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

/**
 * Dispatches membership metadata events, converted by [toMetadata], to the listener when they
 * pass [filter]; the metadata counterpart of [MembershipEventSource].
 */
abstract class EntityMetadataSource<OUT : RelationshipMetadata>(
        entityEventObservable: Observable<EntityOperation>,
        private val toMetadata: (Membership) -> OUT,
        private val filter: (Membership) -> Boolean
) : EntityEventStrategy<Membership, OUT>(entityEventObservable) {

    override fun matchesType(entityOperation: EntityOperation): Boolean {
        // The type check comes first: only metadata payloads are cast to Membership.
        if (entityOperation.entityType != EntityType.MEMBERSHIP_METADATA) return false

        return filter(entityOperation.payload as Membership)
    }

    override fun dispatchOperation(operation: EntityOperationType, entity: Membership) {
        val metadata = toMetadata(entity)
        when (operation) {
            EntityOperationType.UPSERT -> listener?.onUpsert(metadata)
            EntityOperationType.DELETE -> listener?.onDelete(metadata)
            else -> {}
        }
    }
}
