/*
 * Defines the rows of the gold star picker and how they sort and diff. Items sort first by their
 * type's sortOrder and then, within a type, by compareWithinType. Gold stars override it to sort
 * by sortBy, while the empty-state row keeps the id order.
 */
package app.goldstar.picker

import app.model.Avatar
import app.sorting.SortedItem
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarViewItemType

sealed class GoldStarPickerItem(open val id: String, open val type: GoldStarViewItemType) : SortedItem<GoldStarPickerItem> {

  override fun compareTo(other: GoldStarPickerItem?): Int {
    // A null other counts as sortOrder 0.
    val typeOrder = type.sortOrder.compareTo(other?.type?.sortOrder ?: 0)
    if (typeOrder != 0) return typeOrder

    // both branches order within the type the same way
    return if (other != null && this::class == other::class) compareWithinType(other) else compareWithinType(other)
  }

  open fun compareWithinType(other: GoldStarPickerItem?): Int = id.compareTo(other?.id ?: "")

  override fun isSameContent(oldItem: GoldStarPickerItem, newItem: GoldStarPickerItem?): Boolean = oldItem == newItem

  /**
   * Diffing treats type plus id as identity. isSameContent then uses equals, which for
   * GoldStarItem compares every field, selection included.
   */
  override fun isSameItem(other: GoldStarPickerItem?): Boolean = type == other?.type && id == other?.id

  /**
   * With sortBy 5 here and 9 in other, compareWithinType gives 9.compareTo(5), which is positive,
   * so the item with the larger sortBy sorts first.
   */
  data class GoldStarItem(
      override val id: String,
      val fromAvatar: Avatar?,
      val fromName: String?,
      val fromPosition: String?,
      val reason: String?,
      val receivedMonth: String,
      val receivedYear: String,
      val isSelected: Boolean,
      val awardedFromProfileId: String?,
      val awardedFromUserId: String?,
      val sortBy: Long
  ) : GoldStarPickerItem(id, GoldStarViewItemType.GOLD_STAR_ITEM) {

    // newest first
    override fun compareWithinType(other: GoldStarPickerItem?): Int =
        ((other as? GoldStarItem)?.sortBy ?: 0L).compareTo(sortBy)
  }

  object EmptyStateItem : GoldStarPickerItem("empty", GoldStarViewItemType.EMPTY_STATE)
}
