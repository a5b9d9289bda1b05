/*
 * Binds the rows of a time-off list through a sealed view holder with one subclass per row kind:
 * loading, zero state, title, message, pending request and reviewed request. The request holders
 * fill generated binding views from a TimeOffViewItem and switch between two layouts. The admin
 * form shows the requester's name, the duration, an avatar and approve/deny controls; the
 * requester form shows the duration in subtitle size. Taps route back through the item's activity.
 * Detail and create screens open via startActivityWithBundle, while approve and deny go to the
 * activity's view model with the calendar item id.
 */
package app.timeoff

import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.R
import app.config2.AppConfig2
import app.databinding.MessageTextBinding
import app.databinding.ProgressBarBinding
import app.databinding.TimeOffBinding
import app.databinding.TimeOffRequestBaseBinding
import app.model.toSummary
import app.resources4.toJson
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemActivity
import com.garlelia.android.crew.ui.calendaritem.create.CreateCalendarItemMode
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.calendar.detail.DetailActivity
import org.joda.time.DateTime

/**
 * Every subclass passes its binding root cast to ViewGroup, so each layout's root must be a
 * ViewGroup or construction throws ClassCastException.
 */
sealed class TimeOffViewHolder(private val container: ViewGroup) : RecyclerView.ViewHolder(container) {

