/*
 * Hosts the multi-day time-off screen. onCreateView inflates the layout and attaches the adapter,
 * then onViewCreated observes the view model's rows and open events. A tap on a member row goes
 * through itemActionListener to viewModel.openCalendarItem. When an OpenCalendarItem event
 * arrives, it is formatted into a route, which is opened, and the activity is finished.
 */
package io.crew.calendar.multidaytimeoff

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding4.MultidayTimeOffBinding
import app.resources.StringIds
import app.resources4.disableItemAnimator
import app.resources4.openRouterLink
import io.crew.constants.routing.RouteType

internal class MultiDayTimeOffFragment : MultiDayTimeOffFragmentBase() {
    val viewModel: MultiDayTimeOffViewModel by viewModels()

    companion object {}

    lateinit var bindings: MultidayTimeOffBinding

    private val itemActionListener = object : MultiDayTimeOffCallbacks {

        override fun onResult(calendarItemId: String) {
            viewModel.openCalendarItem(calendarItemId)
        }

    }

    /**
     * Built once per fragment instance and reused when the view is recreated.
     */
    private val adapter by lazy {
        MultiDayTimeOffAdapter(itemActionListener)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner detaches these observers when the view is destroyed.
        viewModel.openCalendarItemEvents.observe(viewLifecycleOwner) { event ->
            if (event is OpenCalendarItem) {
                // The format's placeholders take organizationId and then calendarItemId, in that
                // order.
                val route = String.format(
                    RouteType.CALENDAR_ITEM.mFormattableFormat,
                    event.organizationId,
                    event.calendarItemId
                )
                activity?.openRouterLink(route)
                activity?.finish()
            }
        }
        viewModel.memberItems().observe(viewLifecycleOwner) { viewItems -> adapter.setItems(viewItems) }
    }

    // The given arguments are nested under a single key instead of being set directly.
    override fun setArguments(args: Bundle?) {
        // Example: {a=1} becomes {bundle_args={a=1}}. A bundle that holds only bundle_args passes
        // through unchanged, so setting it twice does not nest it again. Null stays null.
        val bundle = if (args == null || (args.size() == 1 && args.containsKey("bundle_args"))) args else {
            Bundle().apply { putBundle("bundle_args", args) }
        }

        super.setArguments(bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached here; the fragment manager adds the returned root.
        bindings = MultidayTimeOffBinding.inflate(inflater, container, false)

        bindings.recycler.adapter = adapter
        bindings.recycler.disableItemAnimator()
        activity?.setTitle(StringIds.details)
        return bindings.root
    }
}
