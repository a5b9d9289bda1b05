package io.crew.home.admin

import addon.AddOn
import addon.OrganizationAddOn
import app.org.Organization

/**
 * Parameters for AdminFragment
 * Contains the organization and its add-ons needed for admin operations
 */
data class AdminParams(
  val organization: Organization,
  val addOns: List<AddOn>,
  val organizationAddOns: Map<String, OrganizationAddOn>
)
