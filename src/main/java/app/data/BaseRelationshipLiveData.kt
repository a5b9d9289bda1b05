/*
 * Narrows a stream of entity operations to relationship Connections that the supplied filter
 * accepts, maps each one with toRelationship, and forwards upserts and deletes to the listener
 * kept by EntityEventStrategy.
 */
package app.data

import app.crew.model.TimestampedItem
import app.entityoperation.EntityOperation
import app.livedata.EntityEventStrategy
import conversation.Connection
import io.reactivex.rxjava3.core.Observable
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

abstract class BaseRelationshipLiveData<OUT : TimestampedItem>(
    entityEventObservable: Observable<EntityOperation>,
    private val toRelationship: (Connection) -> OUT,
    private val filter: (Connection) -> Boolean
) : EntityEventStrategy<Connection, OUT>(entityEventObservable) {

    override fun matchesType(entityOperation: EntityOperation): Boolean {
        if (entityOperation.entityType != EntityType.RELATIONSHIP) {
            return false
        } else {
            // The cast assumes that every RELATIONSHIP operation carries a Connection payload, and
            // any other payload throws a ClassCastException.
            val connection = entityOperation.payload as Connection
            return filter(connection)
        }
    }

    override fun dispatchOperation(operation: EntityOperationType, entity: Connection) {
        val output = toRelationship(entity)
        // Operation types other than UPSERT and DELETE are dropped after mapping, and nothing is
        // sent while no listener is set.
        when (operation) {
            EntityOperationType.UPSERT -> listener?.onUpsert(output)
            EntityOperationType.DELETE -> listener?.onDelete(output)
            else -> {
            }
        }
    }
}
