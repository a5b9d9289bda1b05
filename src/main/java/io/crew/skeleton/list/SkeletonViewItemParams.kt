/*
 * Bundles the catalog add-ons, the organization add-on states keyed by add-on id, and the search
 * text.
 */
package io.crew.skeleton.list

import app.addons2.SkeletonAddOn
import app.addons2.SkeletonOrganizationAddOn

internal data class SkeletonViewItemParams(
  val addOns: List<SkeletonAddOn>,
  val organizationAddOns: Map<String, SkeletonOrganizationAddOn>,
  val searchText: String
)
