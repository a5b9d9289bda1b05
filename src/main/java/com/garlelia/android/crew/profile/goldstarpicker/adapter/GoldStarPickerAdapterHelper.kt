package com.garlelia.android.crew.profile.goldstarpicker.adapter

import androidx.recyclerview.widget.SortedList
import app.api.AwardResponse
import app.goldstar.picker.GoldStarPickerItem
import app.profile.adapter.toProfileInfo
import java.text.SimpleDateFormat

object GoldStarPickerAdapterHelper {

    /**
     * Returns the first [GoldStarPickerItem] in [items] whose id matches [id],
     * or null if no match is found.
     */
    fun findItem(items: SortedList<GoldStarPickerItem>, id: String): GoldStarPickerItem? {
        // A linear scan, so each lookup costs O(n) in the list size.
        for (i in 0 until items.size()) {
            val item = items[i]
            if (item.id == id) return item
        }
        return null
    }

    /**
     * Formats a timestamp as a full month name (e.g., "January").
     */
    fun formatMonth(timestamp: Long): String =
        SimpleDateFormat("MMMM").format(timestamp)

    /**
     * Formats a timestamp as a four-digit year (e.g., "2025").
     */
    fun formatYear(timestamp: Long): String =
        SimpleDateFormat("yyyy").format(timestamp)

    /**
     * Adds [item]'s id to [ids] if it is currently selected, or removes it if it
     * has been deselected.
     */
    fun applyToSet(ids: MutableSet<String>, item: GoldStarPickerItem.GoldStarItem) {
        // Adding an id already present, or removing one that is absent, leaves the set unchanged.
        if (item.isSelected) ids.add(item.id) else ids.remove(item.id)
    }

    /**
     * Returns the [GoldStarSelectionState] that applies to [item] given the current
     * contents of [awardedIds]; at most three ids can be awarded.
     */
    fun selectionStateOf(item: GoldStarPickerItem.GoldStarItem, awardedIds: Set<String>): GoldStarSelectionState =
        when {
            // A selected item always maps to UNSELECTED, however many are awarded, so deselecting
            // still works at the cap.
            item.isSelected -> GoldStarSelectionState.UNSELECTED
            // The cap is three. With {a, b, c} already awarded, picking d gives AT_CAPACITY.
            awardedIds.size >= 3 -> GoldStarSelectionState.AT_CAPACITY
            else -> GoldStarSelectionState.SELECTED
        }

    /**
     * Returns a copy of [item] with [GoldStarPickerItem.GoldStarItem.isSelected] inverted.
     */
    fun toggleSelection(item: GoldStarPickerItem.GoldStarItem): GoldStarPickerItem.GoldStarItem =
        item.copy(isSelected = !item.isSelected)

    /**
     * Converts a raw [AwardResponse] into the flat collection of [GoldStarPickerItem] items
     * that the picker adapter renders. [awardedIds] is used to determine which items start
     * as selected, and is not mutated here.
     */
    fun buildItemList(
        awardResponse: AwardResponse,
        awardedIds: Set<String>
    ): Collection<GoldStarPickerItem> {
        // An empty elements list gives an empty result, which the caller treats as an empty page.
        val items = mutableListOf<GoldStarPickerItem>()
        // Items keep response order here. sortBy comes from the award's sortBy.
        awardResponse.elements.forEachIndexed { index, award ->
            val reactionItem = GoldStarPickerItem.GoldStarItem(
                id = award.id.orEmpty(),
                fromAvatar = award.toProfileInfo(),
                fromName = award.author?.avatarImage?.fullName,
                fromPosition = award.author?.position,
                reason = award.reason,
                receivedMonth = formatMonth(award.createdAt),
                receivedYear = formatYear(award.createdAt),
                isSelected = award.id in awardedIds,
                awardedFromProfileId = award.author?.profileId,
                awardedFromUserId = award.awardedById?.id,
                sortBy = award.sortBy
            )

            items.add(reactionItem)
        }
        return items
    }
}
