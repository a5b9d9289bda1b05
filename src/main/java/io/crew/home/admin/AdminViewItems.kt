package io.crew.home.admin

import addon.AddOn
import addon.OrganizationAddOn
import addon.getManagementState
import io.crew.android.models.addon.OrganizationAddOnStatus

internal fun AdminParams.toAddOnItems(): List<AdminViewItem.AddOn> = addOns
    .filter { addOn ->
      // An add-on without an organization entry counts as managed
      val isInstalled = organizationAddOns[addOn.id]
          ?.let { it.getManagementState() == OrganizationAddOn.ManagementState.Managed } ?: true
      // This id is listed even when its organization entry is not managed.
      val isAlwaysListed = addOn.id == "614a20a8134e3a25dffa9177"
      // A null isFeatured drops the add-on.
      addOn.isFeatured == true && (isInstalled || isAlwaysListed)
    }
    .map { addOn ->
      AdminViewItem.AddOn(
          id = addOn.id,
          iconUrl = addOn.highResolutionIconPublicId,
          title = addOn.name,
          subtitle = addOn.description,
          isInstalled = isAddOnInstalled(addOn),
          sortKey = addOn.sortKey
      )
    }

internal fun AdminParams.toOrganizationHeader() = AdminViewItem.OrganizationHeader(
    organizationName = organization.name.orEmpty(),
    lifetimeMember = organization.immutableConfigurations
)

/**
 * An add-on with no organization entry counts as not installed.
 */
internal fun AdminParams.isAddOnInstalled(addOn: AddOn): Boolean {
  return organizationAddOns[addOn.id]?.status == OrganizationAddOnStatus.INSTALLED
}
