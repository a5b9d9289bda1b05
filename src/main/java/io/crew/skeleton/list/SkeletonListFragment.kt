/*
 * Shows a searchable list of add-ons in a RecyclerView and sends the user's picks either to an
 * options sheet or to a detail screen. The view model supplies items, loading state, progress,
 * snackbar messages and a shared apiResult flow, and the fragment collects each of these only
 * while its view is at least started. Options-sheet choices are written into apiResult, whose
 * collector either runs an ApiAction or shows a dialog that is handed apiResult. The bindings and
 * adapter must exist from onCreateView before onViewCreated starts collecting.
 */
package io.crew.skeleton.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.dialog.DialogConfig
import app.dialog.toDialogWithStateFlow
import dagger.hilt.android.AndroidEntryPoint
import io.crew.skeleton.detail.SkeletonDetailFragment
import io.crew.skeleton.detail.SkeletonDetailResult
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resources4.getCurrentSavedStateHandle
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarRes
import skeletonbindings.FragmentSkeletonListBinding
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import actions.ApiActions.ApiAction

@AndroidEntryPoint
class SkeletonListFragment : SkeletonListFragmentBase() {
    private val navArgs : SkeletonListFragmentArgs by navArgs()
    /**
     * Holds the latest loadingState value; while it is null, onPrepareOptionsMenu shows the search
     * item.
     */
    private var optionsState: SkeletonListOptionsMenuConfig? = null
    private val progressDialog = WaitDialogHelper()

    /**
     * The factory is built lazily on first access, so viewModelAssistedFactory must already be
     * injected by then; Hilt injects fields before the view is created.
     */
    private val viewModel: SkeletonListViewModel by viewModels {
        SkeletonListViewModel.createFactory(
            assistedFactory = viewModelAssistedFactory,
            args = navArgs
        )
    }

    @Inject
    lateinit var viewModelAssistedFactory: SkeletonListViewModel.AssistedFactory

    /**
     * Handed to the adapter: onSelect opens the options sheet for an item, while onDeselect
     * navigates to that add-on's detail screen.
     */
    private val addOnListener = object: SkeletonListCallbacks {
        override fun onSelect(addOnId: String) {
            // The item's options flow is turned into LiveData for the sheet; the chosen option is
            // pushed into apiResult, which the first collector in onViewCreated then handles.
            viewModel.onItemOptionsClick(addOnId).asLiveData().showOptionsSheet(
                context = requireContext(),
                group = bindings.root as ViewGroup,
                resultEmitter = { viewModel.apiResult.value = it }
            ).observeSheetVisibility(viewLifecycleOwner)
        }

        override fun onDeselect(addOnId: String) {
            // organizationId is read from the view model at click time, so the current value is
            // used.
            val action = SkeletonListFragmentDirections.openAddOn(
                addOnId = addOnId,
                organizationId = viewModel.organizationId
            )
            findNavController().navigate(action)
        }
    }

    private lateinit var adapter : SkeletonListAdapter
    private lateinit var bindings: FragmentSkeletonListBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        bindings = DataBindingUtil.inflate(
            inflater, R.layout.fragment_skeleton_list,
            container, false
        )
        // Without this call, the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true)
        adapter = SkeletonListAdapter(addOnListener)
        bindings.recyclerView.adapter =  adapter
        return bindings.root
    }

    override fun onDestroyView() {
        // Dismisses any progress dialog still showing so that it does not outlive the view.
        progressDialog.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.skeleton_list_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the search item is handled here; super still receives every item, and its result is
        // returned.
        if(item.itemId == R.id.skeleton_search) {
            toggleSearchView()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Search stays visible by default until loadingState has emitted; invalidateOptionsMenu
        // from that collector re-runs this method.
        menu.findItem(R.id.skeleton_search).isVisible =
                optionsState?.isSearchVisible ?: true
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.skeleton_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both submit and every text change push the query, so filtering follows typing; returning
        // true marks each event as handled.
        bindings.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                viewModel.updateQuery(query)
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                viewModel.updateQuery(query)
                return true
            }

        })

        // Collectors are bound to the view so that a recreated view does not add duplicates
        val owner = viewLifecycleOwner

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Nulls are skipped and values of any other type are ignored. An ApiAction is
                // launched in the fragment's lifecycleScope rather than the view's, so it keeps
                // running if the view is destroyed.
                viewModel.apiResult.filterNotNull().collect {
                    if(it is ApiAction) {
                        viewModel.performApiAction(it).launchIn(lifecycleScope)
                    } else if(it is DialogConfig<*>) {
                        it.toDialogWithStateFlow(requireContext(), viewModel.apiResult).show()
                    }
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Shows the wait dialog while the value is true and dismisses it when the value is
                // false.
                viewModel.apiInProgress.collect {
                    if(it) {
                        progressDialog.show(requireActivity())
                    } else {
                        progressDialog.dismiss()
                    }
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Null states are skipped; each non-null state becomes one snackbar.
                viewModel.dialogState.filterNotNull().collect {
                    showFragmentSnackbar(it.getMessage())
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loadingState.collect {
                    // Stores the state for onPrepareOptionsMenu and forces the menu to be rebuilt.
                    optionsState = it
                    activity?.invalidateOptionsMenu()
                }
            }
        }

        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect {
                    adapter.setViewItems(it)
                }
            }
        }

        // The detail screen's result is read from this destination's saved state handle, so it
        // stays there until it is removed.
        val result = findNavController().getCurrentSavedStateHandle()
            ?.getLiveData<SkeletonDetailResult>(SkeletonDetailFragment.RESULT_KEY)

        result?.observe(viewLifecycleOwner) {
            onDetailResult(it)
        }
    }

    /**
     * Only a successful result is removed and announced; a failed result stays in the handle.
     * LiveData replays its last value to new observers, so removing the result keeps the snackbar
     * from showing again when the view is recreated.
     */
    private fun onDetailResult(result: SkeletonDetailResult) {
        if(result.isSuccess) {
            findNavController().getCurrentSavedStateHandle()
                ?.remove<SkeletonDetailResult?>(SkeletonDetailFragment.RESULT_KEY)

            requireView().showSnackbarRes(R.string.skeleton_success)
        }
    }

    /**
     * Flips between VISIBLE and GONE; a view that is INVISIBLE becomes VISIBLE.
     */
    private fun toggleSearchView(): SearchView {
        val searchView = bindings.searchView
        searchView.visibility =
            if(searchView.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Focus is requested after the visibility change has been applied, even when the view was
        // just hidden.
        searchView.post {
            focusSearchView(searchView)
        }
        return searchView
    }

    private fun focusSearchView(searchView: SearchView) {
        searchView.requestFocus()
    }
}
