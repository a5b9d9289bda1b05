/*
 * Ties an add-on id to the parent entity it belongs to and its install state.
 */
package app.addons2

import app.crew.model.EntityReference
import io.crew.skeleton.fake.SkeletonOrganizationAddOnState

data class SkeletonOrganizationAddOn(
    val addOnId: String,
    val state: SkeletonOrganizationAddOnState,
    val parentId: EntityReference
)
