/*
 * Maps an entity type and id to the API resource path for that entity. pathFor checks an
 * EntityReference and hands off to buildPath. It turns both an empty id and an unsupported type
 * into an IllegalArgumentException. buildPath itself checks nothing and returns null for any type
 * it does not list.
 */
package app.network

import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType

interface EntityPaths {

    companion object PathBuilder {
        fun pathFor(objectUpdatedAtId: EntityReference): String {
            val id = objectUpdatedAtId.id
            if (id.isEmpty()) {
                throw IllegalArgumentException("invalid ObjectUpdatedAtId")
            }

            val type = objectUpdatedAtId.entityType
            return buildPath(type, id) ?: throw IllegalArgumentException("no api for $type")
        }

        /**
         * Each listed type gives a fixed prefix followed by the raw id, e.g. USER with id "42"
         * gives "/users/42", while an empty id would give "/users/".
         */
        fun buildPath(entityType: EntityType, entityId: String): String? {
            return when (entityType) {
                EntityType.CALENDAR_ITEM -> "/calendar-items/$entityId"
                EntityType.CONVERSATION -> "/conversations/$entityId"
                EntityType.CARD -> "/cards/$entityId"
                EntityType.EXPERIMENT -> "/experiments/$entityId"
                EntityType.GROUP -> "/groups/$entityId"
                EntityType.INBOX_ENTRY -> "/inbox-entries/$entityId"
                EntityType.LOCATION -> "/locations/$entityId"
                EntityType.MESSAGE -> "/messages/$entityId"
                EntityType.ORGANIZATION -> "/organizations/$entityId"
                // The path segment here is "enterprises", not one built from the enum name.
                EntityType.ENTERPRISE_ACCOUNT -> "/enterprises/$entityId"
                EntityType.RECURRENCE_SCHEDULE -> "/recurrence-schedules/$entityId"
                EntityType.SCHEDULE -> "/schedules/$entityId"
                EntityType.TASK -> "/tasks/$entityId"
                EntityType.USER -> "/users/$entityId"
                EntityType.DOCUMENT -> "/documents/$entityId"
                EntityType.RENDERABLE_TEMPLATE -> "/renderable-templates/$entityId"
                EntityType.MEMBERSHIP_METADATA -> "/membership-metadata/$entityId"
                EntityType.JOB -> "/jobs/$entityId"
                else -> null
            }
        }
    }
}
