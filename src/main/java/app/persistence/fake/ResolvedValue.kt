/*
 * Tells resolveFields which shape of stub a field held. SetValue still carries its types as a
 * List, built by mapNotNull.
 */
package app.persistence.fake

import io.crew.android.models.entity.EntityType

sealed class ResolvedValue {
    class SingleValue(val entityType: EntityType) : ResolvedValue()
    class ListValue(val entityTypes: List<EntityType>) : ResolvedValue()
    class SetValue(val entityTypes: List<EntityType>) : ResolvedValue()
}
