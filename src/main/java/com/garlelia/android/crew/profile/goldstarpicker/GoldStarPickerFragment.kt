/*
 * Shows a list of gold-star candidates and submits the user's picks. onAttach builds a component
 * from the host activity's intent extras and uiEvents, injects the adapter, both view models and a
 * state live data, then observes that state and uiEvents. When the submit menu item is chosen,
 * picks are read from the adapter view model, checked by count and handed to
 * GoldStarPickerViewModel, which reports its result as a GoldStarPickerState. OnUserAvatarClicked
 * events posted to uiEvents open that user's profile.
 */
package com.garlelia.android.crew.profile.goldstarpicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.profile.goldstarpicker.adapter.GoldStarPickerAdapterViewModel
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.databinding.ListLayoutBinding
import app.resources4.dismissSafely
import app.events.UiEvent
import goldstar.GoldStarPickerComponent
import javax.inject.Inject
import app.goldstar.picker.GoldStarPickerAdapter
import app.goldstar.picker.GoldStarPickerState

class GoldStarPickerFragment : Fragment() {

    /* Fragment Setup */

    lateinit var binding: ListLayoutBinding

    @Inject
    lateinit var adapter: GoldStarPickerAdapter

    @Inject
    lateinit var viewModelEventLiveData: MutableLiveData<GoldStarPickerState>

    @Inject
    lateinit var adapterViewModel: GoldStarPickerAdapterViewModel

    @Inject
    lateinit var viewModel: GoldStarPickerViewModel

    @Inject
    @JvmField
    var profileId: String? = null

    lateinit var component: GoldStarPickerComponent

    /**
     * LoadingState opens the max-selections dialog; EmptyState and ErrorState go to
     * handleViewModelEvent, where only ErrorState has an effect.
     */
    private val viewModelEventObserver = Observer<GoldStarPickerState> { event ->
        when (event) {
            is GoldStarPickerState.LoadingState -> showMaxSelectionsDialog()
            is GoldStarPickerState.EmptyState -> handleViewModelEvent(event)
            is GoldStarPickerState.ErrorState -> handleViewModelEvent(event)
            // content arrives through the adapter's view model
            else -> Unit
        }
    }

    private val uiEvents = MutableLiveData<UiEvent>()
    private val uiEventObserver = Observer<UiEvent> { event ->
        when (event) {
            is UiEvent.OnUserAvatarClicked -> handleNavigation(event)
            else -> {
                // no-op
            }
        }
    }

    /**
     * Only the most recently shown dialog is kept; onDestroyView dismisses it so it does not
     * outlive the view.
     */
    private var alertDialog: Dialog? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreateView: every lateinit injected field, including the adapter bound
        // there, is assigned by component.inject.
        component = Application.getInstance().crewScope.goldStarActivityComponent()
            .fragment(this)
            .extras(requireActivity().intent.extras)
            .navigationEvents(uiEvents)
            .activity(this)
            .build()

        component.inject(this)

        // Both observers use the fragment, not its view, as owner, so they are removed only when
        // the fragment itself is destroyed.
        viewModelEventLiveData.observe(this, viewModelEventObserver)
        uiEvents.observe(this, uiEventObserver)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.gold_star_picker_fragment, container, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.animate()
        // scrollListener is a property initialized at construction, so it is ready here even
        // though it is declared further down.
        binding.recyclerView.addOnScrollListener(scrollListener)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching the injected adapter, which outlives the view, stops it holding on to the old
        // RecyclerView.
        binding.recyclerView.adapter = null
        binding.recyclerView.clearOnScrollListeners()
        alertDialog?.dismissSafely()
        super.onDestroyView()
    }

    /* Menu */

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.gold_star_picker_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when(item.itemId) {
            R.id.gold_star_picker_submit -> {
                submitSelections()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /* Handling */

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return
            }
            // canScrollVertically(1) is false once the list is at its bottom, or when all rows fit
            // on screen, so settling there requests another page.
            if (!recyclerView.canScrollVertically(1)) {
                requestNextPage()
            }
        }
    }

    /* Actions */

    private fun requestNextPage() {
        // Writes ContentState to the state live data; this fragment's own observer ignores that
        // state.
        viewModelEventLiveData.value = GoldStarPickerState.ContentState
    }

    private fun submitSelections() {
        val selectedCount = adapterViewModel.getAwardedIds().size
        when {
            selectedCount == 0 -> {
                showNoSelectionsDialog()
            }
            // The range is inclusive: 1, 2 or 3 picks are sent at once; 4 or more only show the
            // max-selections dialog and send nothing.
            selectedCount in 1..3 -> {
                submitSelected()
            }
            else -> {
                showMaxSelectionsDialog()
            }
        }
    }

    private fun submitSelected() {
        viewModel.awardGoldStars(adapterViewModel.getAwardedIds())
    }

    /* Navigation */

    private fun handleNavigation(event: UiEvent.OnUserAvatarClicked) {
        // A missing user id or a host that is not a BaseCrewActivity ends navigation silently.
        val userId = event.userId ?: return
        val activity = requireActivity() as? BaseCrewActivity ?: return
        activity.startActivityWithBundle(ProfileActivity::class.java, ProfileActivity.create(userId, null))
    }

    /* Dialogs */

    private fun showNoSelectionsDialog() {
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.gold_star_picker_no_selections_title)
            .setMessage(getString(R.string.gold_star_picker_no_selections_message))
            .setPositiveButton(R.string.ok) { _, _ ->
                submitSelected()
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                // no-op
            }
            .create()
        alertDialog?.show()
    }

    private fun showMaxSelectionsDialog() {
        alertDialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.gold_star_picker_max_selections_title)
            .setMessage(getString(R.string.gold_star_picker_max_selections_message))
            .setPositiveButton(R.string.ok) { _, _ ->
                // no-op
            }
            .create()
        alertDialog?.show()
    }

    /**
     * ErrorState, which GoldStarPickerViewModel posts after a successful update, closes the host
     * activity; EmptyState leaves the screen as is.
     */
    private fun handleViewModelEvent(event: GoldStarPickerState) {
        when (event) {
            is GoldStarPickerState.ErrorState -> {
                activity?.finish()
            }
            is GoldStarPickerState.EmptyState -> {
                // no-op
            }
            else -> Unit
        }
    }
}
