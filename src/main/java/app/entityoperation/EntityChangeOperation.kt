/*
 * Packages a row holder with its id, timestamp, entity type, operation type and version as an
 * entity operation. The payload defaults to the holder's data, so callers pass only entry unless
 * the payload must differ.
 */
package app.entityoperation

import app.crew.model.TimestampedItem
import app.database.entities.DataHolder
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

class EntityChangeOperation<T : TimestampedItem, U : DataHolder<T>>(
    override val id: String,
    override val timestamp: Long,
    override val entityType: EntityType,
    entityOperationType: EntityOperationType,
    val entry: U,
    entity: T = entry.data,
    override val version: Long
) : EntityOperation {
    override val operationType: EntityOperationType = entityOperationType
    override val payload: T = entity
}
