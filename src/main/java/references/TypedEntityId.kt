@file:JvmName("TypedEntityIds")

package references

import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType

/**
 * An entity id together with its type, so ids of different entity types never compare equal.
 * Its string form, "type:id", is the object id sent with analytics events.
 */
data class TypedEntityId(val type: EntityType, val id: String) {
    override fun toString(): String = "${type.name.lowercase()}:$id"
}

fun EntityReference.toTypedId(): TypedEntityId = TypedEntityId(entityType, id)

/** The object id analytics events carry for this entity. */
fun EntityReference.toAnalyticsId(): String = toTypedId().toString()
