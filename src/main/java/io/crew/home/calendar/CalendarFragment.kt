/*
 * Shows a calendar screen made of a vertical list of calendar rows and a collapsible seven-column
 * month grid, both fed by CalendarViewModel LiveData that is observed once the view exists.
 * Tapping a grid day scrolls the list to that date and hides the grid, and dragging the list also
 * hides it. List scroll events go to the view model, whose throttled output decides whether the
 * "today" button shows. Menu items follow permission flags, and the tab toolbar is inflated into
 * the activity's app bar on resume and removed on pause. Adapter callbacks open router links,
 * sheets or dialogs, and activity results pass a Uri and pending time to launchScheduleAdd.
 */
package io.crew.home.calendar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.FragmentCalendarToolbarBinding
import app.databinding2.CalendarBinding
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import com.google.android.material.tabs.TabLayout
import dagger.hilt.android.AndroidEntryPoint
import app.dialogs3.WaitDialogHelper
import io.crew.calendar.filter.CalendarTab
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeValues
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.rx3.toLiveDataSingle
import com.garlelia.android.crew.R
import app.resources4.booleanToVisible
import app.resources4.inflateBinding
import app.resources4.openRouterLink
import app.resources4.setupRecyclerView
import app.resources4.toVisible

@AndroidEntryPoint
class CalendarFragment : CalendarHiltFragment() {

    /**
     * viewModels() scopes the view model to this fragment, so its state outlives view recreation
     * while the fragment itself lives.
     */
    val viewModel: CalendarViewModel by viewModels()

    private val observers: MutableList<Observer<*>> = ArrayList()

    /**
     * Assigned in onCreateView; the scroll listener, callbacks and grid code all read it, so they
     * may only run while a view exists.
     */
    lateinit var bindings: CalendarBinding
    /**
     * Replaced every time setupToolbar finds the app bar container, so it always refers to the
     * most recently inflated toolbar.
     */
    lateinit var toolbarBindings: FragmentCalendarToolbarBinding
    /**
     * Both adapters are built in onCreate, before any view, and are reattached to the new
     * recyclers in each onCreateView.
     */
    private lateinit var adapter: CalendarViewItemAdapter
    private lateinit var gridAdapter: CalendarAdapter
    /**
     * Starts with default flags until permissionState emits; onPrepareOptionsMenu reads it to show
     * or hide the settings, print and learn items.
     */
    private var menuFlags: CalendarOptionsMenuConfig = CalendarOptionsMenuConfig()
    private val loadingDialog = WaitDialogHelper()
    /**
     * Tab index, 0 for TEAM and 1 for PERSONAL, kept so the toolbar re-inflated on each resume
     * reselects the same tab.
     */
    private var selectedTabPosition = 0

