/*
 * Builds an entity operation by asking the primary factory first and falling back to the legacy
 * factory only when the primary returns null; an exception from either factory is logged and
 * turned into a null result.
 */
package app.entityoperation

import android.util.Log
import app.sync.DefaultEntityOperationFactory
import io.crew.android.models.entity.EntityType
import io.crew.android.persistence.core.EntityEventType
import com.google.gson.JsonElement
import com.google.gson.JsonObject

class CompositeOperationFactory(
    private val operationFactory: DefaultEntityOperationFactory,
    private val legacyOperationFactory: EntityOperationFactory
) : EntityOperationFactory {
    override fun create(
        entityType: EntityType,
        entityEvent: EntityEventType,
        entityId: String,
        timestamp: Long,
        version: Long,
        entityMeta: JsonElement?,
        jsonObject: JsonObject?,
        extra: Any?
    ): EntityOperation? {
        // The single catch covers both calls, so an exception from the primary factory skips the
        // legacy fallback instead of trying it.
        return try {
            operationFactory.create(
                entityType,
                entityEvent,
                entityId,
                timestamp,
                version,
                entityMeta,
                jsonObject,
                extra
            ) ?: legacyOperationFactory.create(
                entityType,
                entityEvent,
                entityId,
                timestamp,
                version,
                entityMeta,
                jsonObject,
                extra
            )
        } catch (e: Exception) {
            Log.e("OperationFactory", "Exception occurred whilst creating entity operation for ${entityType.name}", e)
            // Null means either that neither factory built an operation or that one of them threw.
            null
        }
    }

}
