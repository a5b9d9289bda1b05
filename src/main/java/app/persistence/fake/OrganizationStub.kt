/*
 * Provides an organization-typed entity reference whose factory gives each new instance a random
 * UUID string as its id.
 */
package app.persistence.fake

import app.crew.model.EntityReference
import io.crew.android.models.entity.EntityType
import java.util.UUID

class OrganizationStub(
    override val entityType: EntityType,
    override val id: String
) : EntityReference(id, entityType, 0L) {
    companion object Factory {
        fun create(): OrganizationStub {
            return OrganizationStub(
                entityType = EntityType.ORGANIZATION,
                id = UUID.randomUUID().toString()
            )
        }
    }
}
