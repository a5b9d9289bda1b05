/*
 * Wraps a timestamped item in a delete or upsert event and pushes it through the holder's relay.
 * The publish helpers build the event and then accept it, so only subscribers present at that
 * moment receive it.
 */
package app.entity.events

import app.crew.model.TimestampedItem
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.operations.EntityOperationType

fun EntityEventRelayHolder.publishDelete(entityType: EntityType, entity : TimestampedItem) {
    this.entityEventRelay.accept(entity.deleteEvent(entityType))
}
fun EntityEventRelayHolder.publishUpsert(entityType: EntityType, entity : TimestampedItem) {
    this.entityEventRelay.accept(entity.upsertEvent(entityType))
}

fun TimestampedItem.deleteEvent(entityType: EntityType) : EntityEvent {
    return createEvent(entityType, EntityOperationType.DELETE)
}

fun TimestampedItem.upsertEvent(entityType: EntityType) : EntityEvent{
    return createEvent(entityType, EntityOperationType.UPSERT)
}

/**
 * Both event helpers end here, and the event keeps the item itself as its payload.
 */
fun TimestampedItem.createEvent(entityType: EntityType, operationType: EntityOperationType) : EntityEvent {
    return EntityEvent(entityType, operationType, this)
}
