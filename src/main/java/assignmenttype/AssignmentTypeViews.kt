/*
 * Drives the six option rows of the assignment-type layout: assigned, unassigned, requestable,
 * invite, no-invite and cross-location. Each mode method shows its rows and hides the rest of the
 * first five. Every shown row goes through showOption, which makes it visible and fills in its
 * icon, title, subtitle and click listener. The cross-location row is changed only by its own show
 * and hide methods. The unassigned pair changes visibility alone, so the fragment can override
 * what a mode method set.
 */
package assignmenttype

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import app.databinding.AssignmentTypeBinding
import app.databinding.ImageTextBinding
import app.resources4.setGone
import app.resources4.setVisible
import com.garlelia.android.crew.R

class AssignmentTypeViews(
  private val binding: AssignmentTypeBinding
) {
  /**
   * Recurring layout: shows assigned and unassigned and hides requestable and both meeting rows.
   */
  fun showAssignOptions(
    assignedListener: View.OnClickListener,
    unassignedListener: View.OnClickListener
  ) {
    showOption(
      item = binding.assigned,
      iconRes = R.drawable.ic_assigntoemp,
      titleRes = R.string.label_assignment_type_assigned,
      subtitleRes = null,
      listener = assignedListener
    )

    // unassigned is only visible when unassigned shifts
    // are enabled in the shift settings
    showOption(
      item = binding.unassigned,
      iconRes = R.drawable.ic_unassigned,
      titleRes = R.string.label_assignment_type_unassigned,
      subtitleRes = R.string.label_assignment_type_unassigned_sub,
      listener = unassignedListener
    )

    // requestable and meeting buttons
    hideOption(binding.requestable)
    hideOption(binding.invite)
    hideOption(binding.noInvite)
  }

  /**
   * Changes only visibility, so the icon, text and listener set earlier by showOption are kept;
   * the fragment calls this after showAllOptions, so it overrides that row's visibility.
   */
  fun showUnassignedDetails() {
    binding.unassigned.root.setVisible()
  }

  fun hideUnassignedDetails() {
    binding.unassigned.root.setGone()
  }

  /**
   * Meeting layout: the reverse of the shift layouts, hiding all three shift rows and showing the
   * two invite rows.
   */
  fun showInviteOptions(
    inviteListener: View.OnClickListener,
    noInviteListener: View.OnClickListener
  ) {
    // shift buttons
    hideOption(binding.assigned)
    hideOption(binding.unassigned)
    hideOption(binding.requestable)

    // meeting buttons
    showOption(
      item = binding.invite,
      iconRes = R.drawable.ic_fully_filled_avatar,
      titleRes = R.string.label_assignment_type_invite,
      subtitleRes = null,
      listener = inviteListener
    )

    showOption(
      item = binding.noInvite,
      iconRes = R.drawable.ic_non_filled_avatar,
      titleRes = R.string.label_assignment_type_no_invite,
      subtitleRes = null,
      listener = noInviteListener
    )
  }

  /**
   * Single-shift layout: shows all three shift rows and hides both meeting rows.
   */
  fun showAllOptions(
    assignedListener: View.OnClickListener,
    unassignedListener: View.OnClickListener,
    requestableListener: View.OnClickListener
  ) {
    showOption(
      item = binding.assigned,
      iconRes = R.drawable.ic_assigntoemp,
      titleRes = R.string.label_assignment_type_assigned,
      subtitleRes = null,
      listener = assignedListener
    )

    // unassigned is only visible when unassigned shifts
    // are enabled in the shift settings
    showOption(
      item = binding.unassigned,
      iconRes = R.drawable.ic_unassigned,
      titleRes = R.string.label_assignment_type_unassigned,
      subtitleRes = R.string.label_assignment_type_unassigned_sub,
      listener = unassignedListener
    )

    showOption(
      item = binding.requestable,
      iconRes = R.drawable.ic_requestable,
      titleRes = R.string.label_assignment_type_requestable,
      subtitleRes = R.string.label_assignment_type_requestable_sub,
      listener = requestableListener
    )

    // meeting buttons
    hideOption(binding.invite)
    hideOption(binding.noInvite)
  }

  /**
   * Safe to call repeatedly, since each call sets the same icon and text again and replaces the
   * click listener.
   */
  fun showCrossLocationOption(crossLocationListener: View.OnClickListener) {
    showOption(
      item = binding.crossLocationShift,
      iconRes = R.drawable.cross_location,
      titleRes = R.string.label_enable_cross_org_shift_coverage,
      subtitleRes = R.string.label_enable_cross_org_shift_coverage_sub,
      listener = crossLocationListener
    )
  }

  fun hideCrossLocationOption() {
    hideOption(binding.crossLocationShift)
  }

  /**
   * A null subtitle clears the text, so a row shown again never keeps a subtitle from an earlier
   * call.
   */
  private fun showOption(
    item: ImageTextBinding,
    @DrawableRes iconRes: Int,
    @StringRes titleRes: Int,
    @StringRes subtitleRes: Int?,
    listener: View.OnClickListener
  ) {
    item.root.isVisible = true
    item.root.setOnClickListener(listener)
    item.icon.setImageResource(iconRes)
    item.title.setText(titleRes)
    if (subtitleRes != null) item.subtitle.setText(subtitleRes)
    else item.subtitle.text = null
  }

  /**
   * Only hides the row; its listener and text stay set for a later showOption.
   */
  private fun hideOption(item: ImageTextBinding) {
    item.root.isVisible = false
  }
}
