/*
 * Defines the sealed row types for BottomSheetView. Each type carries a layout id, a sort order, a
 * result value and an id, and implements Orderable so a SortedList can sort and compare it.
 */
package app.bottomsheet2

import app.addons.Orderable
import com.garlelia.android.crew.R

sealed class ListItem private constructor(
  val layoutResId: Int,
  open val order: Int,
  open val result: Any?,
  open val id: String?
) : Orderable<ListItem> {

  /**
   * Data-class equality compares every constructor field, so a changed title counts as new
   * contents while id alone decides identity.
   */
  override fun hasSameContents(another: ListItem): Boolean = this == another
  override fun isSameItem(another: ListItem): Boolean = id == another.id
  /**
   * Sorts ascending by order; two items that both have order 5 compare as 0.
   */
  override fun compareTo(other: ListItem): Int = order.compareTo(other.order)

  data class Text(
    val title: String,
    override val order: Int,
    override val id: String,
    override val result: Any?
  ) : ListItem(
    R.layout.baseui_bottomsheet_text_item,
    order = order,
    id = id,
    result = result
  )

  /**
   * Layout id 0 matches no built-in layout in BottomSheetView, so this type and DrawableText are
   * inflated by createCustomBindings.
   */
  data class CrewFontIconText protected constructor(
    val iconTestResId: Int,
    val title: String,
    override val order: Int,
    override val id: String,
    override val result: Any
  ) : ListItem(
    0,
    order = order,
    id = id,
    result = result
  )

  data class DrawableText protected constructor(
    val drawableResId: Int,
    val title: String,
    override val order: Int,
    override val id: String,
    override val result: Any
  ) : ListItem(
    0,
    order = order,
    id = id,
    result = result
  )

  data class Header(
    val title: String,
    val description: String? = null,
    override val order: Int,
    override val id: String,
    override val result: Any? = null
  ) : ListItem(
    R.layout.baseui_bottomsheet_header_item,
    order = order,
    id = id,
    result = result
  )
}
