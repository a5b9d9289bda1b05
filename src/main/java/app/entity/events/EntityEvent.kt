/*
 * Adapts a timestamped item into an entity operation, reading each field from the wrapped item
 * whenever it is accessed.
 */
package app.entity.events

import app.crew.model.TimestampedItem
import app.entityoperation.EntityOperation
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

class EntityEvent(override val entityType: EntityType, override val operationType: EntityOperationType, private val source: TimestampedItem) : EntityOperation {
    override val timestamp: Long
        get() = source.timestamp

    /**
     * Throws when the wrapped item has no id.
     */
    override val id: String
        get() = source.id!!

    override val payload: Any
        get() = source

    /**
     * Reuses the item's timestamp as the version.
     */
    override val version: Long
        get() = source.timestamp
}
