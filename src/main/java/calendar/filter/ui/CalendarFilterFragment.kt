/*
 * Shows a dialog of calendar filters and sends the chosen selections back to the caller.
 * setupViews maps each filter group to its checkboxes and radio buttons and wires their clicks to
 * the view model. onViewCreated then collects the view model's state while the fragment is started
 * and redraws the group headers, filter views and job list from it. The map must be built in
 * onCreateView before the first state arrives, because rendering reads it. Clicking the title
 * returns the current selections as a fragment result and closes the dialog.
 */
package calendar.filter.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.CheckBox
import android.widget.RadioButton
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.databinding4.ShiftsFilterBinding
import io.crew.calendar.filter.CalendarFilterGroup
import io.crew.calendar.filter.CalendarFilterViewModel
import io.crew.calendar.filter.CalendarGeneralFilter
import kotlinx.coroutines.launch
import com.garlelia.android.crew.R
import app.resources4.booleanToVisible
import app.resources4.inflateBinding
import app.resources4.toVisible

class CalendarFilterFragment : BaseCalendarFilterDialogFragment() {

    /**
     * Set in onCreateView; any access before that throws.
     */
    lateinit var bindings: ShiftsFilterBinding

    val viewModel: CalendarFilterViewModel by viewModels()

    /**
     * Filled by setupViews and read on every render, so it has to be set before the first state is
     * collected.
     */
    private lateinit var filterViewMap: Map<CalendarFilterGroup, List<Pair<CalendarGeneralFilter, View>>>

    private fun returnResultAndDismiss() {
        val result = Bundle()
        result.putSerializable("calendar_filter_selections", viewModel.getCurrentSelections())
        // The caller receives the selections under "calendar_filter_result"; dismissing with state
        // loss allowed lets this still close the dialog after the state has been saved.
        setFragmentResult("calendar_filter_result", result)
        dismissAllowingStateLoss()
    }

    /**
     * For each mapped group, the header checkbox is checked when the group has any selection and
     * shown when it has any valid option, and its radio group is shown only while something is
     * selected; e.g. SHIFT with selections {SHIFTS_ASSIGNED} checks the header, shows
     * locationRadioGroup and checks assignedShiftsRadio.
     */
    private fun renderFilters(viewItem: CalendarFilterViewItem) {
        filterViewMap.keys.forEach { key ->
            val validFilters = viewItem.validOptions.getGroupFilters(key)
            val selectedFilters = viewItem.selections.getGroupFilters(key)
            val isFilterGroupSelected = selectedFilters.isNotEmpty()
            val isFilterGroupValid = validFilters.isNotEmpty()
            when (key) {
                CalendarFilterGroup.SHIFT -> {
                    bindings.showRequestableCheckBox.isChecked = isFilterGroupSelected
                    bindings.showRequestableCheckBox.visibility = isFilterGroupValid.toVisible()
                    bindings.locationRadioGroup.visibility = isFilterGroupSelected.toVisible()
                }
                CalendarFilterGroup.CROSS_LOCATION -> {
                    bindings.allDayCheckBox.isChecked = isFilterGroupSelected
                    bindings.allDayCheckBox.visibility = isFilterGroupValid.toVisible()
                    bindings.groupRadioGroup.visibility = isFilterGroupSelected.toVisible()
                }
                else -> {}
            }

            filterViewMap[key]?.forEach { (generalFilter, view) ->
                val isFilterSelected = selectedFilters.contains(generalFilter)
                // Radio buttons are only ever set to checked here, never unchecked, while
                // checkboxes follow the selection both ways.
                if (view is CheckBox) view.isChecked = isFilterSelected
                else if (view is RadioButton && isFilterSelected) view.isChecked = true
                // A filter view is hidden whenever its filter is not in the group's valid options,
                // whatever its selection.
                view.visibility = (validFilters.contains(generalFilter)).toVisible()
            }
        }
    }

    /**
     * Valid jobs become list items, and an item is marked selected when any selected job has the
     * same jobId; e.g. valid jobs 1 and 2 with job 2 selected give item 2 with isSelected true.
     */
    private fun renderJobs(viewItem: CalendarFilterViewItem) {
        val jobItems = viewItem.validOptions.jobs.map { JobFilterViewItem.toJobItem(it) }
            .map { if (viewItem.selections.jobs.any { jobFilter -> jobFilter.jobId == it.id }) it.copy(isSelected = true)
                else it
            }
        bindings.shiftsList.isVisible = jobItems.isNotEmpty()
        bindings.emptyText.isVisible = jobItems.isNotEmpty()
        (bindings.shiftsList.adapter as? CalendarFilterAdapter)?.setItems(jobItems)
    }

