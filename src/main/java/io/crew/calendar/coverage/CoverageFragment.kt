/*
 * Hosts the coverage list, with the view model driving it from both sides. Observed agenda items
 * either fill the adapter or, if the list is empty, show the text view instead. Observed actions
 * become navigation in the hosting activity. Item taps reach the view model through the listener,
 * and both the menu's add item and the text view call postToday. The bindings must be created in
 * onCreateView before onViewCreated registers the observers that read them.
 */
package io.crew.calendar.coverage

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding4.CalendarCoverageBinding
import io.crew.constants.routing.RouteType
import io.crew.home.calendar.CalendarViewItem2
import app.lifecycle.rx.observeIgnoringValues
import app.resources4.BaseActivity
import app.resources4.disableItemAnimator
import app.resources4.openRouterLink
import app.resources4.setGone
import app.resources4.setVisible
import app.resources4.openRouterLinkForResult
import app.resources.StringIds
import com.garlelia.android.crew.R

class CoverageFragment : HiltCoverageFragment() {

    val viewModel: CoverageViewModel by viewModels()

    /**
     * Passes the id of each tapped standard row to the view model.
     */
    private val listener = object : CoverageStringReceiver {
        override fun receive(calendarItemId: String) {
            viewModel.openCalendarItem(calendarItemId)
        }
    }

    /**
     * Lazy, so one adapter per fragment outlives view recreation and keeps its items.
     */
    private val adapter by lazy { CoverageAdapter(listener) }
    /**
     * Set in onCreateView; handleItems reads it, so items must not arrive before the view exists.
     */
    lateinit var bindings: CalendarCoverageBinding

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Without this call, onCreateOptionsMenu and the add menu item are never reached.
        setHasOptionsMenu(true)
    }

    override fun onCreateView( inflater: LayoutInflater, group:ViewGroup?, bundle: Bundle?): View {
        bindings = CalendarCoverageBinding.inflate(inflater, group, false)
        bindings.recyclerView.setAdapter(adapter)
        bindings.recyclerView.disableItemAnimator()
        bindings.textView.setOnClickListener({ onAddClicked(it) })
        activity?.setTitle(StringIds.select_shift_title)
        return bindings.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.coverage_menu_add) {
            viewModel.postToday()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Tied to the view lifecycle, so delivery stops when the view is destroyed and starts
        // again with a new view.
        viewModel.actions.observe(getViewLifecycleOwner(), { handleEvent(it) })
        viewModel.observeAgendaItems().observe(getViewLifecycleOwner(), {handleItems(it)})
    }

    // The given arguments are nested under "bundle_args".
    override fun setArguments(bundle: Bundle?) {
        // A bundle holding only bundle_args passes through unchanged, so setting arguments again
        // does not nest them twice. A bundle {id, date} becomes {bundle_args: {id, date}}, and
        // null stays null.
        super.setArguments(bundle?.let { if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) } } )
    }

    private fun onAddClicked(view: View) {
        viewModel.postToday()
    }

    private fun handleEvent(event: Any) {
        // Events of any other type fall through and are ignored.
        if (event is CoverageEvent.ShiftDateEvent) {
            // Format arguments go in the order organization id, type, millis.
            val url = RouteType.INTERNAL_APP_CALENDAR_CREATE.mFormattableFormat.format(event.organizationId, event.type, event.millis)
            (activity as? BaseActivity)?.openRouterLinkForResult(url) { r ->
                if (r.resultCode == Activity.RESULT_OK) {
                    // A created shift moves the selection back to today.
                    viewModel.postToday()
                }
            }
        } else if (event is CoverageEvent.Close) {
            // Close finishes the whole hosting activity, not just this fragment.
            activity?.finish()
        } else if (event is CoverageEvent.OpenCalendarItem) {
            // This route takes the organization id first, then the item id.
            val url = RouteType.CALENDAR_ITEM.mFormattableFormat.format(event.organizationId, event.calendarItemId)
            // Unlike the create route, this one opens without waiting for a result.
            activity?.openRouterLink(url)
        }

    }

    private fun handleItems(items: List<CalendarViewItem2>) {
        // An empty list leaves the adapter's old items in place, hidden behind the text view,
        // which also works as the add button.
        if (items.isEmpty()) {
            bindings.textView.setVisible()
            bindings.recyclerView.setGone()
        } else {
            bindings.textView.setGone()
            bindings.recyclerView.setVisible()
            adapter.replaceItems(items)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.coverage_menu, menu)
    }

    companion object {

    }
}
