/*
 * Lets the user edit the time slots for one day of the week, which arrives as a string argument. A
 * TimeSlotAdapter shows the slot rows over the shared view model's slotsData. Row actions come
 * back through the ShiftActionListener methods, which open a time picker and write the picked
 * start or end into the view model. A switch marks the whole day as available, which locks the
 * rows and the save button. The submit menu item validates the slots, then either commits them and
 * pops the back stack or shows an error dialog. The day must be parsed in onCreate before
 * onCreateView uses it.
 */
package com.garlelia.android.crew.ui.availability

import android.annotation.SuppressLint
import android.app.TimePickerDialog
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager

import app.analytics.ClientEventTracker
import app.config2.AppConfig2
import app.databinding.TimesOfDayBinding

import availability.AvailabilityTime

import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName

import io.crew.android.models.crew.DayOfWeek

import javax.inject.Inject


class TimesOfDayAvailabilityFragment : HiltBaseFragment(), ShiftActionListener {

    /**
     * Parsed from the fragment arguments in onCreate and read by onCreateView and every slot and
     * toggle method, so those throw if the arguments lacked the day key.
     */
    lateinit var selectedDayOfWeek: DayOfWeek

    /**
     * Built in onCreate over viewModel.slotsData, with this fragment passed in twice; rows are
     * redrawn with notifyDataSetChanged after enableAll or disableAll.
     */
    lateinit var availableTimesAdapter: TimeSlotAdapter

    /**
     * Scoped to the host activity, so the model and slots edited here are the same instance that
     * other fragments of that activity see.
     */
    private val viewModel by activityViewModels<EnterAvailabilityViewModel>()

    private lateinit var binding: TimesOfDayBinding
    /**
     * True only when the model's allDayAvailability entry for the day is true; a missing entry
     * counts as false. It seeds the switch and the save button.
     */
    private var allDayChecked: Boolean = false

    @Inject
    lateinit var tracker: ClientEventTracker

    @Inject
    lateinit var appConfig: AppConfig2

    /**
     * Clears the all-day flag for the day in the view model and unlocks the list and save button;
     * notifyDataSetChanged makes the adapter rebind its rows after enableAll.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    private fun enableTimes() {
        viewModel.setSlotsForDay(selectedDayOfWeek, false)
        binding.saveButton.isEnabled = true
        binding.itemList.isClickable = true
        availableTimesAdapter.enableAll()
        availableTimesAdapter.notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun disableTimes() {
        // Reverses enableTimes: the view model is told the whole day is available and the slot
        // rows are locked.
        viewModel.setSlotsForDay(selectedDayOfWeek, true)
        binding.saveButton.isEnabled = false
        binding.itemList.isClickable = false
        availableTimesAdapter.disableAll()
        availableTimesAdapter.notifyDataSetChanged()
    }

    private fun onToggleClick(view: View) {
        // The switch has already flipped when the click listener runs, so isChecked is the new
        // state, and checked means the user just chose all day.
        if (binding.enabledSwitch.isChecked) {
            disableTimes()
        } else {
            enableTimes()
        }
        viewModel.setSlotsForDay(selectedDayOfWeek, binding.enabledSwitch.isChecked)
    }

    private fun onApplyClick(view: View) {
        viewModel.addSlot()
    }

    /**
     * Shows a generic error dialog.
     */
    private fun showErrorDialog() {
        // The wrapper is built first but only used after the check below; with no attached context
        // or resources, nothing is shown.
        val themedContext = ContextThemeWrapper(context, R.style.RedDialogTheme)

        if (context?.resources == null) {
            return
        }

        val dialog = AlertDialog.Builder(themedContext)
            .setTitle(R.string.please_make_sure_that)
            .setMessage(R.string.all_availability_errors)
            .setPositiveButton(R.string.got_it, null)

        dialog.show()
    }

    /**
     * Creates a TimePickerDialog that will invoke the onTimePick
     * callback with the picked time.
     * @param onTimePick The callback to invoke when a time has been picked.
     */
    private fun showTimePicker(onTimePick: (AvailabilityTime) -> Unit) {
        // Opens at 00:00 in 12-hour mode rather than at the slot's current time, and the result
        // goes through onTimeSet.
        val dialog = TimePickerDialog(
            context,
            { picker, hour, minute -> onTimeSet(onTimePick, picker, hour, minute) },
            0,
            0,
            false
        )

        dialog.show()
    }

