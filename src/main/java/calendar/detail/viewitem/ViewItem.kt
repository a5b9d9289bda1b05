/*
 * Base for the detail list rows. Rows order first by view type and then by the subclass's
 * compareWithinType, and identity and content checks default to data-class equality.
 */
package calendar.detail.viewitem

import androidx.annotation.LayoutRes
import app.addons.Orderable

sealed class ViewItem(
  open val viewType: Int,
  @LayoutRes val layoutRes: Int
) : Orderable<ViewItem> {

  override fun compareTo(other: ViewItem): Int {
    return if (viewType != other.viewType) {
      viewType.compareTo(other.viewType)
    } else {
      compareWithinType(other)
    }
  }

  /**
   * Comparison if two ViewItems have the same viewType.
   */
  open fun compareWithinType(other: ViewItem): Int = 0

  override fun isSameItem(other: ViewItem): Boolean = this == other

  /**
   * Subclasses that match identity by id still compare contents by full equality, so an edited row
   * is the same item with changed contents.
   */
  override fun hasSameContents(other: ViewItem): Boolean = this == other
}
