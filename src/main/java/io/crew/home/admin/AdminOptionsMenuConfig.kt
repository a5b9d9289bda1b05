/*
 * Holds options-menu state. hasProEntitlements defaults to false, so the Pro prompt applies unless
 * it is set.
 */
package io.crew.home.admin

data class AdminOptionsMenuConfig(
  val hasProEntitlements: Boolean = false,
)
