/*
 * Describes one home page entry: icon and label resources, optional unread count, fragment key.
 */
package io.crew.home.home

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class HomeViewItem(
  @DrawableRes val iconResId: Int,
  @StringRes val labelResId: Int,
  val unreadCount: Int? = null,
  val key: HomeViewItemFragmentKey,
)
