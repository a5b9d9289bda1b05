@file:JvmName("EntityMappingKt")

package app.util3

import app.crew.model.EntityReference

/**
 * Desc: 将实体模型映射到实体引用
 */
fun EntityReference.toEntityModel(): EntityReference {
    // Only id, entity type and update time are carried into the reference, so a subclass becomes
    // a plain EntityReference.
    return EntityReference(
        id,
        entityType,
        updatedAt
    )
}
