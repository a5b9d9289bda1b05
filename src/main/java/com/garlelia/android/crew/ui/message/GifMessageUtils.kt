/*
 * Extension helpers read a message list item's acknowledgement mode, sender and userAcknowledgedAt
 * value, and setOutline picks the outline drawable for own versus others' messages.
 */
package com.garlelia.android.crew.ui.message

import android.text.TextUtils
import android.view.View
import com.garlelia.android.crew.R
import io.crew.android.models.message.Message

internal fun MessageListViewItem.getAcknowledgementMode(): Message.AcknowledgementMode? = message.acknowledgementMode

fun MessageListViewItem.isKnownAcknowledgementMode(): Boolean {
  return message.acknowledgementMode in Message.AcknowledgementMode.values()
}

internal fun MessageListViewItem.isCountedGif(): Boolean {
  val gifCount = message.userAcknowledgedAt
  // True only when the mode is one of the enum's values and userAcknowledgedAt is non-null and
  // positive; a null mode fails the membership check.
  return isKnownAcknowledgementMode() && gifCount != null && gifCount > 0
}

internal fun MessageListViewItem.isSenderSelf(): Boolean {
  return TextUtils.equals(currentUserId, message.fromId?.id)
}

internal fun setOutline(view: View, isFromSelf: Boolean) {
  if (isFromSelf) {
    view.setBackgroundResource(R.drawable.our_message_gray_outline)
  } else {
    view.setBackgroundResource(R.drawable.their_message_gray_outline)
  }
}
