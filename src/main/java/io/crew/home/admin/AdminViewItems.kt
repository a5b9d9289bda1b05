/*
 * Builds admin list items from AdminParams: featured add-ons, filtered by their organization
 * management state, and the organization header.
 */
package io.crew.home.admin

import addon.AddOn
import addon.OrganizationAddOn
import addon.managementState
import io.crew.android.models.addon.OrganizationAddOnStatus

internal fun AdminParams.toAddOnItems(): List<AdminViewItem.AddOn> = addOns
    .filter { addOn ->
      // An add-on without an organization entry counts as managed
      val isInstalled = organizationAddOns[addOn.id]
          ?.let { it.managementState == OrganizationAddOn.ManagementState.Managed } ?: true
      // This one fixed add-on id passes the filter even when its management state is not Managed.
      val isAlwaysListed = addOn.id == "614a20a8134e3a25dffa9177"
      // A null isFeatured counts as not featured.
      addOn.isFeatured == true && (isInstalled || isAlwaysListed)
    }
    .map { addOn ->
      AdminViewItem.AddOn(
          addOnId = addOn.id,
          iconId = addOn.highResolutionIconPublicId,
          title = addOn.name,
          description = addOn.description,
          installed = isAddOnInstalled(addOn),
          sortKey = addOn.sortKey
      )
    }

internal fun AdminParams.toOrganizationHeader() = AdminViewItem.OrganizationHeader(
    title = organization.name.orEmpty(),
    publicId = organization.logoPublicId
)

internal fun AdminParams.isAddOnInstalled(addOn: AddOn): Boolean {
  return organizationAddOns[addOn.id]?.status == OrganizationAddOnStatus.INSTALLED
}
