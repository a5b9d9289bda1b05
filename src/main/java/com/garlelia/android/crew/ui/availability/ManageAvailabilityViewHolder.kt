/*
 * Binds rows of the availability-management list to their layouts and routes taps to a
 * ManageAvailabilityListener. Each concrete holder has a bind that takes its own item subtype plus
 * the listener, and most holders only attach click handlers. The two user-card holders inherit one
 * shared bind that fills a user's availability card from the item's availability and user. That
 * bind sets the visibility of every view it may hide on each call, so a recycled row does not keep
 * another row's state. It then rewires all five button handlers to the item now bound. Which hours
 * rows and action buttons appear depends on flags supplied by the caller.
 */
package com.garlelia.android.crew.ui.availability

import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CaptionValueBinding
import app.databinding.UserAvailabilityPendingUserViewItemBinding
import app.databinding.ImageTextsBinding
import app.databinding.PendingAvailabilityEmptyStateEntryBinding
import app.databinding.UserAvailabilityYourAvailabilityViewItemBinding
import app.databinding.SingleTextBaseBinding
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import org.joda.time.DateTime

/**
 * Each subclass binds one item subtype. Only the user-card holders take the admin and display
 * flags.
 */
sealed class ManageAvailabilityViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    class AddShiftViewHolder(private val binding: UserAvailabilityYourAvailabilityViewItemBinding)
        : ManageAvailabilityViewHolder(binding.root) {

        /**
         * The whole row is the tap target and calls onRetry. The item is not read.
         */
        fun bind(item: ManageAvailabilityViewItem.YourAvailabilityViewItem, listener: ManageAvailabilityListener) {
            with(binding) {
                root.setOnClickListener { onRootClicked(listener, it) }
            }
        }

        private fun onRootClicked(listener: ManageAvailabilityListener, view: View) {
            listener.onRetry()
        }
    }

    class AvailabilityFooterViewHolder(private val binding: CaptionValueBinding)
        : ManageAvailabilityViewHolder(binding.root) {

        /**
         * A tap anywhere on the row calls onClose. The item is not read.
         */
        fun bind(item: ManageAvailabilityViewItem.RequestedAvailabilityViewItem, listener: ManageAvailabilityListener) {
            with(binding) {
                root.setOnClickListener { onRootClicked(listener, it) }
            }
        }

        private fun onRootClicked(listener: ManageAvailabilityListener, view: View) {
            listener.onClose()
        }
    }

    class AvailabilityButtonsViewHolder(private val binding: ImageTextsBinding)
        : ManageAvailabilityViewHolder(binding.root) {

        /**
         * The first text calls onAddDay and the second calls onSubmit. Each bind replaces any
         * handler left from an earlier item.
         */
        fun bind(item: ManageAvailabilityViewItem.UpsellViewItem, listener: ManageAvailabilityListener) {
            with(binding) {
                firstText.setOnClickListener { onFirstButtonClicked(listener, it) }
                secondText.setOnClickListener { onSecondButtonClicked(listener, it) }
            }
        }

        private fun onFirstButtonClicked(listener: ManageAvailabilityListener, view: View) {
            listener.onAddDay()
        }

        private fun onSecondButtonClicked(listener: ManageAvailabilityListener, view: View) {
            listener.onSubmit()
        }
    }

    class AvailabilityActionViewHolder(private val binding: SingleTextBaseBinding)
        : ManageAvailabilityViewHolder(binding.root) {

        /**
         * Only the text view is tappable, and it calls onAddTimeRange.
         */
        fun bind(item: ManageAvailabilityViewItem.EmptyUpsellViewItem, listener: ManageAvailabilityListener) {
            with(binding) {
                textView.setOnClickListener { onActionClicked(listener, it) }
            }
        }

        private fun onActionClicked(listener: ManageAvailabilityListener, view: View) {
            listener.onAddTimeRange()
        }
    }

    class AvailabilityHeaderViewHolder(private val binding: PendingAvailabilityEmptyStateEntryBinding)
        : ManageAvailabilityViewHolder(binding.root) {

        /**
         * The empty-state row has nothing to fill and no taps to wire.
         */
        @Suppress("UNUSED_PARAMETER")
        fun bind(item: ManageAvailabilityViewItem.EmptyStateViewItem, listener: ManageAvailabilityListener) {
        }
    }

    /**
     * Has no behavior of its own. All binding comes from BaseAvailabilityViewHolder, as it does
     * for DesiredAvailabilityViewHolder.
     */
    class AvailabilityViewHolder(private val binding: UserAvailabilityPendingUserViewItemBinding)
        : BaseAvailabilityViewHolder(binding) {

    }

    class DesiredAvailabilityViewHolder(private val binding: UserAvailabilityPendingUserViewItemBinding)
        : BaseAvailabilityViewHolder(binding) {

    }

    abstract class BaseAvailabilityViewHolder(
        private val binding: UserAvailabilityPendingUserViewItemBinding
    ) : ManageAvailabilityViewHolder(binding.root) {

        /**
         * Fills the card from top to bottom: avatar and name, the last-updated line, desired
         * weekly and per-shift hours, the expiration line, the weekly schedule, notes, and finally
         * the action buttons chosen by isAdmin and approval status.
         */
        fun bind(
            item: ManageAvailabilityViewItem.UserViewItem,
            listener: ManageAvailabilityListener,
            isAdmin: Boolean,
            hideShiftsLessThan6HoursShiftAvailability: Boolean,
            hideShiftsLessThan5HoursWeeklyAvailability: Boolean
        ) {
            val availability = item.availability
            val user = item.user
            with(binding) {
                val context = root.context
                avatarImage.setProfile(
                    profile = user.toSummary(),
                    sizeRes = R.dimen.medium_icon_font_size,
                    textSize = R.dimen.large_avatar_text_size
                )

                userName.text = user.fullNameOrEmpty

                // The editor's own update time is preferred. The availability's updatedAt is used
                // only when updatedByUserId is null or has no updatedAt.
                val updatedDate =
                    availability.updatedByUserId?.updatedAt ?: availability.updatedAt

                // Formatted relative to the current clock time, with the localized ago suffix.
                val updateRecord = DateTimeHelper.friendlyShortDateWithAgo(
                    updatedDate,
                    context.resources.getString(R.string.ago),
                    System.currentTimeMillis()
                )

                // Always made visible, replacing whatever visibility a recycled view had.
                lastUpdated.visibility = View.VISIBLE
                lastUpdated.text = context.resources.getString(
                    R.string.availability_last_updated,
                    updateRecord
                )

                val minHoursPerWeek = availability.minHoursPerWeek
                val maxHoursPerWeek = availability.maxHoursPerWeek
                // Weekly hours show only when both bounds exist and the weekly flag is true.
                // Otherwise the row is set to GONE, so it takes no space. toInt drops any
                // fraction, so a range of 10.5 to 20 displays as 10 to 20.
                if (minHoursPerWeek != null && maxHoursPerWeek != null && hideShiftsLessThan5HoursWeeklyAvailability) {
                    hoursDesired.visibility = View.VISIBLE
                    hoursDesired.text = context.getString(
                        R.string.availability_hours_desired,
                        minHoursPerWeek.toInt(),
                        maxHoursPerWeek.toInt()
                    )
                } else {
                    hoursDesired.visibility = View.GONE
                }

                val minHoursPerShift = availability.minHoursPerShift
                val maxHoursPerShift = availability.maxHoursPerShift
                // The same rule applies to the per-shift length, using the shift flag instead.
                if (minHoursPerShift != null && maxHoursPerShift != null && hideShiftsLessThan6HoursShiftAvailability) {
                    shiftLengthDesired.visibility = View.VISIBLE
                    shiftLengthDesired.text = context.getString(
                        R.string.availability_shift_length_desired,
                        minHoursPerShift.toInt(),
                        maxHoursPerShift.toInt()
                    )
                } else {
                    shiftLengthDesired.visibility = View.GONE
                }

                // Produces the expiration text. Each branch sets the visibility of changeDate,
                // blockDot and expirationState, since a recycled view may still carry another
                // user's values.
                val updateAvailabilityMessage = when (availability.expirationState) {
                    ExpirationState.DATE -> {
                        var dateMessage = ""
                        // When a date exists, the warning dot and label appear once the date is
                        // less than two weeks away or already past. For a date ten days ahead, two
                        // weeks before it was four days ago, so both show.
                        availability.expirationDate?.let { expirationDate ->
                            changeDate.visibility = View.VISIBLE

                            dateMessage = context.getString(
                                R.string.availability_changes,
                                DateTimeHelper.toPrettyString(DateTime(expirationDate))
                            )

                            val minusTwoWeeks = DateTime(expirationDate).minusWeeks(2)
                            if (minusTwoWeeks.isBeforeNow) {
                                blockDot.visibility = View.VISIBLE
                                expirationState.visibility = View.VISIBLE
                            } else {
                                blockDot.visibility = View.GONE
                                expirationState.visibility = View.GONE
                            }
                        } ?: run {
                            changeDate.visibility = View.GONE
                            blockDot.visibility = View.GONE
                            expirationState.visibility = View.GONE
                        }
                        dateMessage
                    }
                    ExpirationState.NEVER -> {
                        changeDate.visibility = View.VISIBLE
                        blockDot.visibility = View.GONE
                        expirationState.visibility = View.GONE

                        context.getString(R.string.availability_changes_never)
                    }
                    else -> {
                        changeDate.visibility = View.VISIBLE
                        blockDot.visibility = View.GONE
                        expirationState.visibility = View.GONE

                        context.getString(R.string.availability_changes_not_sure)
                    }
                }

                changeDate.text = updateAvailabilityMessage
                // This label text is set on every bind, but it only shows when the DATE branch
                // made it visible.
                expirationState.text = context.getString(R.string.availability_expiring_soon)

                // The schedule hides only when the all-day data is null or empty and the range map
                // exists and is empty. A null range map keeps the schedule visible.
                val isEmptyAvailability =
                    (availability.allDayAvailability.isNullOrEmpty() && availability.availabilityRanges?.isEmpty() == true)
                if (isEmptyAvailability) {
                    availabilityBinding.scheduleLayout.visibility = View.GONE
                } else {
                    availabilityBinding.scheduleLayout.visibility = View.VISIBLE
                    availabilityBinding.monday.text = availability.describeDay(DayOfWeek.MONDAY)
                    availabilityBinding.tuesday.text = availability.describeDay(DayOfWeek.TUESDAY)
                    availabilityBinding.wednesday.text = availability.describeDay(DayOfWeek.WEDNESDAY)
                    availabilityBinding.thursday.text = availability.describeDay(DayOfWeek.THURSDAY)
                    availabilityBinding.friday.text = availability.describeDay(DayOfWeek.FRIDAY)
                    availabilityBinding.saturday.text = availability.describeDay(DayOfWeek.SATURDAY)
                    availabilityBinding.sunday.text = availability.describeDay(DayOfWeek.SUNDAY)
                }

                // TextUtils.isEmpty treats null and an empty string alike, and either one hides
                // both the label and the notes.
                val noteText = availability.notes
                if (TextUtils.isEmpty(noteText)) {
                    notesLabel.visibility = View.GONE
                    notes.visibility = View.GONE
                } else {
                    notesLabel.visibility = View.VISIBLE
                    notes.visibility = View.VISIBLE
                    notes.text = noteText
                }

                // Non-admins always get the add button. Admins see edit only on an approved item
                // of the ApprovedUserViewItem type that has other availability. Any other approval
                // status gets the pending action buttons.
                if (!isAdmin) {
                    futureAvailabilityButton.visibility = View.VISIBLE
                    editButton.visibility = View.GONE
                    pendingStatusActionButtons.visibility = View.GONE
                } else if (availability.approvalStatus == AvailabilityApproval.APPROVED) {
                    futureAvailabilityButton.visibility = View.GONE
                    if (item is ManageAvailabilityViewItem.ApprovedUserViewItem) {
                        editButton.visibility = if (item.otherAvailability != null) View.VISIBLE else View.GONE
                        pendingStatusActionButtons.visibility = View.GONE
                    } else {
                        editButton.visibility = View.GONE
                        pendingStatusActionButtons.visibility = View.GONE
                    }
                } else {
                    futureAvailabilityButton.visibility = View.GONE
                    editButton.visibility = View.GONE
                    pendingStatusActionButtons.visibility = View.VISIBLE
                }

                // All five handlers are set on every bind, hidden buttons included, so each tap
                // reports the item bound now rather than one from a recycled row.
                futureAvailabilityButton.setOnClickListener { onEditClicked(listener, item, it) }
                editButton.setOnClickListener { onRemoveClicked(listener, item, it) }
                approveButton.setOnClickListener { onCopyClicked(listener, item, it) }
                reviewButton.setOnClickListener { onSetClicked(listener, item, it) }
                messageButton.setOnClickListener { onSettingsClicked(listener, item, it) }
            }
        }

        /**
         * Each handler passes the bound item to one listener callback: the future-availability
         * button to onTimeSlotRemoved, edit to onItemDeleted, approve to onTimeRangeSelected,
         * review to onItemEdited and message to onItemClicked. The view argument is not used.
         */
        private fun onEditClicked(listener: ManageAvailabilityListener, item: ManageAvailabilityViewItem.UserViewItem, view: View) {
            listener.onTimeSlotRemoved(item)
        }

        private fun onRemoveClicked(listener: ManageAvailabilityListener, item: ManageAvailabilityViewItem.UserViewItem, view: View) {
            listener.onItemDeleted(item)
        }

        private fun onCopyClicked(listener: ManageAvailabilityListener, item: ManageAvailabilityViewItem.UserViewItem, view: View) {
            listener.onTimeRangeSelected(item)
        }

        private fun onSetClicked(listener: ManageAvailabilityListener, item: ManageAvailabilityViewItem.UserViewItem, view: View) {
            listener.onItemEdited(item)
        }

        private fun onSettingsClicked(listener: ManageAvailabilityListener, item: ManageAvailabilityViewItem.UserViewItem, view: View) {
            listener.onItemClicked(item)
        }
    }
}
