/*
 * Applies content-backed entity operations through a ContentResolver and passes their payloads to
 * an event bus. enqueue only posts the payload through postOnMain. shouldSkip runs the actual
 * insert or delete and returns whether it took effect. Both methods cast to
 * ContentEntityOperation, so any other EntityOperation subtype throws ClassCastException.
 */
package com.garlelia.android.crew

import android.content.ContentResolver
import app.events4.EventBus
import core.ContentEntityOperation
import app.entityoperation.EntityOperation
import app.entityoperation.EntityOperationProcessor
import io.crew.android.persistence.operations.EntityOperationType

class ContentEntityOperationHandler(
    private val contentResolver: ContentResolver,
    private val bus: EventBus
) : EntityOperationProcessor() {

    private fun postToBus(operation: ContentEntityOperation) {
        // A null payload, such as the one EntityOperationMapper builds for a USER_TIP delete,
        // posts nothing.
        val payload = operation.payload ?: return
        bus.postOnMain(payload)
    }

    private fun executeContentOperation(operation: ContentEntityOperation): Boolean {
        // Operations without a uri, like the USER_TIP ones from EntityOperationMapper, return true
        // without touching the resolver.
        val entityUri = operation.uri ?: return true

        val operationType = operation.operationType
        val crewObject = operation.crewObject
        return when (operationType) {
            EntityOperationType.UPSERT -> {
                // UPSERT succeeds only when insert returns a non-null Uri.
                contentResolver.insert(entityUri, crewObject.toContentValues()) != null
            }

            EntityOperationType.DELETE -> {
                // Rows are matched on the objectId column, and success means at least one row was
                // removed.
                contentResolver.delete(
                        entityUri,
                        "objectId=?",
                        arrayOf(crewObject.id)) > 0
            }
        }
    }

    public override fun enqueue(entityOperation: EntityOperation) {
        postToBus(entityOperation as ContentEntityOperation)
    }

    override fun shouldSkip(entityOperation: EntityOperation): Boolean {
        return executeContentOperation(entityOperation as ContentEntityOperation)
    }
}