    private fun ShiftsFilterBinding.setupViews() {
        // The headers stay hidden until the first render decides whether their group has valid
        // options.
        showRequestableCheckBox.isVisible = false
        allDayCheckBox.isVisible = false
        val viewMap = mapOf(
                CalendarFilterGroup.SHIFT  to listOf(
                        CalendarGeneralFilter.SHIFTS_ALL to allShiftsRadio,
                        CalendarGeneralFilter.SHIFTS_ASSIGNED to assignedShiftsRadio,
                        CalendarGeneralFilter.SHIFTS_REQUESTABLE to pendingRadio,
                        CalendarGeneralFilter.SHIFTS_PENDING to requestableRadio),
                CalendarFilterGroup.CROSS_LOCATION to listOf(
                        CalendarGeneralFilter.SHIFTS_ALL to xlocAllRadio,
                        CalendarGeneralFilter.SHIFTS_ASSIGNED to xlocAssignedRadio,
                        CalendarGeneralFilter.SHIFTS_REQUESTABLE to xlocPendingRadio,
                        CalendarGeneralFilter.SHIFTS_PENDING to xlocRequestableRadio),
                CalendarFilterGroup.GENERAL to listOf(
                        CalendarGeneralFilter.TIME_OFF to showPendingCheckBox,
                        CalendarGeneralFilter.MEETINGS to showAllCheckBox,
                        CalendarGeneralFilter.PHOTO_SCHEDULES to showAssignedCheckBox))
        filterViewMap = viewMap
        titleView.setOnClickListener { returnResultAndDismiss() }
        subtitleView.setOnClickListener { viewModel.resetFilters() }
        filterViewMap.keys.forEach { filterKey ->
            filterViewMap[filterKey]?.forEach {
                val (filter, view) = it
                // Every filter view starts hidden and is shown only once a render finds it valid.
                view.isVisible = false
                // Each view toggles its own filter within the group it was mapped under.
                view.setOnClickListener { viewModel.toggleFilter(filterKey, filter) }
            }
        }
        // Checking a group header selects all shifts in it, unchecking clears the group
        showRequestableCheckBox.setOnClickListener {
            // A checkbox has already flipped its checked state when its click listener runs, so
            // this reads the new state.
            if (showRequestableCheckBox.isChecked) {
                viewModel.toggleFilter(CalendarFilterGroup.SHIFT, CalendarGeneralFilter.SHIFTS_ALL)
            } else {
                viewModel.clearGroup(CalendarFilterGroup.SHIFT)
            }
        }
        allDayCheckBox.setOnClickListener {
            if (allDayCheckBox.isChecked) {
                viewModel.toggleFilter(CalendarFilterGroup.CROSS_LOCATION, CalendarGeneralFilter.SHIFTS_ALL)
            } else {
                viewModel.clearGroup(CalendarFilterGroup.CROSS_LOCATION)
            }
        }
        shiftsList.adapter = CalendarFilterAdapter(viewModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = R.layout.fragment_calendar_filter.inflateBinding<ShiftsFilterBinding>(inflater, container)
        bindings.setupViews()
        return bindings.root
    }

    override fun onStart() {
        super.onStart()
        // Widens the dialog to full width with wrap-content height; this is done in onStart
        // because the dialog's window exists by then.
        dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val state = viewModel.observeViewItem()
        lifecycleScope.launch {
            // Collection stops when the fragment drops below STARTED and resumes on restart, so it
            // never redraws views while stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                state.collect {
                    renderFilters(it)
                    renderJobs(it)
                }
            }
        }
    }

    // Nests the given arguments under the "bundle_args" key
    override fun setArguments(b: Bundle?) {
        // Null stays null, a bundle holding only "bundle_args" is kept as is, so it is not nested
        // twice, and anything else is wrapped; e.g. {id=5} becomes {bundle_args={id=5}}.
        super.setArguments(b?.let { if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) } })
    }

    companion object

}
