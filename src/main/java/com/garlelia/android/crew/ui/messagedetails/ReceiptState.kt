/*
 * Groups an active flag with the acknowledger and reader state sets.
 */
package com.garlelia.android.crew.ui.messagedetails

internal class ReceiptState(
  val active: Boolean,
  val acknowledgers: Set<MessageUserStateItem>,
  val readers: Set<MessageUserStateItem>
)
