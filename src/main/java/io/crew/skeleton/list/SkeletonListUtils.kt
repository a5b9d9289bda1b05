/*
 * Turns add-on data into list items. Each add-on becomes a row that counts as installed when its
 * organization entry is INSTALLED. Rows are then filtered by the search text, and one header is
 * added for each group that still has rows.
 */
package io.crew.skeleton.list

import io.crew.skeleton.fake.SkeletonOrganizationAddOnState

private fun matchesSearch(
  item: SkeletonListViewItem,
  searchText: String
): Boolean {
  // Headers always pass. A row passes every time when the search is empty; otherwise its name or
  // description must contain the text, ignoring case.
  return when (item) {
    is SkeletonListViewItem.SkeletonItem -> {
      if (searchText.isEmpty()) {
        true
      } else {
        item.name.contains(searchText, true) ||
          item.description.contains(searchText, true)
      }
    }
    else -> true
  }
}

internal fun SkeletonViewItemParams.buildViewItems(): List<SkeletonListViewItem> {
  return addOns
    .map { addOn ->
      val organizationAddOn = organizationAddOns[addOn.id]
      // An add-on with no entry in organizationAddOns counts as not installed.
      SkeletonListViewItem.SkeletonItem(
        id = addOn.id,
        iconId = addOn.iconId,
        name = addOn.name,
        description = addOn.description,
        isInstalled = organizationAddOn?.state == SkeletonOrganizationAddOnState.INSTALLED,
        sortKey = addOn.sortKey
      )
    }
    .filter { addOn -> matchesSearch(addOn, searchText) }
    .let { addOns ->
      val hasInstalled = addOns.any { it is SkeletonListViewItem.SkeletonItem && it.isInstalled }
      val hasNotInstalled = addOns.any { it !is SkeletonListViewItem.SkeletonItem || !it.isInstalled }

      // A header is added only for a group that has at least one item.
      buildList {
        // Headers are appended after the rows here, but their place on screen is set by the sorted
        // comparison, not by this order.
        addAll(addOns)
        if (hasInstalled) add(SkeletonListViewItem.InstalledHeader)
        if (hasNotInstalled) add(SkeletonListViewItem.NotInstalledHeader)
      }
    }
}