    // Called with the time picked in the dialog opened by showTimePicker;
    // the callback only runs while the picker is shown.
    private fun onTimeSet(
        onTimePick: (AvailabilityTime) -> Unit,
        picker: TimePicker,
        hour: Int,
        minute: Int
    ) {
        val time = AvailabilityTime(hour, minute)

        if (!picker.isShown) {
            return
        }

        onTimePick(time)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here, before any view exists, so onCreateView can attach it right away.
        availableTimesAdapter = TimeSlotAdapter(
            viewModel.slotsData,
            this,
            this
        )
        arguments?.getString(SELECTED_DAY_OF_WEEK_KEY)?.let {
            // valueOf needs the exact constant name; an unknown string throws
            // IllegalArgumentException.
            selectedDayOfWeek = DayOfWeek.valueOf(it)
            allDayChecked = viewModel.model.allDayAvailability[selectedDayOfWeek] == true
        }
        // Logs the screen view, with isCreate true when the view model is not editing an existing
        // availability.
        tracker.trackEventWithParams(
            null,
            null,
            ClientEventCategory.AVAILABILITY,
            ClientEventName.VIEW_EDIT_TIME_RANGES,
            mutableMapOf<Any, Any>(
                "isCreate" to !viewModel.isEditing
            )
        )
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Marks the day as enabled in the view model before the layout is built.
        viewModel.enableDay(selectedDayOfWeek)

        val view = inflater.inflate(R.layout.times_of_day_layout, container, false)

        // Set up our views.
        binding = TimesOfDayBinding.bind(view)
        val context = binding.root.context

        val layoutManager = LinearLayoutManager(context)

        // Without this call the menu callbacks below are never invoked and the submit item does
        // not appear.
        setHasOptionsMenu(true)

        binding.itemList.layoutManager = layoutManager
        binding.itemList.adapter = availableTimesAdapter

        // The switch and the save button start from the all-day flag read in onCreate.
        binding.enabledSwitch.isChecked = allDayChecked
        binding.enabledSwitch.setOnClickListener { onToggleClick(it) }

        // the save button stays disabled while the whole day is selected
        binding.saveButton.isEnabled = !allDayChecked
        binding.saveButton.setOnClickListener { onApplyClick(it) }

        return view
    }

    /*** Options Menu ****/
    override fun onCreateOptionsMenu(
        menu: Menu,
        inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.times_of_day_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.submit -> {
                // Invalid slots keep the user here with the error dialog. Valid slots are
                // committed before leaving, so the previous screen sees them. Either way the item
                // counts as handled.
                if (!viewModel.areSlotsValid()) {
                    showErrorDialog()
                } else {
                    viewModel.commitSlots()

                    val navController = NavHostFragment.findNavController(this)
                    navController.popBackStack()
                }
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    @SuppressLint("DefaultLocale")
    @RequiresApi(Build.VERSION_CODES.O)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs after onCreateView, so the flag recomputed here does not update the switch or the
        // save button already set there.
        arguments?.let {
            // Reads the day again upper-cased and uses it to refresh the all-day
            // flag and the activity title.
            selectedDayOfWeek = DayOfWeek.valueOf(
                (it.getString(SELECTED_DAY_OF_WEEK_KEY) ?: "").uppercase()
            )
            allDayChecked = viewModel.model.allDayAvailability[selectedDayOfWeek] == true
            // The title is formatted with the enum's toString and is skipped when the fragment has
            // no activity or resources.
            activity
                ?.title = context?.resources?.getString(
                    R.string.times_of_day_title,
                    selectedDayOfWeek.toString()
                )
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////       ShiftActionListener implementation        /////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    override fun onSlotAdded(index: Int, time: AvailabilityTime?) {
        // The picked time becomes the start of the slot at index. The time passed in (null on a new
        // slot) is not used to seed the picker.
        showTimePicker { time ->
            viewModel.setSlotStart(index, time)
        }
    }

    /**
     * Removal goes straight to the view model by row index.
     */
    override fun onSlotRemoved(index: Int) {
        viewModel.removeSlot(index)
    }

    override fun onSlotChanged(index: Int, time: AvailabilityTime?) {
        // The picked time becomes the end of the slot at index.
        showTimePicker { time ->
            viewModel.setSlotEnd(index, time)
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////     Companion Object     /////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////////////

    companion object {

        /**
         * Shared by newArguments and by the two readers in onCreate and onViewCreated.
         */
        private const val SELECTED_DAY_OF_WEEK_KEY = "selectedDayOfWeek"

        /**
         * Create a bundle of arguments for this fragment, to use with requireArguments()
         */
        fun newArguments(dayOfWeek: String): Bundle {
            // The string must be a DayOfWeek constant name as written, because onCreate parses it
            // with valueOf before any upper-casing.
            return Bundle().apply {
                putString(SELECTED_DAY_OF_WEEK_KEY, dayOfWeek)
            }
        }
    }
}
