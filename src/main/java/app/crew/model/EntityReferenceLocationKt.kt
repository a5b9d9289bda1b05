@file:JvmName("EntityReferenceLocationKt")

package app.crew.model

import io.crew.android.models.entity.EntityType

/**
 * The location id of a reference to a location; null for a reference to any other entity type.
 */
fun EntityReference.locationId(): String? = if (entityType == EntityType.LOCATION) id else null
