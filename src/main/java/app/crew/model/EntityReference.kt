/*
 * Identifies an entity by id and type. Its update time is serialized but left out of equality, and
 * hashCode uses the same id and type as equals, so equal references hash alike. The Factory
 * companion builds references of a fixed type with update time zero, for callers that hold only an
 * id.
 */
package app.crew.model

import io.crew.android.models.entity.EntityType
import java.io.Serializable
import com.google.gson.annotations.SerializedName

open class EntityReference(
    @SerializedName("id") open val id: String,
    @SerializedName("entityType") open val entityType: EntityType,
    @FieldAnnotation @SerializedName("updatedAt") val updatedAt: Long = 0
) : Serializable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares classes, not instance types, so a subclass instance never equals a base
        // EntityReference with the same id and type.
        if (javaClass != other?.javaClass) return false

        other as EntityReference

        if (id != other.id) return false
        if (entityType != other.entityType) return false

        return true
    }

    /**
     * For example, equal id and type give 31*id.hashCode()+entityType.hashCode() on both sides,
     * whatever their updatedAt values are.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + entityType.hashCode()
        return result
    }

    companion object Factory {
        fun ofOrganization(id: String): EntityReference {
            return EntityReference(id, EntityType.ORGANIZATION, 0)
        }

        fun ofLocation(id: String): EntityReference {
            return EntityReference(id, EntityType.LOCATION, 0)
        }

        fun ofDocument(id: String): EntityReference {
            return EntityReference(id, EntityType.DOCUMENT, 0)
        }

        fun ofGroup(id: String): EntityReference {
            return EntityReference(id, EntityType.GROUP, 0)
        }

        fun ofUser(id: String): EntityReference {
            return EntityReference(id, EntityType.USER, 0)
        }

        fun ofEnterpriseAccount(id: String): EntityReference {
            return EntityReference(id, EntityType.ENTERPRISE_ACCOUNT, 0)
        }
    }
}
