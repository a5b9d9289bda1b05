/*
 * Holds options-menu settings for the list; search is shown by default.
 */
package io.crew.skeleton.list

data class SkeletonListOptionsMenuConfig(
  val isSearchVisible: Boolean = true
)