    /**
     * Its only action is to make the progress bar visible; this class never hides it.
     */
    class ProgressViewHolder(private val bindings: ProgressBarBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {
        fun showLoading() {
            bindings.progressBar.visibility = View.VISIBLE
        }
    }

    class ZeroStateViewHolder(private val bindings: TimeOffBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {

        private fun openCreateTimeOff(zeroStateViewItem: TimeOffViewItem.ZeroStateViewItem, view: View) {
            // The create screen is seeded with the moment of the tap, in the default time zone,
            // and not with any date from the item.
            val date = DateTime()
            // Without a scope nothing is launched, so the tap has no visible effect.
            zeroStateViewItem.crewScope?.scopeId?.let { crewScope ->
                zeroStateViewItem.activity.startActivityWithBundle(CreateCalendarItemActivity::class.java, CreateCalendarItemActivity.buildArguments(crewScope, CreateCalendarItemMode.TIME_OFF, date))
            }
        }

        /**
         * The nested with blocks let view fields and getString resolve without qualifiers. Each of
         * the three slots gets a title, a description and an illustration.
         */
        private fun bindTitles(activity: TimeOffListActivity) {
            with(bindings) {
                with(activity) {
                    timeOffTitle.text = getString(R.string.time_off_zero_title)
                    firstSlotImage.setImageResource(R.drawable.il_reduce_paperwork)
                    firstTitle.text = getString(R.string.time_off_zero_first_title)
                    firstDescription.text = getString(R.string.time_off_zero_first_description)
                    secondTitle.text = getString(R.string.time_off_zero_second_title)
                    secondSlotImage.setImageResource(R.drawable.il_know_your_status)
                    secondDescription.text = getString(R.string.time_off_zero_second_description)
                    thirdTitle.text = getString(R.string.time_off_zero_third_title)
                    thirdSlotImage.setImageResource(R.drawable.il_keep_it_together)
                    thirdDescription.text = getString(R.string.time_off_zero_third_description)
                }
            }
        }

        /**
         * Titles and illustrations are filled only for non-admins, so admins see the layout's
         * content as inflated. The request button is wired in both cases.
         */
        fun bind(zeroStateViewItem: TimeOffViewItem.ZeroStateViewItem) {
            if (!zeroStateViewItem.isAdmin) {
                bindTitles(zeroStateViewItem.activity)
            }
            bindings.requestButton.setOnClickListener { openCreateTimeOff(zeroStateViewItem, it) }
        }
    }

    /**
     * TitleViewHolder and MessageViewHolder share the same binding and body and differ only as
     * separate subclasses of the sealed type.
     */
    class TitleViewHolder(private val bindings: MessageTextBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {
        fun setTitle(titleMessage: String) {
            bindings.messageText.text = titleMessage
        }
    }

    class MessageViewHolder(private val bindings: MessageTextBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {
        fun setTitle(titleMessage: String) {
            bindings.messageText.text = titleMessage
        }
    }

    class PendingViewHolder(private val bindings: TimeOffRequestBaseBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {

        /**
         * Opens the detail screen by calendar item id without checking crewScope, unlike the
         * reviewed row's openDetail.
         */
        private fun openDetail(pendingViewItem: TimeOffViewItem.PendingViewItem, view: View) {
            pendingViewItem.activity.startActivityWithBundle(DetailActivity::class.java, DetailActivity.createArgs(pendingViewItem.calendarItem.id))
        }

        /**
         * Approve and deny only call the activity's view model with the item id; the row's views
         * are not changed here.
         */
        private fun approveRequest(pendingViewItem: TimeOffViewItem.PendingViewItem, view: View) {
            pendingViewItem.activity.viewModel.approveTimeOff(pendingViewItem.calendarItem.id)
        }

        private fun denyRequest(pendingViewItem: TimeOffViewItem.PendingViewItem, view: View) {
            pendingViewItem.activity.viewModel.denyTimeOff(pendingViewItem.calendarItem.id)
        }

        /**
         * In the admin form, the first slot holds the requester name (or the "you" label) and the
         * second holds the duration. In the requester form, the first slot holds the duration at
         * subtitle size and the second is hidden. noReasonDefaultName covers a null or empty
         * reason.
         */
        fun bind(pendingViewItem: TimeOffViewItem.PendingViewItem, noReasonDefaultName: String) {
            if (pendingViewItem.isAdmin) {
                // If the creator is missing and there is no current user, both sides are null,
                // compare equal, and the "you" label is shown.
                if (pendingViewItem.calendarItem.createdById?.id == AppConfig2.getInstance().scopeTracker.getUser()?.id) {
                    bindings.firstSlot.text = pendingViewItem.activity.getString(R.string.time_off_list_admin_you)
                } else {
                    bindings.firstSlot.text = pendingViewItem.user?.profile?.fullName
                }
                bindings.secondSlot.text = pendingViewItem.duration
            } else {
                bindings.firstSlot.text = pendingViewItem.duration
                bindings.firstSlot.setTextSize(TypedValue.COMPLEX_UNIT_PX, pendingViewItem.activity.resources.getDimension(R.dimen.time_off_subtitle_font_size))
                bindings.secondSlot.visibility = View.GONE
            }
            // The default is written first and replaced only by a non-empty reason: a reason of ""
            // keeps the default, while "Trip" replaces it.
            bindings.thirdSlot.text = noReasonDefaultName
            if (pendingViewItem.reason?.isNotEmpty() == true) {
                bindings.thirdSlot.text = pendingViewItem.reason
            }
            // Admin rows get the avatar and a reason slot that wraps its content with zero
            // margins. Requester rows hide the reason label and stretch the info container to full
            // width with zero margins.
            if (pendingViewItem.isAdmin) {
                bindings.profileLayoutPictureAvatar.setProfile(pendingViewItem.user.toSummary(), R.dimen.large_text_size, R.dimen.large_text_size)
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                bindings.thirdSlot.layoutParams = layoutParams
            } else {
                bindings.reasonLabel.visibility = View.GONE
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                bindings.timeOffInfoContainer.layoutParams = layoutParams
            }
            // The time-ago text is whatever the toString of the timeAgo value returns.
            bindings.timeAgo.text = pendingViewItem.timeAgo.toString()
            // The pending icon is hidden on every pending row, whatever the admin flag.
            bindings.pendingIcon.visibility = View.GONE
            bindings.timeOffDetail.setOnClickListener { openDetail(pendingViewItem, it) }
            // Approve and deny listeners are attached only for admins; for requesters the whole
            // control group is hidden.
            if (pendingViewItem.isAdmin) {
                bindings.approveRequest.setOnClickListener { approveRequest(pendingViewItem, it) }
                bindings.denyRequest.setOnClickListener { denyRequest(pendingViewItem, it) }
            } else {
                bindings.pendingControls.visibility = View.GONE
            }
        }
    }

    class ReviewedViewHolder(private val bindings: TimeOffRequestBaseBinding) : TimeOffViewHolder(bindings.root as ViewGroup) {

        /**
         * Captured once at construction, before any bind recolors the view. This lets APPROVED
         * restore the layout's own colors after a DENIED bind has turned this recycled view
         * orange.
         */
        private val defaultStatusColors = bindings.status.textColors

        private fun openDetail(reviewedViewItem: TimeOffViewItem.ReviewedViewItem, view: View) {
            // Detail opens only when the item carries its scope; otherwise the tap does nothing.
            if (reviewedViewItem.crewScope != null) {
                reviewedViewItem.activity.startActivityWithBundle(DetailActivity::class.java, DetailActivity.createArgs(reviewedViewItem.calendarItem.id))
            }
        }

        /**
         * Follows the same two-form layout as the pending bind. The differences: the admin reason
         * slot keeps its layout params, requesters also lose the status icon, and approve/deny
         * controls are always hidden.
         */
        fun bind(reviewedViewItem: TimeOffViewItem.ReviewedViewItem, noReasonDefaultName: String) {
            if (reviewedViewItem.isAdmin) {
                // Same creator check as in PendingViewHolder, including the case where both ids
                // are null and the "you" label appears.
                if (reviewedViewItem.calendarItem.createdById?.id == AppConfig2.getInstance().scopeTracker.getUser()?.id) {
                    bindings.firstSlot.text = reviewedViewItem.activity.getString(R.string.time_off_list_admin_you)
                } else {
                    bindings.firstSlot.text = reviewedViewItem.user?.profile?.fullName
                }
                bindings.secondSlot.text = reviewedViewItem.duration
            } else {
                bindings.firstSlot.text = reviewedViewItem.duration
                bindings.firstSlot.setTextSize(TypedValue.COMPLEX_UNIT_PX, reviewedViewItem.activity.resources.getDimension(R.dimen.time_off_subtitle_font_size))
                bindings.secondSlot.visibility = View.GONE
            }
            bindings.thirdSlot.text = noReasonDefaultName
            if (reviewedViewItem.reason?.isNotEmpty() == true) {
                bindings.thirdSlot.text = reviewedViewItem.reason
            }
            if (reviewedViewItem.isAdmin) {
                bindings.profileLayoutPictureAvatar.setProfile(reviewedViewItem.user.toSummary(), R.dimen.large_text_size, R.dimen.large_text_size)
            } else {
                bindings.reasonLabel.visibility = View.GONE
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.setMargins(0, 0, 0, 0)
                bindings.timeOffInfoContainer.layoutParams = layoutParams
                bindings.statusIcon.visibility = View.GONE
            }
            // Runs for both forms, so requester rows also get the avatar; for admins it repeats
            // the call made in the branch above.
            bindings.profileLayoutPictureAvatar.setProfile(reviewedViewItem.user.toSummary(), R.dimen.large_text_size, R.dimen.large_text_size)
            bindings.timeAgo.text = reviewedViewItem.timeAgo.toString()

            bindings.timeOffDetail.setOnClickListener { openDetail(reviewedViewItem, it) }
            // Reviewed rows never offer approve or deny, even for admins.
            bindings.pendingControls.visibility = View.GONE
            // DENIED sets the orange text color; APPROVED restores the layout's original color.
            when (reviewedViewItem.calendarItem.status) {
                CalendarItemStatus.DENIED -> {
                    bindings.status.setTextColor(reviewedViewItem.activity.getColor(R.color.crew_orange))
                    bindings.status.text = reviewedViewItem.activity.getString(R.string.time_off_list_denied_status)
                }
                CalendarItemStatus.APPROVED -> {
                    bindings.status.setTextColor(defaultStatusColors)
                    bindings.status.text = reviewedViewItem.activity.getString(R.string.time_off_list_approved_status)
                }
                else -> {
                    // Any status besides DENIED or APPROVED clears the text and leaves the text
                    // color as it was.
                    bindings.status.text = ""
                }
            }
        }
    }
}
