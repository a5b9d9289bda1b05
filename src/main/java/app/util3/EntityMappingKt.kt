@file:JvmName("EntityMappingKt")

package app.util3

import app.crew.model.EntityReference
import app.renderable.ImageUrlProvider

/**
 * Desc: 将实体模型映射到实体引用
 */
fun ImageUrlProvider.toEntityModel(): EntityReference {
    // Only id, entity type and update time are carried into the reference.
    return EntityReference(
        id,
        entityType,
        updatedAt
    )
}
