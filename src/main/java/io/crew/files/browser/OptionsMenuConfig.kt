/*
 * Holds the add-on and add-button flags and the root id.
 */
package io.crew.files.browser

data class OptionsMenuConfig(
  val canViewAddOnSettings: Boolean,
  val canViewAddButton: Boolean,
  val rootId: String?
)
