package app.livedata

import io.crew.android.models.entity.EntityType

/**
 * Receives a [LiveUpdateStrategy]'s changes for the entities of [entityType].
 */
interface LiveUpdateListener<T> {
    val entityType: EntityType

    fun onUpsert(entity: T)

    fun onDelete(entity: T)
}
