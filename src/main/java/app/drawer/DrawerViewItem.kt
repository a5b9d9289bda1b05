/*
 * Holds the display values that the drawer header binds from the view model.
 */
package app.drawer

import io.crew.extendedui.avatar.AvatarEntity

data class DrawerViewItem(
  val avatar: AvatarEntity,
  val name: String,
  val goldStarText: String,
  val thankText: String?,
  val notificationIconTextResId: Int,
)
