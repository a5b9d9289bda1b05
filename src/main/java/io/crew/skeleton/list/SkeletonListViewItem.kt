/*
 * Defines the rows and headers of the add-on list and how they are ordered: first by the ordinal
 * of their type, then by sortKey between rows. A row's type is INSTALLED or NOT_INSTALLED
 * depending on isInstalled. Each of the two header objects has its own header type, so a header
 * never shares a type with a row.
 */
package io.crew.skeleton.list

import app.addons.Orderable
import com.garlelia.android.crew.R
import ui.StringResources

internal sealed class SkeletonListViewItem(
  open val id: String,
  val layoutId: Int,
) : Orderable<SkeletonListViewItem> {


  abstract val type: SkeletonListViewItemType

  override fun compareTo(other: SkeletonListViewItem): Int {

    //different type
    return if (type.ordinal != other.type.ordinal) {
      type.ordinal.compareTo(other.type.ordinal)

      //same type but needs a further comparison
    } else {
      compareWithinType(other)
    }
  }

  /**
   * Compares two items that share the same type.
   */
  open fun compareWithinType(other: SkeletonListViewItem): Int {
    return 0
  }

  override fun hasSameContents(another: SkeletonListViewItem): Boolean {
    // For rows this is data-class equality; for the header objects it is identity.
    return equals(another)
  }

  override fun isSameItem(another: SkeletonListViewItem): Boolean {
    // Identity is the id alone: the add-on id for rows, and "header" followed by the resource id
    // for headers.
    return id == another.id
  }

  data class SkeletonItem(
    override val id: String,
    val iconId: String,
    val name: String,
    val description: String,
    val isInstalled: Boolean,
    val sortKey: Long
  ) : SkeletonListViewItem(id, R.layout.view_item_skeleton_list_item) {

    override val type = if (isInstalled) {
      SkeletonListViewItemType.INSTALLED
    } else {
      SkeletonListViewItemType.NOT_INSTALLED
    }

    override fun compareWithinType(other: SkeletonListViewItem): Int {
      // Only two rows can reach this point, since only rows share a type; equal sortKeys compare
      // as 0.
      return (other as? SkeletonItem
        ?: throw IllegalStateException("Should not happen, check your compareTo()"))
        .let { sortKey.compareTo(it.sortKey) }
    }
  }

  sealed class Header(
    val headerIndex: Int,
    private val itemType: SkeletonListViewItemType
  ) : SkeletonListViewItem(
    id = "header$headerIndex",
    layoutId = R.layout.view_item_skeleton_header
  ) {

    override val type: SkeletonListViewItemType
      get() = itemType
  }

  object InstalledHeader : Header(
    headerIndex = StringResources.skeleton_installed,
    itemType = SkeletonListViewItemType.INSTALLED_HEADER
  )

  object NotInstalledHeader : Header(
    headerIndex = StringResources.skeleton_not_installed,
    itemType = SkeletonListViewItemType.NOT_INSTALLED_HEADER
  )
}
