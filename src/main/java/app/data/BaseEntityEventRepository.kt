/*
 * Picks membership-metadata operations out of an entity event stream and keeps only those that
 * pass the supplied predicate. For each kept operation it converts the membership with the
 * supplied mapper and passes it to the inherited listener as an upsert or a delete. Subclasses fix
 * the output metadata type by choosing the mapper and the predicate.
 */
package app.data

import app.entity.metadata.Membership
import app.entity.metadata.RelationshipMetadata
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy

abstract class BaseEntityEventRepository<OUT : RelationshipMetadata>(
    entityEventObservable: Observable<EntityOperation>,
    private val toMetadata: (Membership) -> OUT,
    private val filter: (Membership) -> Boolean
) : EntityEventStrategy<Membership, OUT>(entityEventObservable) {

    override fun matchesType(entityOperation: EntityOperation): Boolean {
        // The payload is cast to Membership only after the entity type matches, so every
        // MEMBERSHIP_METADATA operation must carry a Membership payload.
        return if (entityOperation.entityType == EntityType.MEMBERSHIP_METADATA) {
            val membership = entityOperation.payload as Membership
            filter(membership)
        } else {
            false
        }
    }

    override fun dispatchOperation(operation: EntityOperationType, entity: Membership) {
        val metadata = toMetadata(entity)
        // When no listener is set, the mapped metadata is dropped, and operation types other than
        // UPSERT and DELETE are ignored.
        when (operation) {
            EntityOperationType.UPSERT -> listener?.onUpsert(metadata)
            EntityOperationType.DELETE -> listener?.onDelete(metadata)
            else -> {}
        }
    }
}
