/*
 * Lets the user say how their availability ends (on a chosen date, unsure, or never) through three
 * radio options, and stages the choice in EnterAvailabilityViewModel. Radio clicks go to
 * ExpirationHandler. For a date it opens a picker, and for the other two it records the option in
 * the view model. The view model's expirationData feeds updateExpirationUi, which sets the radios
 * and enables save. The three radios are kept exclusive by hand: each handler unchecks the other
 * two. The save button applies the staged expiration and then moves to the review screen.
 */
package com.garlelia.android.crew.ui.availability

import app.analytics.ClientEventTracker
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterHelper.formatMonth
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterHelper.formatYear
import app.databinding.EndDateAvailabilityBinding
import io.crew.android.models.availability.ExpirationState
import java.time.Month
import java.time.format.TextStyle
import java.util.Calendar
import java.util.Date
import java.util.Locale

class EndDateAvailabilityFragment : BaseOnboardingFragment() {
    private lateinit var binding: EndDateAvailabilityBinding
    /**
     * Scoped to the hosting activity through activityViewModels, so fragments of that activity
     * share this one instance and its staged expiration.
     */
    private val viewModel: EnterAvailabilityViewModel by activityViewModels()

    /**
     * An inner class, so its handlers reach this fragment's binding, viewModel and date picker
     * helper.
     */
    private val expirationHandler: ExpirationHandler = ExpirationHandler()

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        ClientEventTracker.Holder.getInstance().trackEvent(null, null, ClientEventCategory.AVAILABILITY, ClientEventName.VIEW_EDIT_EXPIRATION)
        // Runs on every view creation, before the observer below is registered.
        viewModel.startExpirationEdit()
        // LiveData delivers only once this fragment's view is at least STARTED, which is after
        // onCreateView returns, so binding is assigned before updateExpirationUi runs.
        viewModel.expirationData.observe(viewLifecycleOwner, Observer { data ->
            updateExpirationUi(data)
        })

        val view: View = inflater.inflate(R.layout.end_date_availability_layout, container, false).apply {
            this@EndDateAvailabilityFragment.binding = EndDateAvailabilityBinding.bindView(this).apply {
                val context = root.context

                // Uses the plain title when orgName is null or empty, and otherwise formats the
                // title with the name.
                titleText.text =
                        if (viewModel.orgName.isNullOrEmpty())
                            context.resources.getString(R.string.availability_end_availability_title)
                        else
                            context.resources.getString(
                                    R.string.availability_end_availability_title_with_name,
                                    viewModel.orgName)

                // Handle selection of options.
                optionTwoRadio.setOnClickListener {
                    expirationHandler.onOptionSelected(ExpirationState.DATE)
                }
                optionThreeRadio.setOnClickListener {
                    expirationHandler.onOptionSelected(ExpirationState.UNSURE)
                }
                optionOneRadio.setOnClickListener {
                    expirationHandler.onOptionSelected(ExpirationState.NEVER)
                }

                // Initial state follows whatever the layout has checked; updateExpirationUi
                // enables the button later once an option is shown.
                saveButton.isEnabled =
                        optionTwoRadio.isChecked
                                || optionThreeRadio.isChecked
                                || optionOneRadio.isChecked

                saveButton.setOnClickListener {
                    expirationHandler.onDoneSelected()
                }
            }
        }

        activity?.title = ""

