package io.crew.tasks.assignedto

import app.model.Avatar
import app.crew.model.EntityReference
import app.addons.Orderable

/**
 * Since assigned to has both users and groups, this class will help us display the list in the
 * right order.
 *
 * Items are ordered by their type enum first, then within the same type.
 */
sealed class AssignedToViewItem private constructor(
  open val id: String, val itemType: AssignedToViewItemType
) : Orderable<AssignedToViewItem> {
  /**
   * Type order wins first: any item whose type has a lower ordinal sorts before every item of a
   * higher one, and only equal types reach compareWithinType.
   */
  override fun compareTo(other: AssignedToViewItem): Int {
    return when {
      itemType.ordinal == other.itemType.ordinal -> {
        compareWithinType(other)
      }
      itemType.ordinal > other.itemType.ordinal -> {
        1
      }
      else -> {
        -1
      }
    }
  }

  /**
   * By default, two items of the same type count as equal in order.
   */
  open fun compareWithinType(other: AssignedToViewItem): Int {
    return 0
  }

  override fun hasSameContents(another: AssignedToViewItem): Boolean {
    return this == another
  }

  /**
   * Identity is the id alone, while hasSameContents compares every data-class field.
   */
  override fun isSameItem(another: AssignedToViewItem): Boolean {
    return id == another.id
  }

  data class StandardItem(
    override val id: String,
    val name: String,
    val title: String? = null,
    val avatar: Avatar?,
    val checked: Boolean,
    val entityReference: EntityReference
  ) : AssignedToViewItem(id, AssignedToViewItemType.STANDARD) {
    /**
     * StandardItems sort by name with case-sensitive String.compareTo, and any other type falls
     * back to 0.
     */
    override fun compareWithinType(other: AssignedToViewItem): Int {
      return (other as? StandardItem)?.let {
        name.compareTo(it.name)
      } ?: super.compareWithinType(other)
    }
  }
}
