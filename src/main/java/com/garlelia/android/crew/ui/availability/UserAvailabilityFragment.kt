/*
 * Shows one availability record of a user as read-only rows. onCreateView inflates the binding and
 * attaches the list adapter. onViewCreated then reads the arguments, logs a view event and
 * observes the user's availabilities in the organization. Each emission runs through
 * AvailabilityShiftSelector, picks one record, sets up the two buttons that reopen this same
 * screen with other arguments, and binds the user and the record. bindAvailability fills the
 * status, dates, hour limits and editor, then hands the adapter one row per weekday plus an
 * optional notes row.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ClientEventTracker
import app.databinding.ShiftChangeDetailBaseBinding
import app.di4.RepositoryContainer
import app.listdiff.ObservableStore
import app.model.User
import app.model.fullNameOrEmpty
import app.model.toSummary
import app.util3.DateTimeHelper
import availability.Availability
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.ui.timeoff.TimeOffListActivity
import io.crew.android.models.availability.AvailabilityApproval
import io.crew.android.models.availability.ExpirationState
import io.crew.android.models.crew.DayOfWeek
import org.joda.time.DateTime

/**
 * The user's own availability in one organization, the screen UserAvailabilityActivity shows with
 * its arguments: the availability in effect, or with isFutureAvailability the one that has not
 * started yet. Of the two, a pending one is shown unless showApproved asks for the approved one.
 */
class UserAvailabilityFragment : AvailabilityHiltFragment() {

    // Filled by UserAvailabilityMembersInjector.
    lateinit var repositoryContainer: RepositoryContainer
    lateinit var tracker: ClientEventTracker
    /**
     * Read on every emission for the user's name and for the editor. An id it lacks gives null,
     * which bindUser shows as an empty name and bindAvailability shows as no editor row.
     */
    lateinit var userStore: ObservableStore<User>

    /**
     * Replaced on each onCreateView. The observer writes to it, so it must be set before
     * onViewCreated registers that observer.
     */
    private lateinit var binding: ShiftChangeDetailBaseBinding
    /**
     * Created once per fragment and attached to each new RecyclerView in onCreateView.
     */
    private val adapter = DayAndNotesAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ShiftChangeDetailBaseBinding.inflate(inflater, container, false)
        binding.daysOfWeekRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.daysOfWeekRecyclerView.adapter = adapter
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Placed by the activity's layout, the fragment reads the activity's extras.
        val args = arguments ?: requireActivity().intent.extras ?: return
        // Without a user id or an organization id the screen stays empty: no event is tracked and
        // nothing is observed.
        val userId = args.getString("userId") ?: return
        val organizationId = args.getString("organizationId") ?: return
        // Absent flags read as false, so the default is the current availability with the pending
        // record preferred.
        val isFutureAvailability = args.getBoolean("isFutureAvailability")
        val showApproved = args.getBoolean("showApproved")

        // Tracked once per view creation, not once per data update.
        tracker.trackEvent(userId, organizationId, ClientEventCategory.AVAILABILITY, ClientEventName.VIEW_AVAILABILITY_DETAILS)

        binding.timeOffButton.setOnClickListener { startActivity(Intent(requireContext(), TimeOffListActivity::class.java)) }