        return view
    }

    private inner class ExpirationHandler {
        @RequiresApi(Build.VERSION_CODES.O)
        fun onOptionSelected(option: ExpirationState) {
            when (option) {
                ExpirationState.DATE -> {
                    // With no staged expiration the picker opens on today; earlier days are
                    // blocked by the picker's minDate.
                    val endTime = viewModel.expiration?.expirationTime ?: System.currentTimeMillis()
                    val endCalendar = Calendar.getInstance().apply { timeInMillis = endTime }
                    showDatePickerDialog(
                            endCalendar.get(Calendar.YEAR),
                            endCalendar.get(Calendar.MONTH),
                            endCalendar.get(Calendar.DAY_OF_MONTH)) { year, month, day ->
                        if (year != null && month != null && day != null) {
                            // getInstance keeps the current time of day and only year, month and
                            // day are replaced, so choosing 2030, month 0, day 15 at 14:05 gives
                            // 15 January 2030 at 14:05 local time.
                            val dateToSet = Calendar.getInstance()
                            dateToSet.set(Calendar.YEAR, year)
                            dateToSet.set(Calendar.MONTH, month)
                            dateToSet.set(Calendar.DAY_OF_MONTH, day)
                            viewModel.setExpirationDate(dateToSet.time)
                            // Calendar months start at 0 but java.time Month starts at 1, so month
                            // 0 becomes Month.of(1), giving "January 15, 2030". Locale.US keeps
                            // English month names on any device, and java.time needs API 26, hence
                            // the RequiresApi on onOptionSelected.
                            binding.subtitleText.text = "${Month.of(month + 1)
                                .getDisplayName(TextStyle.FULL_STANDALONE, Locale.US)} $day, $year"
                            // Option two's own check comes from the click itself, so only the
                            // other two are cleared here.
                            binding.optionThreeRadio.isChecked = false
                            binding.optionOneRadio.isChecked = false
                        } else {
                            // The user selected 'cancel'. Just make sure the radio button is not checked.
                            binding.optionTwoRadio.isChecked = false
                        }
                    }
                }
                ExpirationState.UNSURE -> {
                    binding.optionTwoRadio.isChecked = false
                    binding.optionOneRadio.isChecked = false
                    // The radios are set here directly and again by updateExpirationUi when the
                    // view model publishes the option.
                    viewModel.setExpirationOption(option)
                }
                ExpirationState.NEVER -> {
                    binding.optionTwoRadio.isChecked = false
                    binding.optionThreeRadio.isChecked = false
                    viewModel.setExpirationOption(option)
                }
            }
        }

        /**
         * applyExpiration must run before navigating so the review screen sees the committed
         * choice through the shared view model.
         */
        fun onDoneSelected() {
            viewModel.applyExpiration()
            findNavController().navigate(R.id.reviewAvailabilityFragment, null)
        }
    }

    /**
     * Maps an observed state onto the radios and the save button; any state other than these three
     * leaves the UI as it is.
     */
    private fun updateExpirationUi(data: EndOfAvailability) {
        when (data.option) {
            ExpirationState.DATE -> {
                // Set the end date.
                data.endDate?.let {
                    // endDate is read as epoch milliseconds.
                    val endDate = Date(it.toLong())
                    val dateToSet = Calendar.getInstance()
                    dateToSet.set(Calendar.YEAR, endDate.year)
                    dateToSet.set(Calendar.MONTH, endDate.month)
                    dateToSet.set(Calendar.DAY_OF_MONTH, endDate.day)
                    // The text is built from the helper month and year formats around Date.date,
                    // the day of the month.
                    binding.subtitleText.text = "${formatMonth(endDate.time)} " +
                            "${endDate.date}, ${formatYear(endDate.time)}"
                    binding.optionTwoRadio.isChecked = true
                    binding.optionThreeRadio.isChecked = false
                    binding.optionOneRadio.isChecked = false
                    binding.saveButton.isEnabled = true
                }
                        ?: run {
                            // DATE with no end date only clears option two, leaving the other
                            // radios untouched.
                            binding.optionTwoRadio.isChecked = false
                        }
            }
            ExpirationState.UNSURE -> {
                binding.optionTwoRadio.isChecked = false
                binding.optionThreeRadio.isChecked = true
                binding.optionOneRadio.isChecked = false
                binding.saveButton.isEnabled = true
            }
            ExpirationState.NEVER -> {
                binding.optionTwoRadio.isChecked = false
                binding.optionThreeRadio.isChecked = false
                binding.optionOneRadio.isChecked = true
                binding.saveButton.isEnabled = true
            }
            else -> {}
        }
    }

    /**
     * The callback receives three non-null values when a date is set and three nulls when the
     * dialog is cancelled or dismissed.
     */
    private fun showDatePickerDialog(
            year: Int,
            month: Int,
            day: Int,
            onDateSelected: (year: Int?, month: Int?, day: Int?) -> Unit
    ) {
        val dateSetListener = DatePickerDialog.OnDateSetListener { _, year, month, day ->
            onDateSelected(year, month, day)
        }

        // Wraps the fragment's context so the picker is drawn with DialogTheme.
        val safeContext = ContextThemeWrapper(context, R.style.DialogTheme)

        val dialog = DatePickerDialog(safeContext, dateSetListener, year, month, day)
        // Blocks days before now, while today itself stays selectable.
        dialog.datePicker.minDate = System.currentTimeMillis()
        // Replaces the default negative button so that Cancel reports nulls and the caller
        // unchecks option two.
        dialog.setButton(
                DialogInterface.BUTTON_NEGATIVE,
                getString(R.string.cancel)) { _, _ ->
            onDateSelected(null, null, null)
        }
        // Dismissing with back or an outside touch is handled the same as Cancel.
        dialog.setOnCancelListener {
            onDateSelected(null, null, null)
        }
        dialog.show()
    }
}
