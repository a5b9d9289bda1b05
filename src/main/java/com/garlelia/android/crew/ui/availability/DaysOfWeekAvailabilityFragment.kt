/*
 * A fragment that lets the user choose weekdays and write a note while entering availability. It
 * shares activity-scoped view models with the other screens in the flow. onCreate builds the list
 * adapter with a day listener and a text watcher, then logs a view event. onCreateView sets a
 * title for edit or create mode. onViewCreated feeds the day rows into the adapter from LiveData.
 * On continue, the typed note is saved and the user is sent to the next screen that the view model
 * settings allow.
 */
package com.garlelia.android.crew.ui.availability

import app.analytics.ClientEventTracker
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.config2.AppConfig2
import app.databinding.DaysOfWeekLayoutBinding
import io.crew.android.models.crew.DayOfWeek
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.util3.DateTimeHelper

class DaysOfWeekAvailabilityFragment : HiltDaysOfWeekAvailabilityFragment() {

    /**
     * activityViewModels() returns the instance scoped to the host activity, so every availability
     * screen in that activity reads and writes the same state.
     */
    private val enterViewModel: EnterAvailabilityViewModel by activityViewModels()
    private val manageViewModel: ManageAvailabilityViewModel by activityViewModels()
    private lateinit var binding: DaysOfWeekLayoutBinding
    /**
     * Set in onCreate, which runs before onCreateView attaches it to the RecyclerView. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var availableDaysAdapter: DayAndNotesFormAdapter
    @Inject
    lateinit var tracker: ClientEventTracker
    @Inject
    lateinit var appConfig: AppConfig2

    /**
     * Stays null until the watcher first fires, so setNote may receive null if nothing was typed.
     */
    private var searchText: String? = null

    /**
     * Listener for the day rows of the adapter.
     */
    private val dayListener = object : DayOfWeekListener {
        override fun onDayAdded(dotw: DayOfWeek) {
            enterViewModel.disableDay(dotw)
        }

        // The note is stored before navigating so the typed text is kept when the times-of-day
        // screen opens. The day is passed by its enum name.
        override fun onDayRemoved(dotw: DayOfWeek) {
            enterViewModel.setNote(searchText)
            findNavController().navigate(
                R.id.timesOfDayAvailabilityFragment,
                TimesOfDayAvailabilityFragment.newArguments(dotw.name)
            )
        }

        // The order of checks decides the screen. Hourly entry wins over daily: if both are
        // allowed, the min/max hours screen opens. The review screen is reached only when none of
        // the three checks passes.
        fun onNextPressed() {
            if (enterViewModel.isHourlyEntryAllowed()) {
                findNavController().navigate(R.id.minMaxHoursAvailabilityFragment, null)
            } else if (enterViewModel.isDailyEntryAllowed()) {
                findNavController().navigate(R.id.minMaxShiftAvailabilityFragment, null)
            } else if (enterViewModel.canSubmit()) {
                findNavController().navigate(R.id.endDateAvailabilityFragment, null)
            } else {
                findNavController().navigate(R.id.reviewAvailabilityFragment, null)
            }
        }
    }

    /**
     * Keeps the latest text entered in the adapter.
     */
    private val searchWatcher = object : TextWatcher {
        // Each edit overwrites the value, so only the final text is kept.
        override fun afterTextChanged(s: Editable) {
            searchText = s.toString()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    @Suppress("unused")
    private fun onContinueClicked(view: View) {
        // The note is saved first so the screen chosen by onNextPressed sees it. loadNote then
        // runs after navigation has been requested.
        enterViewModel.setNote(searchText)
        dayListener.onNextPressed()
        enterViewModel.loadNote()
    }

    /**
     * Creates the adapter and tracks the screen view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        availableDaysAdapter = DayAndNotesFormAdapter(dayListener, searchWatcher)

        val properties: MutableMap<Any, Any> = mutableMapOf()
        // isCreate is true when the view model is not editing an existing entry.
        properties["isCreate"] = !enterViewModel.isEditing

        tracker.trackEventWithParams(
            null,
            null,
            ClientEventCategory.AVAILABILITY,
            ClientEventName.VIEW_EDIT_WEEKDAY,
            properties
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        val v = inflater.inflate(R.layout.days_of_week_layout, container, false)
        binding = DaysOfWeekLayoutBinding.bind(v)
        val context = binding.root.context
        binding.daysOfWeekRecyclerView.layoutManager = LinearLayoutManager(context)
        binding.daysOfWeekRecyclerView.adapter = availableDaysAdapter

        // Edit mode titles include the start time, formatted in the device's default time zone.
        // The organization name is added only when it is non-empty. Create mode uses the name
        // title or the plain one.
        binding.daysOfWeekTitle.text = when {
            enterViewModel.isEditing -> {
                //Editing instance with name
                if (!enterViewModel.orgName.isNullOrEmpty()) {
                    context.resources.getString(
                        R.string.future_availability_days_of_week_title_with_name,
                        enterViewModel.orgName,
                        DateTimeHelper.dateFormatGeneralAbrWithDays(
                            DateTime(enterViewModel.startTime),
                            DateTimeZone.getDefault()
                        )
                    )
                } else {
                    //Editing instance with no name
                    context.resources.getString(
                        R.string.future_availability_days_of_week_title,
                        DateTimeHelper.dateFormatGeneralAbrWithDays(
                            DateTime(enterViewModel.startTime),
                            DateTimeZone.getDefault()
                        )
                    )
                }
            }
            !enterViewModel.orgName.isNullOrEmpty() -> { //Next Instance with name

                context.resources.getString(R.string.availability_days_of_week_title_with_name, enterViewModel.orgName)
            }

            else -> { //No name Instance
                context.resources.getString(R.string.availability_days_of_week_title)
            }
        }
        binding.nextButton.setOnClickListener { onContinueClicked(it) }
        // Clears the activity title so only the in-layout title shows.
        activity?.title = ""

        // Runs each time the view is recreated, for example when the user navigates back to this
        // screen.
        enterViewModel.loadNote()

        return v
    }

    /**
     * Observe LiveData for days of the week.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches the observer when the view is destroyed,
        // while the fragment itself may live on. A null value is turned into an empty list.
        enterViewModel.getDaysOfWeekListLiveData(
            manageViewModel.observeNotesEnabled(),
            manageViewModel.observeAvailabilityEnabled(),
        )
            .observe(viewLifecycleOwner) { availableDaysAdapter.setItems(it?.toList() ?: listOf()) }
    }

    companion object
}
