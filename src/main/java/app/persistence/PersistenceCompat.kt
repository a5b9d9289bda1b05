/*
 * Turns a collection of timestamped entities into UPDATE operations through the factory and
 * enqueues them on the OperationQueue. It then drains the queue synchronously on the calling
 * thread. Draining flushes in chunks until no operations remain and merges each chunk into one
 * FlushResult, which is handed to the optional callback.
 */
package app.persistence

import android.util.Log
import app.entityoperation.CompositeOperationFactory
import app.entityoperation.FlushResult
import app.entityoperation.OperationQueue
import app.entityoperation.mergeFlushResults
import app.crew.model.TimestampedItem
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType

class PersistenceCompat(
    private val operationService: OperationQueue,
    private val operationFactory: CompositeOperationFactory
) {

    /**
     * Drains every pending operation in the queue, including any enqueued by other callers, not
     * just those added by updateEntities.
     */
    private fun drainOperations(callback: ((FlushResult) -> Unit)?) {
        val flushResult = FlushResult()
        try {
            // The loop keeps flushing until the queue reports no pending operations.
            while (operationService.getPendingCount() > 0) {
                val dbOperationList = operationService.flush(100, 0L)

                flushResult.mergeFlushResults(dbOperationList)
            }
        } catch (ex: Exception) {
            // An exception stops the draining. The callback still receives the results merged up
            // to that point, and any remaining operations stay pending.
            Log.e("PersistenceCompat", "Error whilst adding operation", ex)
        }

        // The callback runs on the calling thread after draining ends, even if draining failed.
        callback?.invoke(flushResult)
    }



    fun updateEntities(entityType: EntityType, entities: Collection<TimestampedItem>, callback: ((FlushResult) -> Unit)? = null) {
        for(entity in entities) {
            // Entities without an id, and those for which the factory returns null, are skipped.
            val entityId = entity.id ?: continue
            // The entity itself is passed as the extra payload alongside its id and updatedAt
            // timestamp.
            val op = operationFactory.create(
                entityType, EntityEventType.UPDATE,
                entityId, entity.updatedAt, -1L, null, null, extra = entity
            )
            if(op != null) {
                operationService.enqueue(op)
            }
        }

        // Draining runs even when no operation was enqueued, for example with an empty collection.
        drainOperations(callback)
    }
}
