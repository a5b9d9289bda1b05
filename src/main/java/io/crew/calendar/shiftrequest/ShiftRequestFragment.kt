/*
 * Shows shift-request items in a recycler list and wires the view model's LiveData streams to the
 * screen: list items, navigation, a loading overlay, error snackbars and dialogs. Each dialog is
 * built with the view model's events stream, and that same stream is observed, so any
 * CalendarItemAction arriving on it runs through performApiAction. Row interactions reach the view
 * model or navigation through eventListener, which the adapter receives in onCreateView. Rx
 * results from the view model are bound to the view lifecycle with observeAutoDispose.
 */
package io.crew.calendar.shiftrequest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.databinding4.RecyclerViewBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar
import calendar.CalendarItemAction
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ShiftRequestFragment : Hilt_ShiftRequestFragment() {

    /**
     * Filled by Hilt during attach, and it must be set before viewModel is first read, since the
     * lazy factory below uses it.
     */
    @Inject
    lateinit var viewModelAssistedFactory: ShiftRequestViewModel.AssistedFactory

    /**
     * Parsed from the fragment's arguments on first access through
     * ShiftRequestFragmentArgs.fromBundle, which throws if either key is missing.
     */
    private val navArgs: ShiftRequestFragmentArgs by navArgs()
    private lateinit var bindings: RecyclerViewBinding
    /**
     * Created with the fragment, so one overlay instance is reused across view recreations, and
     * the loading stream drives show and dismiss.
     */
    private val loadingOverlay = WaitDialogHelper()

    val viewModel: ShiftRequestViewModel by viewModels {
        ShiftRequestViewModel.Factory.createFactory(viewModelAssistedFactory, navArgs)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = DataBindingUtil.inflate(
            inflater,
            R.layout.shift_request_fragment, container, false
        )

        // eventListener is a property initialized when the fragment is constructed, so it is
        // already set here even though it is declared further down.
        bindings.recyclerView.adapter = ShiftRequestAdapter(eventListener)

        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed before the view is torn down, so an overlay from a load still in progress is
        // not left showing with no view behind it.
        loadingOverlay.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // A null or empty organizationId gives the shift requests title and any other value gives
        // the shift covers title. It is set in onResume so it is reapplied each time the screen
        // returns to the foreground.
        if (viewModel.organizationId.isNullOrEmpty()) {
            activity?.setTitle(R.string.shift_requests)
        } else {
            activity?.setTitle(R.string.shift_covers)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the adapter is missing or of another type, the safe cast gives null and submitList
        // drops every list update.
        val adapter = bindings.recyclerView.adapter as? ShiftRequestAdapter

        // Every observer uses viewLifecycleOwner, so it is removed when the view is destroyed and
        // added again for a new view.
        viewModel.items.observe(viewLifecycleOwner) {
            submitList(adapter, it)
        }
        viewModel.navDirections.observe(viewLifecycleOwner) {
            navigateTo(this, it)
        }
        viewModel.loading.observe(viewLifecycleOwner) {
            onLoadingChanged(this, it)
        }
        viewModel.viewState.observe(viewLifecycleOwner) {
            showErrorMessage(this, it)
        }
        viewModel.dialog.observe(viewLifecycleOwner) {
            onDialogChanged(this, it)
        }
        viewModel.events.observe(viewLifecycleOwner) {
            onResultChanged(this, it)
        }
    }

    private fun submitList(
        adapter: ShiftRequestAdapter?,
        list: List<ShiftRequestViewItem>
    ) = adapter?.replaceItems(list)

    private fun navigateTo(fragment: ShiftRequestFragment, directions: NavDirections) {
        fragment.findNavController().navigate(directions)
    }

    private fun onLoadingChanged(fragment: ShiftRequestFragment, loading: Boolean) {
        if (loading) {
            fragment.loadingOverlay.show(fragment.requireActivity())
        } else {
            fragment.loadingOverlay.dismiss()
        }
    }

    /**
     * A null config shows nothing. Otherwise the dialog is given viewModel.events, the stream that
     * onResultChanged observes.
     */
    private fun onDialogChanged(fragment: ShiftRequestFragment, dialogConfig: DialogConfig<*>?) {
        dialogConfig?.toDialogWithLiveData(fragment.requireContext(), fragment.viewModel.events)
            ?.show()
    }

    /**
     * Only CalendarItemAction values start an API call, and any other event, including null, is
     * ignored.
     */
    private fun onResultChanged(fragment: ShiftRequestFragment, o: Any?) {
        when (o) {
            is CalendarItemAction -> fragment.viewModel.performApiAction(o)
                .observeAutoDispose(fragment.viewLifecycleOwner)
        }
    }

    /**
     * Every error emitted by viewState shows the fragment snackbar.
     */
    private fun showErrorMessage(fragment: ShiftRequestFragment, t: CrewError) {
        fragment.showFragmentSnackbar()
    }

    /**
     * onItemSelected forwards the tapped item to handleAction and ties the result to the view
     * lifecycle. The other callbacks navigate, and showLoading pops this screen off the back
     * stack.
     */
    private val eventListener: ShiftRequestCallbacks = object : ShiftRequestCallbacks {
        override fun onItemSelected(action: ShiftRequestBase) {
            viewModel.handleAction(action)
                .observeAutoDispose(viewLifecycleOwner)
        }

        override fun showTitle(calendarItemId: String) {
            openItemDetail(this@ShiftRequestFragment, calendarItemId)
        }

        override fun showLoading() {
            findNavController().popBackStack()
        }

        override fun showMessage(organizationId: String) {
            openCoverage(this@ShiftRequestFragment, organizationId)
        }
    }

}
