package protection

import io.crew.android.models.entity.EntityType
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Serialized names of the fields, per entity type, whose entity references are collected by [ProtectionInspector].
 */
object ProtectedFieldRegistry {

    /**
     * Entries are matched against SerializedName annotation values, not Kotlin field names. Values under
     * "awardedById", "awardedToId" and "recurrenceScheduleId" are re-typed by ProtectionInspector,
     * so other names keep the entity type stored in the reference. An entity type missing from
     * this map contributes no annotated-field references.
     */
    val protectedFieldMap: HashMap<EntityType, Set<String>> =
        hashMapOf(
            EntityType.CALENDAR_ITEM to setOf(
                "recurrenceScheduleId",
                "createdById",
                "organizationId",
                "recurrenceScheduleId",
                "locationId",
                "jobId"
            ),
            EntityType.CALENDAR_ITEM_ACTION to setOf(
                "calendarItemId",
                "organizationId",
                "userId"
            ),
            EntityType.GROUP to setOf(
                "parentId",
                "locationId"
            ),
            EntityType.INBOX_ENTRY to setOf(
                "conversationId",
                "lastMessageId",
                "templateId",
                "cardId"
            ),
            EntityType.MESSAGE to setOf(
                "fromId",
                "cardId",
                "replyingMessageId",
                "documentId"
            ),
            EntityType.MESSAGE_FEED_STORY to setOf(
                "fromId",
                "conversationId",
                "cardId",
                "scheduleId",
                "thanker",
                "responderUserId",
                "taskId",
                "awardedById",
                "awardedToId",
                "to",
                "user",
                "nudgerId",
                "nudgeUserId"
            ),
            EntityType.MEMBERSHIP to setOf(
                "metadataId",
                "fromId",
                "toId"
            ),
            EntityType.WEEKLY_SHIFT_SUMMARY to setOf(
                "userId",
                "organizationId"
            ),
            EntityType.SCHEDULE to setOf(
                "creator",
                "organizationId"
            ),
            EntityType.TASK to setOf(
                "createdById",
                "recurrenceScheduleId"
            ),
            EntityType.TASK_ACTION to setOf(
                "userId",
                "taskId"
            ),
            EntityType.RELATIONSHIP to setOf("toId")
        )

    // search for fields in class including super classes recursively
    fun getFields(type: Class<*>?): List<Field> {
        // Walks from the given class through every superclass, so inherited fields are included,
        // with subclass fields listed first. A null type yields an empty list.
        var clazz = type
        val fields: MutableList<Field> = ArrayList()
        while (clazz != null) {
            clazz.declaredFields.forEach { field ->
                if (Modifier.isPrivate(field.modifiers)) {
                    // Private fields are made accessible so that Field.get in ProtectionInspector
                    // can read them. Other fields are left unchanged.
                    field.isAccessible = true
                }

                fields.add(field)
            }
            clazz = clazz.superclass
        }
        return fields
    }
}
