/*
 * Collects a minimum and maximum weekly-hours pair for the availability flow kept in an
 * activity-scoped EnterAvailabilityViewModel. On view creation it logs a view event, starts the
 * weekly-hours edit and observes weeklyHoursData to prefill both fields. Two text watchers parse
 * each field into minShift or maxShift and enable the apply button only while both hold a value.
 * Apply asks the view model for a limit error, then either saves the pair and moves on to the
 * end-date screen or shows the error in a dialog.
 */
package com.garlelia.android.crew.ui.availability

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.analytics.ClientEventTracker
import app.config2.AppConfig2
import app.databinding.MinMaxShiftBinding
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import javax.inject.Inject

class MinMaxShiftAvailabilityFragment : HiltMinMaxShiftAvailabilityFragment() {
    @Inject lateinit var tracker: ClientEventTracker
    @Inject lateinit var appConfig: AppConfig2

    /**
     * Shared with the hosting activity, so values set here are still there for the next screen in
     * the flow.
     */
    private val viewModel by activityViewModels<EnterAvailabilityViewModel>()

    private lateinit var binding: MinMaxShiftBinding

    /**
     * Kept in step with the fields by the watchers; null means the field is empty or not whole
     * digits.
     */
    private var minShift: Float? = null
    private var maxShift: Float? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        tracker.trackEvent(null, null, ClientEventCategory.AVAILABILITY, ClientEventName.VIEW_EDIT_HOURS_WEEK)
        viewModel.startWeeklyHoursEdit()
        // LiveData only delivers to this observer once the view lifecycle is started, which is
        // after binding is assigned below.
        viewModel.weeklyHoursData.observe(viewLifecycleOwner) {
            updateInputs(it)
        }
        val view = inflater.inflate(R.layout.min_max_shift_layout, container, false)
        binding = MinMaxShiftBinding.bind(view).apply {
            // Picks the wording that names the organization when orgName is present, and the
            // generic wording when it is null or empty.
            if (!viewModel.orgName.isNullOrEmpty()) {
                shiftText.text = context?.resources?.getString(R.string.availability_min_shift_description_with_name, viewModel.orgName)
                unitText.text = context?.resources?.getString(R.string.availability_max_shift_description_with_name, viewModel.orgName)
            } else {
                shiftText.text = context?.resources?.getString(R.string.availability_min_shift_description)
                unitText.text = context?.resources?.getString(R.string.availability_availability_max_shift_description)
            }

            // maxEdit holds the minimum and valueEdit the maximum, matching how updateInputs fills
            // them.
            maxEdit.addTextChangedListener(minShiftWatcher)
            valueEdit.addTextChangedListener(maxShiftWatcher)

            applyButton.apply {
                setOnClickListener {
                    onNextClicked()
                }
            }
        }
        return view
    }

    private val minShiftWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            // isDigitsOnly is true for an empty string, so the length check is what turns "" into
            // null; "40" gives 40.0f, while "7.5" or "-3" give null.
            minShift = if (s.length > 0 && TextUtils.isDigitsOnly(s.toString())) {
                s.toString().toFloat()
            } else {
                null
            }
            // Either watcher recomputes the same rule, so the button state follows whichever field
            // changed last.
            binding.applyButton.isEnabled = minShift != null && maxShift != null
        }
    }

    private val maxShiftWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable) {
            maxShift = if (s.length > 0 && TextUtils.isDigitsOnly(s.toString())) {
                s.toString().toFloat()
            } else {
                null
            }
            binding.applyButton.isEnabled = minShift != null && maxShift != null
        }
    }

    private fun onNextClicked() {
        val min = minShift
        val max = maxShift
        // Guards against a click arriving while either value is missing, although the button
        // should be disabled then.
        if (min == null || max == null) return

        val error = viewModel.getHourLimitError(min, max)
        // A null or empty error means the limits passed and the pair is stored before navigating.
        if (error.isNullOrEmpty()) {
            viewModel.setWeeklyHours(min, max)
            findNavController().navigate(R.id.endDateAvailabilityFragment, null)
        } else {
            val contextThemeWrapper = ContextThemeWrapper(requireContext(), R.style.RedDialogTheme)
            AlertDialog.Builder(contextThemeWrapper)
                .setMessage("Please make sure that:\n\n" + error)
                .setPositiveButton(R.string.global_OK) { dialog, _ -> dialog.dismiss() }
                .show()
        }
    }

    private fun updateInputs(result: MinMaxShift) {
        // Truncates to whole hours, so 7.5 shows as "7"; a null limit shows as an empty field.
        val min = result.min?.toInt()?.toString() ?: ""
        val max = result.max?.toInt()?.toString() ?: ""

        binding.apply {
            applyButton.isEnabled = !TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)
            // setText fires the watchers, so minShift and maxShift are re-parsed from the shown
            // text.
            maxEdit.setText(min)
            valueEdit.setText(max)
        }
    }
}
