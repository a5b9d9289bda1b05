/*
 * Defines the rows of the reason list and how they sort and match. The base comparison orders by
 * viewType, so recipient rows (0) come before reasons (1) and the action spacer (2); Reason
 * refines this to sort reasons among themselves by reasonOrder. Item identity defaults to full
 * equality, while Reason treats rows with the same id as the same item even when text or image
 * differ.
 */
package io.crew.android.goldstar

import io.crew.extendedui.avatar.AvatarEntity
import app.addons.Orderable

/**
 * List item for the gold star reason list.
 */
sealed class ReasonViewItem(
  val viewType: Int
) : Orderable<ReasonViewItem> {

  override fun hasSameContents(another: ReasonViewItem) = this == another

  override fun isSameItem(another: ReasonViewItem) = this == another

  /**
   * Example: Recipient against SpacerItem compares 0 with 2, giving a negative result.
   */
  override fun compareTo(other: ReasonViewItem) = viewType.compareTo(other.viewType)

  class Recipient(
    val entityAvatar: AvatarEntity,
    val name: String,
  ) : ReasonViewItem(RECIPIENT) {
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Recipient) return false

      if (entityAvatar != other.entityAvatar) return false
      if (name != other.name) return false

      return true
    }

    override fun hashCode(): Int {
      var result = entityAvatar.hashCode()
      result = 31 * result + name.hashCode()
      return result
    }

    override fun toString(): String {
      return "Recipient(entityAvatar=$entityAvatar, name=$name)"
    }
  }

  class Reason(
    val id: String,
    val text: String,
    val imageId : String?,
    val reasonOrder: Int
  ) :
    ReasonViewItem(REASON) {

    /**
     * A Reason never matches a non-Reason, since the fallback is equality with a different class.
     */
    override fun isSameItem(another: ReasonViewItem) =
      if (another !is Reason) super.isSameItem(another)
      else id == another.id

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is Reason) return false

      if (id != other.id) return false
      if (text != other.text) return false
      if(imageId != other.imageId) return false
      if (reasonOrder != other.reasonOrder) return false

      return true
    }

    /**
     * Reasons with reasonOrder 3 and 1 sort as 1 then 3; equal orders return 0 even when ids
     * differ.
     */
    override fun compareTo(other: ReasonViewItem): Int =
      if (other !is Reason) super.compareTo(other)
      else reasonOrder.compareTo(other.reasonOrder)

    override fun hashCode(): Int {
      var result = id.hashCode()
      result = 31 * result + text.hashCode()
      result = 31 * result + (imageId?.hashCode() ?: 0)
      result = 31 * result + reasonOrder
      return result
    }

    override fun toString(): String {
      return "Reason(id=$id, text=$text, imageId=$imageId, reasonOrder=$reasonOrder)"
    }
  }

  /**
   * As an object, the single SpacerItem instance equals only itself.
   */
  object SpacerItem : ReasonViewItem(ACTION)


  companion object {
    const val RECIPIENT = 0
    const val REASON = 1
    const val ACTION = 2
  }
}
