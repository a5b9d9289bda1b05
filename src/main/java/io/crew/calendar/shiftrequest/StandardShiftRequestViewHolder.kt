/*
 * Binds one standard shift request row. It fills the texts, hides empty optional fields and
 * buttons, sets the avatar, and routes clicks back to the adapter's callbacks. Button actions go
 * to onClick, and the row itself opens shift details only when the item shows the details label.
 */
package io.crew.calendar.shiftrequest

import app.avatar.smallProfile
import app.databinding4.ShiftItemBinding
import app.resources4.booleanToGone
import app.resources4.booleanToVisible
import app.resources4.toGone
import app.resources4.toVisible

class StandardShiftRequestViewHolder(private val binding: ShiftItemBinding) :
  ShiftRequestViewHolder(binding) {
  fun bind(
    viewItem: StandardShiftRequestViewItem,
    onClick: (ShiftRequestBase) -> Unit,
    onShiftDetailsClick: (calendarItemId: String) -> Unit
  ) {
    // Every text is set on each bind, null included, so a recycled row never keeps a previous
    // item's text.
    binding.title.text = viewItem.actionTitle
    binding.shiftDetailsTitle.text = viewItem.shiftTitle
    binding.shiftDetailsDate.text = viewItem.shiftDate
    binding.shiftTime.text = viewItem.shiftTime
    binding.shiftDetails.text = viewItem.shiftDetails
    binding.shiftLocation.text = viewItem.shiftLocation
    binding.primaryButton.text = viewItem.primaryButtonText
    binding.secondaryButton.text = viewItem.secondaryButtonText
    binding.tertiaryButton.text = viewItem.tertiaryButtonText
    // Null or empty text hides the date, details and location views, and the same rule below hides
    // each button.
    binding.shiftDetailsDate.visibility = viewItem.shiftDate.isNullOrEmpty().toGone()
    binding.shiftDetails.visibility = viewItem.shiftDetails.isNullOrEmpty().toGone()
    binding.shiftLocation.visibility = viewItem.shiftLocation.isNullOrEmpty().toGone()
    // A null user passes null to the avatar view.
    binding.avatars.setDisplayableUser(viewItem.user?.smallProfile())
    binding.primaryButton.visibility = viewItem.primaryButtonText.isNullOrEmpty().toGone()
    binding.secondaryButton.visibility = viewItem.secondaryButtonText.isNullOrEmpty().toGone()
    binding.tertiaryButton.visibility = viewItem.tertiaryButtonText.isNullOrEmpty().toGone()
    binding.viewShiftDetails.visibility = viewItem.showShiftDetailsLabel.toVisible()

    // A button's listener is attached only for a non-null action and is never removed here.
    // Button visibility follows the text, not the action.
    val primaryClickAction = viewItem.primaryClickAction
    if (null != primaryClickAction) {
      binding.primaryButton.setOnClickListener {
        onClick(primaryClickAction)
      }
    }

    val secondaryClickAction = viewItem.secondaryClickAction
    if (null != secondaryClickAction) {
      binding.secondaryButton.setOnClickListener {
        onClick(secondaryClickAction)
      }
    }

    val tertiaryButtonClickAction = viewItem.tertiaryButtonClickAction
    if (null != tertiaryButtonClickAction) {
      binding.tertiaryButton.setOnClickListener {
        onClick(tertiaryButtonClickAction)
      }
    }

    // Unlike the button listeners, the row listener is cleared when it is not needed, so a
    // recycled holder stops opening details for a previous item.
    if (viewItem.showShiftDetailsLabel) {
      binding.root.setOnClickListener {
        onShiftDetailsClick(viewItem.calendarItemId)
      }
    } else {
      binding.root.setOnClickListener(null)
    }
  }
}