        (repositoryContainer.availabilityRepository.getUserAvailabilities(userId, organizationId) as LiveData<List<Availability>>)
            .observe(viewLifecycleOwner) { availabilities ->
                val snapshot = AvailabilityShiftSelector.selectSlots(availabilities.orEmpty())
                // The snapshot holds the started approved and pending records, then the approved and
                // pending ones that have not started.
                val approved = if (isFutureAvailability) snapshot.draft else snapshot.approved
                val pending = if (isFutureAvailability) snapshot.current else snapshot.pending
                // Falls back to the other record when the preferred one is missing. For example,
                // on the current screen with showApproved false, a null pending record and an
                // approved record A show A.
                val shown = if (showApproved) approved ?: pending else pending ?: approved
                val hasFuture = snapshot.draft != null || snapshot.current != null

                // Offered only when the pending record is on screen and an approved one exists. It
                // opens a new screen with showApproved true, so that screen prefers the approved
                // record.
                binding.viewPrevious.visibility =
                    if (shown === pending && approved != null) View.VISIBLE else View.GONE
                binding.viewPrevious.setText(R.string.user_availability_view_previous)
                binding.viewPrevious.setOnClickListener {
                    openAvailability(userId, organizationId, isFutureAvailability, true)
                }
                // Shown only on the current-availability screen, and only when a record that has
                // not started exists. The new screen opens with showApproved false, so it prefers
                // the pending future record.
                binding.futureAvailabilityButton.visibility =
                    if (!isFutureAvailability && hasFuture) View.VISIBLE else View.GONE
                binding.futureAvailabilityButton.setText(R.string.user_availability_future)
                binding.futureAvailabilityButton.setOnClickListener {
                    openAvailability(userId, organizationId, true, false)
                }
                bindUser(userStore[userId])
                // When both records are null, bindAvailability is skipped and the fields keep
                // whatever an earlier emission set.
                shown?.let { bindAvailability(it) }
            }
    }

    private fun openAvailability(userId: String, organizationId: String, isFutureAvailability: Boolean, showApproved: Boolean) {
        val intent = Intent(requireContext(), UserAvailabilityActivity::class.java)
        intent.putExtras(UserAvailabilityActivity.createArguments(userId, organizationId, isFutureAvailability, showApproved))
        startActivity(intent)
    }

    private fun bindUser(user: User?) {
        binding.avatar.setProfile(user.toSummary(), R.dimen.medium_icon_font_size, R.dimen.large_avatar_text_size)
        binding.userName.text = user?.fullNameOrEmpty.orEmpty()
    }

    private fun bindAvailability(availability: Availability) {
        // Any status other than APPROVED, including null, reads as pending.
        binding.status.setText(
            if (availability.approvalStatus == AvailabilityApproval.APPROVED) R.string.approved else R.string.pending
        )

        // As on the manage screen, the editing user's update time wins over the record's own.
        val updatedDate = availability.updatedByUserId?.updatedAt ?: availability.updatedAt
        binding.lastUpdated.text = getString(
            R.string.availability_last_updated,
            DateTimeHelper.friendlyShortDateWithAgo(updatedDate, getString(R.string.ago), System.currentTimeMillis())
        )

        val minHoursPerWeek = availability.minHoursPerWeek
        val maxHoursPerWeek = availability.maxHoursPerWeek
        // The row needs both bounds, so one missing bound hides it. If the values carry fractions,
        // toInt drops them, so 7.5 shows as 7.
        binding.minMaxHours.visibility = if (minHoursPerWeek != null && maxHoursPerWeek != null) View.VISIBLE else View.GONE
        if (minHoursPerWeek != null && maxHoursPerWeek != null) {
            binding.minMaxHours.text = getString(R.string.user_availability_hours_per_week, minHoursPerWeek.toInt(), maxHoursPerWeek.toInt())
        }
        val minHoursPerShift = availability.minHoursPerShift
        val maxHoursPerShift = availability.maxHoursPerShift
        binding.minMaxShift.visibility = if (minHoursPerShift != null && maxHoursPerShift != null) View.VISIBLE else View.GONE
        if (minHoursPerShift != null && maxHoursPerShift != null) {
            binding.minMaxShift.text = getString(R.string.user_availability_hours_per_shift, minHoursPerShift.toInt(), maxHoursPerShift.toInt())
        }

        val startDate = availability.startDate
        binding.startDate.visibility = if (startDate != null) View.VISIBLE else View.GONE
        if (startDate != null) {
            binding.startDate.text = getString(R.string.user_availability_starts, DateTimeHelper.toPrettyString(DateTime(startDate)))
        }

        // A DATE state without a date shows nothing; a missing state reads as "not sure", as on the
        // manage screen.
        val expirationDate = availability.expirationDate
        binding.changesDate.text = when (availability.expirationState) {
            ExpirationState.DATE -> expirationDate?.let {
                getString(R.string.availability_changes, DateTimeHelper.toPrettyString(DateTime(it)))
            }.orEmpty()
            ExpirationState.NEVER -> getString(R.string.availability_changes_never)
            else -> getString(R.string.availability_changes_not_sure)
        }

        // Named only when someone other than the user changed it.
        val editorId = availability.updatedByUserId?.id
        // An edit by the user themself, or an editor id the store does not hold, leaves editor
        // null and hides the row.
        val editor = if (editorId != null && editorId != availability.userId.id) userStore[editorId] else null
        binding.editedBy.visibility = if (editor != null) View.VISIBLE else View.GONE
        if (editor != null) {
            binding.editedBy.text = getString(R.string.user_availability_edited_by, editor.fullNameOrEmpty)
        }

        val items = ArrayList<DayAndNotesViewItem>()
        // Adds a row for every DayOfWeek constant in enum order, including days with no ranges,
        // whose timeSlots stay null. Slots are sorted with AvailabilityRangeComparator, and allDay
        // is null when the map has no entry for that day.
        for (day in DayOfWeek.values()) {
            items.add(
                DayAndNotesViewItem.DayAvailability(
                    dayOfWeek = day,
                    timeSlots = availability.availabilityRanges?.get(day)?.sortedWith(EnterAvailabilityModel.AvailabilityRangeComparator()),
                    allDay = availability.allDayAvailability[day]
                )
            )
        }
        // The notes row comes after all day rows and is added only when the notes are non-null and
        // non-empty.
        if (!availability.notes.isNullOrEmpty()) {
            items.add(DayAndNotesViewItem.Notes(availability.notes))
        }
        adapter.setItems(items)
    }
}
