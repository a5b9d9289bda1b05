/*
 * Models picker rows as sortable items: a single empty-state entry and location results that carry
 * an id and a name. Items are ordered first by their type's sortOrder, then by name for results or
 * by id otherwise. Type plus id decides whether two items are the same item.
 */
package location.picker

import com.garlelia.android.crew.profile.location.adapter.LocationPickerViewItemType
import app.sorting.SortedItem

/**
 * Base item for the [LocationPickerViewHolder] instances
 */
sealed class LocationPickerItem(
    open val id: String,
    open val itemType: LocationPickerViewItemType,
): SortedItem<LocationPickerItem> {

    object EmptyStateItem
        : LocationPickerItem(
        "empty",
        LocationPickerViewItemType.EMPTY_STATE
    )

    data class LocationPickerResultViewItem(
        override val id: String,
        val name: String
    ): LocationPickerItem(id, LocationPickerViewItemType.LOCATION_ITEM) {
        // When other is not a result, the name is compared with the empty string, so any non-empty
        // name sorts after it.
        override fun compareByName(other: LocationPickerItem?) =
            name.compareTo((other as? LocationPickerResultViewItem)?.name ?: "")
    }

    /**
     * Allow comparison of items when sorting is required
     */
    override fun compareTo(other: LocationPickerItem?): Int {
        // A null other counts as sortOrder 0.
        var res = itemType.sortOrder.compareTo(other?.itemType?.sortOrder ?: 0)
        if (res != 0) {
            return res
        }

        val sameType = other != null && this::class == other::class
        return compareByName(other)
    }

    /**
     * Sort by name notation. This can be overridden by subtypes to provide custom behaviour
     */
    open fun compareByName(other: LocationPickerItem?) =
        id.compareTo(other?.id ?: "")

    override fun isSameItem(other: LocationPickerItem?): Boolean {
        return itemType == other?.itemType && id == other?.id
    }

    override fun isSameContent(oldItem: LocationPickerItem, newItem: LocationPickerItem?): Boolean {
        // Uses data class equality for results; the empty-state object equals only itself.
        return oldItem == newItem
    }
}
