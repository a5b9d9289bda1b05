/*
 * Turns entity events into queueable operations. create first obtains a CrewObject, either from a
 * supplied payload or by parsing the entity JSON, and then branches on the entity type. A
 * connected user is saved at once through ConnectedUserUpdater and yields no operation. A
 * reconciliation anomaly gets the processing-exceptions content URI plus a bus event, and a user
 * tip gets only an event. CREATE and UPDATE become UPSERT, and every other event becomes DELETE.
 * The result is a ContentEntityOperation, which ContentEntityOperationHandler later executes and
 * posts.
 */
package com.garlelia.android.crew

import android.net.Uri
import com.garlelia.android.crew.objects.ConnectedUser
import com.garlelia.android.crew.objects.CrewObject
import com.garlelia.android.crew.objects.ReconciliationAnomaly
import com.garlelia.android.crew.objects.UserTip
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import app.cache.ProcessingExceptionsTable
import core.ContentEntityOperation
import app.data.ConnectedUserStore
import app.entityoperation.EntityOperation
import app.entityoperation.EntityOperationFactory
import app.events3.DeletedReconciliationAnomalyEvent
import app.events3.NewOrUpdatedReconciliationAnomalyEvent
import app.events3.UserTipsEvent
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType
import io.crew.android.persistence.operations.EntityOperationType

/**
 * connectedUserRepository is public because ConnectedUserUpdater reaches it through this mapper.
 */
class EntityOperationMapper(
    private val gson: Gson,
    val connectedUserRepository: ConnectedUserStore
) : EntityOperationFactory {

    /**
     * The id and updatedAt come from the CrewObject itself, not from the entityId and updatedAt
     * arguments of create.
     */
    private fun createOperation(
        crewObject: CrewObject<*>,
        uri: Uri?,
        entityType: EntityType,
        operationType: EntityOperationType,
        timestamp: Long,
        data: Any?
    ): EntityOperation =
        ContentEntityOperation(
                crewObject.id,
                crewObject.updatedAt,
                timestamp,
                entityType,
                operationType,
                crewObject,
                uri,
                data)


    /**
     * Creates a <code>CrewObject</code> that can be persisted. If the <code>payload</code> is a
     * <code>CrewObject<T></code> it is used directly; otherwise the <code>entityElement</code> is mapped,
     * which must then be given.
     *
     * Returns null for entity types that are not mapped.
     */
    private fun createCrewObject(entityType: EntityType, entityElement: JsonElement?, payload: Any?): CrewObject<*>? {
        // A CrewObject payload is returned as it is, with its raw data set to its own Gson
        // serialization, and entityElement is then ignored.
        if (payload is CrewObject<*>) {
            return payload.also { parsedObject: CrewObject<*> ->
                parsedObject.setRawData(gson.toJson(payload))
            }
        } else if (entityElement == null) {
            // This throws instead of returning null; in EntityEventsFetcher the per-entity catch
            // logs it and moves on to the next entity.
            throw IllegalArgumentException("EntityElement must not be null here")
        }

        // Map the entity to a model object
        return when (entityType) {  
            EntityType.CONNECTED_USER -> {
                ConnectedUser.fromJson(entityElement)
            }
            EntityType.RECONCILIATION_ANOMALY -> {
                ReconciliationAnomaly.fromJson(entityElement)
            }
            EntityType.USER_TIP -> {
                UserTip.fromJson(entityElement)
            }
            else -> null
        }
    }

    override fun create(
        entityType: EntityType,
        entityEvent: EntityEventType,
        entityId: String,
        updatedAt: Long,
        timestamp: Long,
        entityElement: JsonElement?,
        json: JsonObject?,
        payload: Any?
    ): EntityOperation? {

        // Unmapped entity types end here when no payload is given. A CrewObject payload of such a
        // type passes this line and is dropped by the else branch below.
        val crewObject = createCrewObject(entityType, entityElement, payload) ?: return null

        var entityUri: Uri? = null
        var event: Any? = null

        when (entityType) {
            EntityType.CONNECTED_USER -> {
                // The user is persisted synchronously on the caller's thread. Nothing is queued,
                // so the content handler never sees connected users.
                ConnectedUserUpdater.syncConnectedUser(this, crewObject as ConnectedUser)
                return null
            }

            EntityType.RECONCILIATION_ANOMALY -> {
                entityUri = ProcessingExceptionsTable.CONTENT_URI
                // This when covers CREATE, UPDATE and DELETE, so every anomaly operation carries
                // an event.
                event = when (entityEvent) {
                    EntityEventType.UPDATE,
                    EntityEventType.CREATE -> {
                        NewOrUpdatedReconciliationAnomalyEvent(arrayOf(crewObject as ReconciliationAnomaly))
                    }
                    EntityEventType.DELETE -> {
                        DeletedReconciliationAnomalyEvent(arrayOf(crewObject as ReconciliationAnomaly))
                    }
                }
            }

            // No URI is set, so the handler skips the resolver. A DELETE yields a null event, so
            // nothing is posted for it.
            EntityType.USER_TIP -> {
                event = when (entityEvent) {
                    EntityEventType.UPDATE,
                    EntityEventType.CREATE -> {
                        UserTipsEvent(listOf(crewObject as UserTip))
                    }
                    
                    else -> {
                        null
                    }
                }
            }

            else -> {
                // Unrecognized entity type
                return null
            }
        }

        // For example, a DELETE event on a reconciliation anomaly gives a DELETE operation, and
        // the handler then deletes rows whose objectId equals the anomaly's id.
        val operationType = when (entityEvent) {
            EntityEventType.CREATE,
            EntityEventType.UPDATE -> EntityOperationType.UPSERT
            else -> EntityOperationType.DELETE
        }

        // timestamp is the event timestamp; EntityEventsFetcher passes -1 when eventTimestamp is
        // absent or not a primitive.
        return createOperation(
                crewObject,
                entityUri,
                entityType,
                operationType,
                timestamp,
                event
        )
    }
}
