/*
 * Shows a seven-column week strip and the calendar items of the selected day, driven by the view
 * model's view-state, title and navigation-event LiveData. Day taps, action buttons, adapter
 * callbacks and the add-menu sheet all call into the view model, which posts navigation events
 * back; handleEvent turns those into router links or starts the photo flow. The photo flow shares
 * pendingUri and pendingId with TodayPhotoActions: showImageSource stores the id, the pick or
 * capture helpers set or clear pendingUri and launch launcher, and the result callback reads both.
 * bindings and dayViews are only valid after onCreateView has run.
 */
package io.crew.calendar.today

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import app.resources4.booleanToGone
import app.resources4.booleanToVisible
import app.resources4.disableItemAnimator
import app.resources4.openRouterLink
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import app.resources4.toGone
import app.resources4.toInvisible
import app.resources4.toVisible
import dagger.hilt.android.AndroidEntryPoint
import app.databinding4.DayColumnBaseBinding
import app.databinding4.FragmentCalendarTodayBinding
import io.crew.constants.routing.RouteType
import org.joda.time.DateTime
import com.garlelia.android.crew.R

@AndroidEntryPoint
class TodayFragment : Hilt_CalendarTodayFragment() {

    val viewModel: TodayViewModel by viewModels()

    /**
     * Lazy because eventListener is declared further down and initialised later in construction
     * order; first access happens in onCreateView, after every property initialiser has run.
     */
    private val dayAdapter by lazy { CalendarAdapter(eventListener) }
    /**
     * Registered as a property initialiser, so it is in place before the fragment is created,
     * which the Activity Result API requires.
     */
    val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A camera capture writes to the EXTRA_OUTPUT uri stored in pendingUri and may return
            // no data, so that uri wins; gallery picks clear pendingUri first, so the returned
            // content uri is used.
            val uri = pendingUri ?: result.data?.data
            // Cleared before the early returns so a later result cannot reuse it; pendingId is
            // left as is.
            pendingUri = null
            // Nothing is opened unless both an image uri and the timestamp from showImageSource
            // are known.
            val uriNonNull = uri ?: return@registerForActivityResult
            val id = pendingId ?: return@registerForActivityResult
            TodayPhotoActions.openScheduleAdd(this, uriNonNull, id)
        }
    }

    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var bindings: FragmentCalendarTodayBinding
    var pendingUri: Uri? = null
    /**
     * Index i is bound to viewState.days[i] in bindState.
     */
    lateinit var dayViews: List<DayColumnBaseBinding>
    var pendingId: Long? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is not called and the add action never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bindings = FragmentCalendarTodayBinding.inflate(inflater, container, false)
        bindings.apply {
            dayViews = listOf(
                dayColumn1,
                dayColumn2,
                dayColumn3,
                dayColumn4,
                dayColumn5,
                dayColumn6,
                dayColumn7,
            )
            recycler.adapter = dayAdapter
            recycler.disableItemAnimator()
        }
        return bindings.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.today_menu_add -> {
                // The chosen sheet entry is posted to navigationEvents, so it reaches handleEvent
                // like any other navigation.
                viewModel.getMenuItems()
                    .showOptionsSheet(
                        requireContext(),
                        bindings.root as ViewGroup,
                        viewModel.navigationEvents::postValue,
                    )
                    .observeSheetVisibility(viewLifecycleOwner)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers use the view lifecycle, so they stop when the view is destroyed and rebind on
        // recreation.
        viewModel.navigationEvents.observe(viewLifecycleOwner) { event ->
            handleEvent(event)
        }
        viewModel.getViewState().observe(viewLifecycleOwner) {
            bindState(it)
        }
        viewModel.getTitle().observe(viewLifecycleOwner) {
            applyTitle(it)
        }
    }

    override fun setArguments(args: Bundle?) {
        super.setArguments(
            args?.run {
                // Wraps the arguments in one nested bundle unless already in that shape, so
                // setting them twice does not nest again; {a, b} becomes {bundle_args: {a, b}},
                // while {bundle_args: …} passes through and null stays null.
                if (size() == 1 && containsKey(KEY_ARGS_BUNDLE)) this else Bundle().also {
                    it.putBundle(KEY_ARGS_BUNDLE, this)
                }
            },
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.today_menu, menu)
    }

    private fun bindState(viewState: TodayViewItem) {
        bindings.apply {
            getCoverContainer.visibility = viewState.hasShiftCovers.toVisible()
            getTimeOffContainer.visibility = viewState.hasTimeOffs.toVisible()
            // Listeners are reset on each state so they capture the latest selectedDay.
            getTimeOff.setOnClickListener { onEditClick(viewState, it) }
            getShiftCover.setOnClickListener { onDeleteClick(viewState, it) }
            addNewMeeting.visibility = viewState.hasMeetings.toVisible()
            addNewShift.visibility = viewState.hasShifts.toVisible()
            addNewShiftCover.visibility = viewState.hasShiftCovers.toVisible()
            addNewTimeOff.visibility = viewState.hasTimeOffs.toVisible()
            addPhotoSchedule.visibility = viewState.hasPhotoSchedules.toVisible()
            addNewShift.setOnClickListener { onAddShiftClick(viewState, it) }
            addNewMeeting.setOnClickListener { onCalendarClick(viewState, it) }
            addNewShiftCover.setOnClickListener { onMoveClick(viewState, it) }
            addNewTimeOff.setOnClickListener { onCopyClick(viewState, it) }
            addPhotoSchedule.setOnClickListener { onNoteClick(viewState, it) }
        }

        // Extra days past seven are ignored; with fewer than seven, the remaining columns keep
        // whatever the previous state bound.
        dayViews.forEachIndexed { index, views ->
            val day = viewState.days.getOrNull(index) ?: return@forEachIndexed

            views.apply {
                title.text = day.header
                value.text = day.text
                // Invisible rather than gone, so the column layout keeps its space when a day has
                // no items.
                indicator.visibility = day.calendarViewItems.isNotEmpty().toInvisible()

                // The selected day gets a highlighted circle; resource 0 removes any previous
                // background.
                val (textColor, background) = if (viewState.selectedDay == day.dateTime) {
                    R.color.button_light to R.drawable.gray_circle
                } else {
                    R.color.crew_gray_5 to 0
                }
                value.setTextColor(requireContext().getColor(textColor))
                value.setBackgroundResource(background)
                root.setOnClickListener { onDayClick(day, it) }
            }
        }

        // If selectedDay matches none of the days, the empty state, list visibility and adapter
        // contents stay as last bound.
        val currentDay = viewState.days.firstOrNull { it.dateTime == viewState.selectedDay }
        if (currentDay != null) {
            val hasItems = currentDay.calendarViewItems.isNotEmpty()

            bindings.apply {
                emptyState.visibility = hasItems.toGone()
                itemActions.visibility = hasItems.toVisible()
                recycler.visibility = hasItems.toVisible()
            }

            dayAdapter.replaceItems(currentDay.calendarViewItems)
        }
    }

    private fun onEditClick(viewState: TodayViewItem, view: View) {
        viewModel.requestTimeOff(viewState.selectedDay)
    }

    private fun onDeleteClick(viewState: TodayViewItem, view: View) {
        viewModel.requestShiftCover(viewState.selectedDay)
    }

    private fun onAddShiftClick(viewState: TodayViewItem, view: View) {
        viewModel.requestShiftCreate(viewState.selectedDay)
    }

    private fun onCalendarClick(viewState: TodayViewItem, view: View) {
        viewModel.requestMeeting(viewState.selectedDay)
    }

    private fun onMoveClick(viewState: TodayViewItem, view: View) {
        viewModel.requestShiftCover(viewState.selectedDay)
    }

    private fun onCopyClick(viewState: TodayViewItem, view: View) {
        viewModel.requestTimeOff(viewState.selectedDay)
    }

    private fun onNoteClick(viewState: TodayViewItem, view: View) {
        viewModel.requestPhotoSchedule(viewState.selectedDay)
    }

    private fun onDayClick(day: Day, view: View) {
        viewModel.selectDay(day.dateTime)
    }

    private fun applyTitle(title: String) {
        activity?.setTitle(title)
    }

    /**
     * Branches are tried in order, so PhotoScheduleKey is caught before the general TypedItemKey
     * branch; events of any other type are ignored. The schedule route takes the timestamp before
     * the id, unlike the other two routes.
     */
    private fun handleEvent(event: Any) {
        when (event) {
            is CalendarKey.TypedItemKey.PhotoScheduleKey ->
                TodayPhotoActions.showImageSource(this, event.timestamp)
            is CalendarKey.TypedItemKey ->
                String
                    .format(
                        RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat,
                        event.id,
                        event.type,
                        event.timestamp,
                    )
                    .let { route -> activity?.openRouterLink(route) }
            is CalendarKey.ItemKey ->
                String
                    .format(
                        RouteType.CALENDAR_ITEM.mFormattableFormat,
                        event.id,
                        event.timestamp,
                    )
                    .let { route -> activity?.openRouterLink(route) }
            is CalendarKey.ScheduleKey ->
                String
                    .format(
                        RouteType.SCHEDULE_DETAIL.mFormattableFormat,
                        event.timestamp,
                        event.id,
                    )
                    .let { route -> activity?.openRouterLink(route) }
        }
    }

    /**
     * Only the title and message callbacks reach the view model, opening an item or a schedule by
     * id; the rest are no-ops.
     */
    private val eventListener = object : CalendarTodayCallbacks {
        override fun showLoading() = Unit

        override fun showTitle(calendarItemId: String) {
            viewModel.openCalendarItem(calendarItemId)
        }

        override fun showMessage(scheduleId: String) {
            viewModel.openSchedule(scheduleId)
        }

        override fun setStartDate(dateTime: DateTime) = Unit
        override fun setEndDate(dateTime: DateTime) = Unit
        override fun setSelectedDate(dateTime: DateTime) = Unit
    }

    companion object {
        /**
         * Key under which setArguments nests the caller's bundle.
         */
        private const val KEY_ARGS_BUNDLE = "bundle_args"
    }
}
