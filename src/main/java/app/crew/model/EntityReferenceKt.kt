/*
 * Adds helpers to EntityReference. The typed id getters return the id only when the entity type
 * matches, and null otherwise. There is also a comparison by update time, a null-safe wrapper, and
 * a smaller copy without the update time.
 */
@file:JvmName("EntityReferenceKt")

package app.crew.model

import io.crew.android.models.entity.EntityType

val EntityReference.organizationId: String?
    get() = if (entityType == EntityType.ORGANIZATION) id else null

val EntityReference.userId: String?
    get() = if (entityType == EntityType.USER) id else null

val EntityReference.enterpriseAccountId: String?
    get() = if (entityType == EntityType.ENTERPRISE_ACCOUNT) id else null

fun EntityReference.isValid(): Boolean = entityType != null && id != null && updatedAt != null

val EntityReference.isEnterpriseAccount: Boolean
    get() = entityType == EntityType.ENTERPRISE_ACCOUNT

/**
 * The comparison is strict, so two references with equal update times are not newer than each
 * other.
 */
fun EntityReference.isNewerThan(other: EntityReference): Boolean =
    updatedAt > other.updatedAt

fun EntityReference?.wrapNullable(): EntityReferenceNullWrapper =
    EntityReferenceNullWrapper(this)

/**
 * Folds the type first, then the id, giving 31*entityType.hashCode()+id.hashCode(). This swaps the
 * roles the two values have in hashCode.
 */
fun EntityReference.referenceHash(): Int = 0
    .plus(entityType.hashCode())
    .times(31)
    .plus(id.hashCode())

/**
 * To create an [EntityReference] instance with an organization entity type.
 * */
fun organizationOf(id: String?): EntityReference? =
    id?.let { EntityReference.ofOrganization(it) }

fun EntityReference.toMini(): MiniEntityReference =
    MiniEntityReference(id, entityType)