    /**
     * Registered in a property initializer because the launcher must exist before the fragment is
     * created; every result goes to handleActivityResult.
     */
    val activityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        handleActivityResult(result)
    }

    /**
     * Preferred over the result's own data Uri and cleared after each OK result; without
     * pendingMillis the Uri is dropped.
     */
    var pendingUri: Uri? = null
    var pendingMillis: Long? = null

    /**
     * Handled ids return true; others fall through to super. onMenuIconClicked also routes here
     * for the grid item's custom action view.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_calendar_grid -> {
                // Called with no argument, so each tap flips the grid between shown and hidden.
                setGridVisible()
                true
            }
            R.id.menu_calendar_print -> {
                val route = String.format(RouteType.INTERNAL_APP_CALENDAR_PRINT_SCHEDULE.mFormattableFormat, viewModel.orgId)
                activity?.openRouterLink(route)
                true
            }
            R.id.menu_calendar_learn -> {
                // Help content is fetched each time the item is chosen; a response with a null
                // body shows nothing.
                viewModel.loadHelpContent().toLiveDataSingle().observeValues(viewLifecycleOwner) { response ->
                    response.body()?.let { helpItem ->
                        showAttachmentDialog(helpItem, menuFlags.isAdmin)
                    }
                }
                true
            }
            R.id.menu_calendar_settings -> {
                val items = viewModel.domainItems()
                // The sheet's results are posted to resultLiveData, which onViewCreated routes
                // into handleEvent.
                items.showSheetWithResults(requireContext(), bindings.root as ViewGroup, viewModel.resultLiveData)
                    .observeSheetVisibility(viewLifecycleOwner)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only the start of a user drag hides the grid; programmatic scrolls never enter the
            // dragging state, so scrollToDate hides it explicitly.
            if (newState == RecyclerView.SCROLL_STATE_DRAGGING && bindings.gridContainer.isVisible) {
                setGridVisible(false)
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // With no items there is nothing to evaluate; otherwise each scroll requests an update
            // that comes back through throttledScroll to updateTodayButton.
            if (adapter.itemCount == 0) return
            viewModel.requestScroll()
        }
    }

    /**
     * Created lazily on first use, which is when onCreate builds the list adapter.
     */
    private val adapterCallbacks by lazy {
        object : CalendarViewActions {
            override fun setFilterText(calendarItemId: String) {
                // An empty id throws IllegalArgumentException rather than opening a route with a
                // blank item segment.
                require(calendarItemId.isNotEmpty()) { "No calendar item id" }
                activity?.let { activity ->
                    val route = String.format(RouteType.CALENDAR_ITEM.mFormattableFormat, viewModel.orgId, calendarItemId)
                    activity.openRouterLink(route)
                }
            }

            override fun onRefresh() {
                HourlyWageDialog().show(childFragmentManager, "add_wage")
            }

            override fun showError(scheduleId: String) {
                activity?.let { activity ->
                    val route = String.format(RouteType.SCHEDULE_DETAIL.mFormattableFormat, viewModel.orgId, scheduleId)
                    activity.openRouterLink(route)
                }
            }

            override fun setStartDate(dateTime: DateTime) {
                // Converting to UTC keeps the instant but changes the printed fields, e.g. 10:00
                // at +02:00 becomes 08:00Z before formatting into the route.
                val start = dateTime.withZone(DateTimeZone.UTC)
                activity?.let { activity ->
                    val route = String.format(RouteType.MULTI_DAY_TIMEOFF.mFormattableFormat, viewModel.orgId, start)
                    activity.openRouterLink(route)
                }
            }

            override fun setEndDate(dateTime: DateTime) {
                viewModel.createMenuOptions(dateTime).showSheetWithResults(
                    requireContext(),
                    bindings.root as ViewGroup,
                    viewModel.resultLiveData
                ).observeSheetVisibility(viewLifecycleOwner)
            }

            override fun setSelectedDate(dateTime: DateTime) {
                // Keeps the wall-clock fields but reinterprets them in the device's default zone,
                // e.g. 09:00 at +05:00 on a UTC device yields the millis of 09:00 UTC.
                showImageSourcePicker(dateTime.toLocalDateTime().toDateTime().millis)
            }
        }
    }

    private val gridCallbacks by lazy {
        object : DateSelectionListener {
            override fun onDateSelected(date: DateTime) {
                scrollToDate(date)
            }
        }
    }

    /**
     * Kept so hiding the grid can remove the observers added when it was shown; each show fetches
     * fresh LiveData.
     */
    private var gridLiveData: LiveData<List<CalendarItem.Day>>? = null
    private var headerLiveData: LiveData<List<String>>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)

        adapter = CalendarViewItemAdapter(adapterCallbacks)
        gridAdapter = CalendarAdapter(gridCallbacks)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindings = CalendarBinding.inflate(
            inflater,
            container,
            false
        )

        bindings.recycler.layoutManager = LinearLayoutManager(context)
        bindings.recycler.adapter = adapter
        bindings.recycler.setupRecyclerView()
        // Seven columns give one grid row per week.
        bindings.gridRecycler.layoutManager = GridLayoutManager(context, 7, GridLayoutManager.VERTICAL, false)
        bindings.gridRecycler.adapter = gridAdapter
        // The listener is a fragment field while the recycler belongs to the view, so
        // onDestroyView removes it again.
        bindings.recycler.addOnScrollListener(scrollListener)
        bindings.today.setOnClickListener(::onRefreshClicked)
        bindings.filterContainer.setOnClickListener(::onFabClicked)
        // Each new view starts on the TEAM tab, with the stored position reset to match.
        viewModel.selectTab(CalendarTab.TEAM)
        selectedTabPosition = 0
        return bindings.root
    }

    override fun onDestroyView() {
        bindings.recycler.removeOnScrollListener(scrollListener)
        super.onDestroyView()
    }

    override fun onPause() {
        // Paired with setupToolbar in onResume: the toolbar is attached to the shared container
        // each resume, so emptying it here keeps only one copy.
        clearAppBar()
        super.onPause()
    }

    /**
     * Reruns after handleMenuFlags invalidates the menu. The grid item uses a custom action view,
     * so its clicks are forwarded by hand.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val gridItem = menu.findItem(R.id.menu_calendar_grid)
        val view = gridItem.actionView
        val icon = view?.findViewById<TextView>(R.id.action_text_icon)
        icon?.setText(R.string.crew_calendar_dots_unfilled)
        icon?.setOnClickListener { view ->
            onMenuIconClicked(gridItem, view)
        }
        menu.findItem(R.id.menu_calendar_settings).isVisible = menuFlags.hasSettings
        menu.findItem(R.id.menu_calendar_print).isVisible = menuFlags.hasPrint
        menu.findItem(R.id.menu_calendar_learn).isVisible = menuFlags.hasLearnMore
    }

    override fun onResume() {
        setupToolbar()
        super.onResume()

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.resultLiveData.observe(viewLifecycleOwner, ::handleEvent)
        viewModel.throttledScroll()
            .observe(viewLifecycleOwner, ::onSelectionChanged)
        viewModel.loading.observe(viewLifecycleOwner, ::handleLoading)
        // Local to this view, so the org time zone observation starts once per view, on the first
        // delivery of items.
        var hasLoaded = false
        viewModel.calendarItems().observe(viewLifecycleOwner) { items ->
            adapter.setItems(items)
            if (hasLoaded.not()) {
                hasLoaded = true
                viewModel.observeOrgTimeZone().observeAutoDispose(viewLifecycleOwner)
            }
        }
        viewModel.permissionState().observe(viewLifecycleOwner, ::handleMenuFlags)
        viewModel.filterLabel.observe(viewLifecycleOwner, ::setTitleText)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.calendar_menu, menu)
    }

    private fun setupToolbar() {
        activity?.title = "Calendar"
        activity?.findViewById<FrameLayout>(R.id.appbar_container)?.let { container ->
            val inflater = LayoutInflater.from(requireContext())
            toolbarBindings = R.layout.fragment_calendar_toolbar
                .inflateBinding<FragmentCalendarToolbarBinding>(inflater, container, true)
            // Selecting before the listener is added means the restored tab does not call
            // selectTab again.
            toolbarBindings.tabLayout.getTabAt(selectedTabPosition)?.select()
            toolbarBindings.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // Positions other than 0 and 1 are ignored.
                    when (tab?.position) {
                        0 -> {
                            selectedTabPosition = 0
                            viewModel.selectTab(CalendarTab.TEAM)
                        }
                        1 -> {
                            selectedTabPosition = 1
                            viewModel.selectTab(CalendarTab.PERSONAL)
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) = Unit
                override fun onTabReselected(tab: TabLayout.Tab?) = Unit

            })
        }
    }

    private fun setTitleText(label: String) {
        bindings.filterText.text = label
    }

    private fun getLastVisibleDay(): CalendarViewItem2? {
        // Null when the layout manager isn't a LinearLayoutManager; otherwise whatever getItemAt
        // returns for that position.
        val pos = (bindings.recycler.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()
        return pos?.let { adapter.getItemAt(it) }
    }

    private fun getFirstVisibleDay(): CalendarViewItem2? {
        val pos = (bindings.recycler.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        return pos?.let { adapter.getItemAt(it) }
    }

    private fun clearAppBar() {
        activity?.findViewById<FrameLayout>(R.id.appbar_container)?.removeAllViews()
    }

    // Shows the "today" button only while the selected day is scrolled out of view
    private fun updateTodayButton() {
        val first = getFirstVisibleDay()
        val last = getLastVisibleDay()
        val selected: CalendarViewItem2? = adapter.findDateRowPosition(viewModel.selectedDate)?.let { pos ->
            adapter.getItemAt(pos.toInt())
        }
        // If any of the three rows is unknown, the button keeps its current visibility. E.g.
        // visible sort orders 10 to 18 with the selected row at 25 means it is off screen, so the
        // button is shown.
        if (first != null && last != null && selected != null) {
            val visible = first.sortOrder <= selected.sortOrder && selected.sortOrder <= last.sortOrder
            bindings.today.visibility = (!visible).toVisible()
        }
    }


    private fun onRefreshClicked(view: View) {
        // The today button restarts the org time zone observation rather than scrolling directly.
        viewModel.observeOrgTimeZone().observeAutoDispose(viewLifecycleOwner)
    }

    private fun onFabClicked(view: View) {
        showFilterDialog()
    }

    private fun onMenuIconClicked(item: MenuItem, view: View) {
        onOptionsItemSelected(item)
    }

    /**
     * The emitted value is ignored; any emission re-checks the today button.
     */
    private fun onSelectionChanged(selected: Boolean?) {
        updateTodayButton()
    }

    private fun handleLoading(loading: Boolean) {
        if (loading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun handleMenuFlags(flags: CalendarOptionsMenuConfig) {
        // Storing the flags before invalidating ensures onPrepareOptionsMenu sees the new values.
        menuFlags = flags
        activity?.invalidateOptionsMenu()
    }

    private fun handleActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A stored pendingUri wins over the Uri returned in the result Intent; it is cleared
            // even when no millis are pending.
            val uri = pendingUri ?: result.data?.data
            pendingUri = null
            if (uri == null) return
            pendingMillis?.let { millis ->
                launchScheduleAdd(uri, millis)
            }

        }
    }

    /**
     * Event types other than these three are ignored.
     */
    private fun handleEvent(action: Any?) {
        when (action) {
            is CalendarAction.OpenRoute -> activity?.openRouterLink(action.route)
            is CalendarAction.UploadPhotoImage -> showImageSourcePicker(action.start)
            is CalendarAction.ScrollTo -> scrollToDate(action.dateTime)
        }
    }

    private fun scrollToDate(dateTime: DateTime) {
        // An offset of 0 puts the date row at the top, and stopScroll first ends any fling that
        // would move past it. Dates with no row neither scroll nor hide the grid.
        adapter.findDateRowPosition(dateTime)?.let { adapterPosition ->
            bindings.recycler.stopScroll()
            (bindings.recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(adapterPosition.toInt(), 0)
            setGridVisible(false)
        }
        // Posted so the visibility check runs after the scroll has been laid out and the visible
        // positions are current.
        view?.post {
            refreshTodayButton()
        }
    }

    private fun refreshTodayButton() {
        updateTodayButton()
    }

    // Shows or hides the month grid; null toggles it from the hidden state
    fun setGridVisible(visible: Boolean? = null) {
        // E.g. null with the grid gone shows it, null with it visible hides it, and false always
        // hides it.
        val shouldShow = (visible == null && bindings.gridContainer.isGone) || visible == true
        if (shouldShow) {
            bindings.gridContainer.visibility = View.VISIBLE
            // Each show adds observers to new LiveData; hiding removes this owner's observers from
            // the most recent pair only.
            val gridDaysLiveData = viewModel.calendarDays()
            gridDaysLiveData.observe(viewLifecycleOwner, ::updateGridItems)
            gridLiveData = gridDaysLiveData

            val headersLiveData = viewModel.weekdayLabels()
            headersLiveData.observe(viewLifecycleOwner, ::setHeaderLabels)
            headerLiveData = headersLiveData
        } else {
            bindings.gridContainer.visibility = View.GONE
            gridLiveData?.removeObservers(viewLifecycleOwner)
            headerLiveData?.removeObservers(viewLifecycleOwner)
        }
    }

    private fun updateGridItems(gridItems: List<CalendarItem.Day>) {
        gridAdapter.setItems(gridItems)
    }

    private fun setHeaderLabels(labels: List<String>) {
        // Expects at least seven labels; a shorter list throws IndexOutOfBoundsException.
        bindings.isoDay1.setText(labels[0])
        bindings.isoDay2.setText(labels[1])
        bindings.isoDay3.setText(labels[2])
        bindings.isoDay4.setText(labels[3])
        bindings.isoDay5.setText(labels[4])
        bindings.isoDay6.setText(labels[5])
        bindings.isoDay7.setText(labels[6])
    }

}
