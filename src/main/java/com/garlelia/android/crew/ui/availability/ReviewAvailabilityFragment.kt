/*
 * Shows the availability a user entered for review and submits it. Both view models are shared
 * through the host activity: the enter view model supplies approval limits, the org name and the
 * request to send, and the manage view model's notes and availability flags shape the day list
 * that the adapter renders. The adapter is made in onCreate, attached in onCreateView and filled
 * in onViewCreated, so that order must hold. Submitting shows a wait dialog, sends the request,
 * then either opens the availability screen and finishes this activity or shows a short error
 * toast.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics.ClientEventTracker
import app.databinding.ReviewAvailabilityBindingBase
import app.rx3.RxUtils
import app.util3.DateTimeHelper
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import io.crew.android.models.availability.ExpirationState
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Shows the entered availability for review and submits it.
 */
class ReviewAvailabilityFragment : BaseOnboardingFragment() {
    /**
     * Assigned in onCreateView, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReviewAvailabilityBindingBase
    /**
     * Created in onCreate so it exists before onCreateView attaches it to the list and
     * onViewCreated feeds it items.
     */
    lateinit var adapter: ReviewDayAndNotesAdapter

    /**
     * Scoped to the host activity, so this instance and its state are shared with other fragments
     * of that activity.
     */
    private val enterViewModel: EnterAvailabilityViewModel by activityViewModels()
    private val manageViewModel: ManageAvailabilityViewModel by activityViewModels()
    private val loadingDialog: WaitHelper = WaitHelper()
    /**
     * Picks the expiry sentence: DATE with a non-null timestamp gives the dated text, NEVER gives
     * the never text, and every other case, including a null state or DATE without a date, falls
     * to the not-sure text.
     */
    private fun formatAvailabilityChanges(
        expirationState: ExpirationState?,
        expirationDate: Long?,
        context: Context,
    ): String {
        return when {
            expirationState == ExpirationState.DATE && expirationDate != null -> {
                // The Long is read as epoch milliseconds and formatted in the device's default
                // time zone.
                val dateTime = DateTime(expirationDate)
                val availabilityDate: String = DateTimeHelper.formatShortWeekdayMonthDay(dateTime, DateTimeZone.getDefault())
                context.getString(R.string.availability_changes, availabilityDate)
            }
            expirationState == ExpirationState.NEVER -> {
                context.getString(R.string.availability_changes_never)
            }
            else -> {
                context.getString(R.string.availability_changes_not_sure)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ReviewDayAndNotesAdapter()
        // Sent once per fragment creation, so recreating only the view does not log the event
        // again.
        ClientEventTracker.Holder.getInstance().trackEvent(
            null,
            null,
            ClientEventCategory.AVAILABILITY,
            ClientEventName.VIEW_EDIT_REVIEW,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        enterViewModel.loadApprovalState()
        val approvalInfo = enterViewModel.approvalState

        val view = inflater.inflate(
            R.layout.review_availability_layout,
            container,
            false,
        )

        // The binding wraps the view just inflated; that same view is returned at the end.
        binding = ReviewAvailabilityBindingBase.bind(view)
        val filterApplicationActivity = activity
        filterApplicationActivity?.setTitle("")
        val context = binding.root.context
        val layoutManager = LinearLayoutManager(context)
        val titleSuffix = enterViewModel.orgName
        // The org name is put into the title only when it is neither null nor empty; otherwise the
        // plain title is used.
        binding.titleText.setText(
            if (!titleSuffix.isNullOrEmpty()) {
                context.resources.getString(
                    R.string.availability_review_availability_title_with_name,
                    enterViewModel.orgName,
                )
            } else {
                context.resources.getString(
                    R.string.availability_review_availability_title,
                )
            },
        )

        binding.dayList.layoutManager = layoutManager
        binding.dayList.adapter = adapter

        // Both bounds must be present to show the hours row; if either is null the row is hidden.
        val minHours = approvalInfo?.minHours
        val maxHours = approvalInfo?.maxHours
        if (minHours != null && maxHours != null) {
            binding.hoursDesiredText.visibility = View.VISIBLE
            binding.hoursDesiredText.text = context.getString(
                R.string.availability_hours_desired,
                minHours.toInt(),
                maxHours.toInt(),
            )
        } else {
            binding.hoursDesiredText.visibility = View.GONE
        }

        // As with hours, the shift-length row needs both values and is hidden if either is
        // missing.
        val targetHours = approvalInfo?.targetHours
        val maxConsHours = approvalInfo?.overtimeHours
        if (targetHours != null && maxConsHours != null) {
            binding.shiftLengthText.visibility = View.VISIBLE
            binding.shiftLengthText.text = context.getString(
                R.string.availability_shift_length_desired,
                targetHours.toInt(),
                maxConsHours.toInt(),
            )
        } else {
            binding.shiftLengthText.visibility = View.GONE
        }

        // Show when the entered availability changes
        val expirationState = approvalInfo!!.expirationState
        // approvalInfo is known non-null here because of the !! on the line above; a null approval
        // state throws there, even though the reads above allowed null.
        val expiresAt = approvalInfo.expiresAt
        binding.availabilityChangesText.text = formatAvailabilityChanges(
            expirationState,
            expiresAt,
            context,
        )

        // The secondary button is always hidden on this screen.
        binding.secondaryButton.visibility = View.GONE

        // Submit availability
        binding.submitButton.setOnClickListener {
            // Passes this fragment in explicitly because submitAvailability sits in the companion
            // object and has no instance of its own.
            submitAvailability(this, context, it)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is derived from the manage view model's notes and availability observables, so
        // toggling either changes the rows shown.
        val enumMap: LiveData<List<DayAndNotesViewItem>> = enterViewModel
            .getDaysOfWeekListLiveData(manageViewModel.observeNotesEnabled(), manageViewModel.observeAvailabilityEnabled())
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and resume for a
        // new view.
        enumMap.observe(viewLifecycleOwner, object : Observer<List<DayAndNotesViewItem>?> {
            override fun onChanged(days: List<DayAndNotesViewItem>?) {
                // A null emission clears the adapter; toList hands the adapter a separate list
                // from the one emitted.
                adapter.setItems(days?.toList() ?: emptyList())
            }
        } as Observer<List<DayAndNotesViewItem>>)
    }

    companion object {
        private fun submitAvailability(weekdayObjectsMap: ReviewAvailabilityFragment, targetCircle: Context, view: View) {
            // The dialog is dismissed only inside onSuccess below.
            weekdayObjectsMap.loadingDialog.show()

            RxUtils.subscribeSingle(
                source = weekdayObjectsMap.enterViewModel.buildAvailabilityRequest(),
                onSuccess = { res ->
                    weekdayObjectsMap.loadingDialog.dismiss()
                    if (res.isSuccess()) {
                        // isFutureAvailability = false so the reopened availability screen shows the
                        // current availability.
                        val bundle = UserAvailabilityActivity.createArguments(
                            weekdayObjectsMap.enterViewModel.userId,
                            organizationId = weekdayObjectsMap.enterViewModel.orgId,
                            isFutureAvailability = false,
                        )

                        // Carries the arguments built above, so the reopened screen is for the
                        // same user and org.
                        val lunarBase = Intent(targetCircle, UserAvailabilityActivity::class.java)
                        lunarBase.putExtras(bundle)
                        weekdayObjectsMap.activity?.startActivity(lunarBase)
                        // Finishing after startActivity keeps this review screen off the back
                        // stack. If the fragment is detached, activity is null and
                        // neither call runs.
                        weekdayObjectsMap.activity?.finish()
                    } else {
                        // The message is built with a string template, so missing error details
                        // show as "error null".
                        Toast.makeText(
                            weekdayObjectsMap.activity,
                            "error ${res.getErrorDetails()?.getMessage()}",
                            Toast.LENGTH_SHORT,
                        ).show()
                    }
                },
            )
        }
    }
}
