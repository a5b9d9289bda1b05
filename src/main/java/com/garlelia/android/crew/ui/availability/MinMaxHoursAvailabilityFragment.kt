/*
 * Collects a weekly minimum and maximum hour count from two text inputs and hands them to the
 * activity-scoped EnterAvailabilityViewModel. On view creation it logs a view event, starts a
 * range edit and fills both inputs from hoursRangeData. Each input's TextWatcher parses the text
 * back into minHours or maxHours, and their setters keep the save button enabled only while both
 * are set. Save asks the view model for a weekly limit error: with none, it stores the range and
 * navigates onward, otherwise a red alert shows the error.
 */
package com.garlelia.android.crew.ui.availability

import app.analytics.ClientEventTracker
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.config2.AppConfig2
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.MinMaxHoursBinding
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.util3.DateTimeHelper

@AndroidEntryPoint
class MinMaxHoursAvailabilityFragment : HiltMinMaxHoursAvailabilityFragment() {

    @Inject lateinit var tracker: ClientEventTracker
    @Inject lateinit var appConfig: AppConfig2

    private lateinit var binding: MinMaxHoursBinding

    // Shared with the hosting activity
    private val viewModel: EnterAvailabilityViewModel by viewModels(
        ownerProducer = { requireActivity() },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { requireActivity().defaultViewModelProviderFactory }
    )

    /**
     * Parsed value of the minimum input, or null when that input is empty or not whole digits;
     * every assignment re-evaluates the save button, so the watchers alone keep it in sync.
     */
    private var minHours: Float? = null
        set(value) {
            field = value
            binding.saveButton.isEnabled = minHours != null && maxHours != null
        }

    /**
     * Same rule as minHours, fed by the input the layout labels as the maximum.
     */
    private var maxHours: Float? = null
        set(value) {
            field = value
            binding.saveButton.isEnabled = minHours != null && maxHours != null
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tracker.trackEvent(
            null,
            null,
            ClientEventCategory.AVAILABILITY,
            ClientEventName.VIEW_EDIT_HOURS_WEEK
        )
        viewModel.startHoursRangeEdit()
        // updateHoursFields writes through binding, which is assigned only below; this works
        // because LiveData delivers to an observer only once viewLifecycleOwner is at least
        // started, after onCreateView returns.
        viewModel.hoursRangeData.observe(viewLifecycleOwner, Observer { updateHoursFields(it) })
        val view: View = inflater.inflate(R.layout.min_max_hours_layout, container, false)
        binding = MinMaxHoursBinding.bind(view)
        // While editing, the hint names the week by startTime, formatted in the device's default
        // time zone; otherwise no date is shown. Either hint adds orgName only when it is
        // non-empty, and with no attached context the hint text is null.
        binding.hoursHint.text = when {
            viewModel.isEditing -> {
                if (viewModel.orgName.isNullOrEmpty()) {
                    context?.resources?.getString(
                            R.string.future_availability_min_max_hours_available,
                            DateTimeHelper.formatShortWeekdayMonthDay(
                                DateTime(viewModel.startTime),
                                DateTimeZone.getDefault()
                            )
                    )
                } else {
                    context?.resources?.getString(
                            R.string.future_availability_min_max_hours_available_with_name,
                            viewModel.orgName,
                            DateTimeHelper.formatShortWeekdayMonthDay(
                                DateTime(viewModel.startTime),
                                DateTimeZone.getDefault()
                            )
                    )
                }
            }
            else -> {
                if (viewModel.orgName.isNullOrEmpty()) {
                    context?.resources?.getString(R.string.availability_min_max_hours_available)
                } else {
                    context?.resources?.getString(
                            R.string.availability_min_max_hours_available_with_name,
                            viewModel.orgName
                    )
                }
            }
        }
        // The layout labels maxHoursInput as the minimum and minHoursInput as the maximum;
        // updateHoursFields fills them the same way round.
        binding.maxHoursInput.addTextChangedListener(minHoursWatcher)
        binding.minHoursInput.addTextChangedListener(maxHoursWatcher)
        binding.saveButton.setOnClickListener(::onNextClicked)
        return view
    }

    /**
     * Values are truncated, so a min of 7.9 shows as "7", and a null bound shows as empty text.
     * Each setText fires the matching watcher, so minHours and maxHours end up holding the
     * truncated values rather than the view model's.
     */
    private fun updateHoursFields(minMaxHours: MinMaxHours) {
        val minText: String = minMaxHours.min?.toInt()?.toString() ?: ""
        val maxText: String = minMaxHours.max?.toInt()?.toString() ?: ""
        binding.saveButton.isEnabled = minText.isNotEmpty() && maxText.isNotEmpty()
        binding.maxHoursInput.setText(minText)
        binding.minHoursInput.setText(maxText)
    }

    private fun onNextClicked(view: View) {
        // Local copies let the null check smart-cast; since save is enabled only when both are
        // set, the check normally passes.
        val min = minHours
        val max = maxHours
        if (min != null && max != null) {
            val errorMessage = viewModel.getWeeklyLimitError(min, max)

            // TextUtils.isEmpty treats a null message as empty too, so either means the range is
            // valid.
            if (TextUtils.isEmpty(errorMessage)) {
                viewModel.setHoursRange(minHours, maxHours)

                // The range is stored in the shared view model before either navigation.
                if (viewModel.isDailyEntryAllowed()) {
                    findNavController().navigate(R.id.minMaxShiftAvailabilityFragment, null)
                } else {
                    findNavController().navigate(R.id.endDateAvailabilityFragment, null)
                }
            } else {
                // The dialog shows the view model's error text under a fixed English prefix; OK
                // only dismisses it and leaves the inputs as typed.
                AlertDialog.Builder(
                        ContextThemeWrapper(requireContext(), R.style.RedDialogTheme)
                )
                        .setMessage("Please make sure that:\n\n$errorMessage")
                        .setPositiveButton(R.string.global_OK, ::dismissDialog)
                        .show()
            }
        }
    }

    /**
     * Its signature matches DialogInterface.OnClickListener so it can be passed as a function
     * reference; which is ignored.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Attached to maxHoursInput, so it feeds minHours. The hourMode check is needed because
     * TextUtils.isDigitsOnly returns true for empty text; "12" gives 12f, while "" or "1.5" gives
     * null and disables save.
     */
    private val minHoursWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val hourMode: Boolean = editable.toString().isNotEmpty()
            minHours = when {
                hourMode && TextUtils.isDigitsOnly(editable.toString()) -> editable.toString().toFloat()
                else -> null
            }
        }
    }

    /**
     * Attached to minHoursInput and feeds maxHours, using the same parsing as minHoursWatcher.
     */
    private val maxHoursWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(editable: Editable) {
            val hourMode: Boolean = editable.toString().isNotEmpty()
            maxHours = when {
                hourMode && TextUtils.isDigitsOnly(editable.toString()) -> editable.toString().toFloat()
                else -> null
            }
        }
    }

}
