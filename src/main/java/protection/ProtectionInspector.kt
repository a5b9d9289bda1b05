package protection

import android.util.Log
import app.calendar.CalendarItem
import app.calendar.Shoutout
import app.crew.model.EntityReference
import app.store.Task
import app.store.allDocumentIds
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

/**
 * Collects the entity references held by an entity's annotated fields and by its related objects.
 */
class ProtectionInspector {

    /**
     * Only fields carrying a SerializedName annotation whose value is in fieldNames are read. Values that are
     * not EntityReferences are ignored. If enumeration fails, this object
     * adds nothing. A failure on one field is logged and the remaining fields are still read.
     */
    private fun collectReferences(obj: Any, fieldNames: Set<String>, refs: MutableSet<EntityReference>) {
        var fields: List<Field> = emptyList()
        try {
            fields = ProtectedFieldRegistry.getFields(obj.javaClass).filter { field -> field.annotations.any { it is SerializedName } }
        } catch (e: Exception) {
            Log.e("ProtectionInspector", "Exception whilst trying enumerate fields:  ${obj.javaClass.simpleName}", e)
            return
        }

        fields.forEach { field ->
            try {
                val serializedName = field.annotations.first { it is SerializedName } as SerializedName

                // Matching uses the annotation value, not the Kotlin field name.
                if (serializedName.value in fieldNames) {
                    val value = field.get(obj)
                    if (value is EntityReference) {
                        // ensure that we're using the correct entity type
                        when (serializedName.value) {
                            "awardedById", "awardedToId" -> refs.add(EntityReference(value.id, EntityType.USER, value.updatedAt))
                            "recurrenceScheduleId" -> refs.add(EntityReference(value.id, EntityType.RECURRENCE_SCHEDULE, value.updatedAt))
                            else -> refs.add(value)
                        }
                    }
                }
            } catch (e: Exception) {
                Log.e("ProtectionInspector", "Exception whilst trying to access ${obj.javaClass.simpleName}:${field.name}", e)
            }
        }
    }

    private fun <T : Any> collectForType(type: EntityType, obj: T, refs: MutableSet<EntityReference>) {
        ProtectedFieldRegistry.protectedFieldMap[type]?.let { collectReferences(obj, it, refs) }
    }

    /**
     * Types without an entry in protectedFieldMap add no field references, but the Message,
     * Shoutout, CalendarItem and Task checks below still run.
     */
    fun getReferences(entityType: EntityType, entity: Any): Set<EntityReference> {
        val references = mutableSetOf<EntityReference>()

        collectForType(entityType, entity, references)
        if (entity is Message) {
            // A feed story is read with the MESSAGE_FEED_STORY field set, not the message's own.
            entity.talvaLio?.let { collectForType(EntityType.MESSAGE_FEED_STORY, it, references) }
        }

        // Shoutouts
        if (entity is Shoutout) {
            entity.thankers?.let(references::addAll)
        }

        // Calendar Items
        if (entity is CalendarItem) {
            // Memberships with no userId, or whose user has no id, are dropped.
            val items = entity.memberships
                ?.mapNotNull { membership -> membership.userId?.let { user -> user.id?.let { id -> EntityReference(id, EntityType.USER, user.updatedAt) } } }
                ?: emptyList()

            references.addAll(items)
        }

        // Tasks
        if (entity is Task) {
            entity.locationIds?.let(references::addAll)
            references.addAll(entity.allDocumentIds())
        }

        return references
    }
}
