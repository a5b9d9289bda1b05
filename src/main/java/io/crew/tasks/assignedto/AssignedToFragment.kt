/*
 * Hosts the assigned-to list for one task. The view model is built from the nav args through an
 * assisted factory and supplies the assignee list, the loading flag, errors and the menu state.
 * The fragment observes these and pushes them into the adapter, the progress dialog, the snackbar
 * and the options menu. Row taps open an action sheet, and its picks return on navigateEvent along
 * with dialog results; onResult sends each one to navigation or to a view-model call. Adding
 * assignees opens AssignSelectFragment, and the selection comes back through the saved state
 * handle. Live data returned by view-model calls is observed with observeAutoDispose against the
 * view lifecycle owner.
 */
package io.crew.tasks.assignedto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import api.CrewError
import app.crew.model.EntityReference
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import app.databinding3.AssignedToListBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.resourceids.MenuIds
import app.resourceids.StringIds
import app.resources4.getCurrentSavedStateHandle
import app.resources4.showFragmentSnackbar
import app.tasks.TaskAction
import io.crew.tasks.assignselect.AssignSelectFragment
import javax.inject.Inject

class AssignedToFragment : HiltAssignedToFragment() {
    /**
     * viewModel is created lazily by the factory lambda below, so viewModel must not be read
     * before this field is injected.
     */
    @Inject lateinit var viewModelAssistedFactory: AssignedToViewModel.AssistedFactory

    private val args : AssignedToFragmentArgs by navArgs()

    private lateinit var bindings : AssignedToListBinding
    private lateinit var adapter : AssignedToAdapter
    /**
     * Dismissed in onDestroyView so that no progress dialog outlives the view.
     */
    private val progressHelper = WaitDialogHelper()
    val viewModel: AssignedToViewModel by
        viewModels { AssignedToViewModel.factory(viewModelAssistedFactory, args) }
    /**
     * Holds the default config until getRemoveState first emits; onPrepareOptionsMenu reads it.
     */
    private var optionsMenuState = AssignedToOptionsMenuConfig()

    private val listener =
        object : AssignedToCallback {
            // Builds the actions for the tapped assignee and shows them in a sheet attached to the
            // root view. navigateEvent is passed as the results target, so a picked action is
            // handled in onResult.
            override fun onAssigneeSelected(entityReference: EntityReference, name: String) {
                val data = viewModel.getActions(entityReference, name)
                data.showSheetWithResults(requireContext(), bindings.root as ViewGroup,
                    results = viewModel.navigateEvent)
                    .apply { observeSheetVisibility(viewLifecycleOwner) }
            }
        }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(MenuIds.task_assigned_to_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.task_assigned_to_add) {
            // The picked members come back through the saved state handle under
            // AssignSelectFragment.RESULT_KEY, which onViewCreated observes.
            val directions = AssignedToFragmentDirections.openAssignSelect(null,
                viewModel.taskKey, false, null)
            findNavController().navigate(directions)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindings = DataBindingUtil.inflate(inflater,
            R.layout.fragment_tasks_assigned_to,
            container,
            false)

        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu are not called for this
        // fragment.
        setHasOptionsMenu(true)
        adapter = AssignedToAdapter(listener)
        bindings.lifecycleOwner = viewLifecycleOwner
        // The layout reads from the view model directly, and the lifecycleOwner set above lets its
        // LiveData update the views.
        bindings.setItem(viewModel)
        bindings.recyclerView.adapter = adapter
        bindings.recyclerView.setHasFixedSize(true)
        return bindings.root
    }

    override fun onDestroyView() {
        progressHelper.dismiss()
        super.onDestroyView()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The ?.let skips a menu that has no add item; otherwise the item's visibility follows the
        // latest isAddVisible.
        menu.findItem(R.id.task_assigned_to_add)?.let { it.isVisible = optionsMenuState.isAddVisible }
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(StringIds.task_assigned_to_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every observer uses viewLifecycleOwner, so each stops when the view is destroyed and is
        // registered again whenever onViewCreated runs, for example on return from the back stack.
        bindings.title.setOnClickListener(::onActionClicked)
        viewModel.navigateEvent.observe(viewLifecycleOwner, ::onResult)
        viewModel.isLoading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.taskData.observe(viewLifecycleOwner, ::onDialogEvent)
        viewModel.getAssignedTo().observe(viewLifecycleOwner, ::onItemsChanged)
        viewModel.getRemoveState().observe(viewLifecycleOwner, ::onMenuStateChanged)

        // Nothing is observed when no saved state handle is available.
        findNavController().getCurrentSavedStateHandle()?.let { savedEntries ->
            // Selection handed back by AssignSelectFragment; consumed once
            savedEntries.getLiveData<Set<EntityReference>>(AssignSelectFragment.RESULT_KEY)?.observe(viewLifecycleOwner) {
                selection ->
                savedEntries.remove<Set<EntityReference>>(AssignSelectFragment.RESULT_KEY)
                // Because the key was removed just before, a recreated view does not send the same
                // set to getMembershipsLiveData again.
                val data = viewModel.getMembershipsLiveData(selection)
                data.observeAutoDispose(viewLifecycleOwner)
            }
        }
    }

    /**
     * Bound to the title view; the live data returned by onMessageAllClicked is observed with the
     * view lifecycle.
     */
    private fun onActionClicked(view: View) {
        val data = viewModel.onMessageAllClicked()
        data.observeAutoDispose(viewLifecycleOwner)
    }

    /**
     * Dispatches everything posted to navigateEvent. Dialog configs are shown with navigateEvent
     * as their result target, and any type not listed below is ignored.
     */
    private fun onResult(result: Any) {
        when(result) {
            is DialogConfig<*> ->
                result.toDialogWithLiveData(requireContext(), viewModel.navigateEvent).show()

            is AssignedToAction.NewChat -> navigateNewChat(this, result)

            is AssignedToAction.ConversationDetail -> navigateConversationDetail(this, result)

            is AssignedToAction.NewMultiChat -> navigateNewMultiChat(this, result)

            is AssignedToAction.RemoveTarget -> {
                val data = viewModel.withoutMemberLiveData(result.target)
                data.observeAutoDispose(viewLifecycleOwner)
            }

            is TaskAction.TaskEdit -> {
                // TaskEdit comes from the shared task actions rather than AssignedToAction and is
                // passed to the view model's API call.
                val data = viewModel.performApiAction(result)
                data.observeAutoDispose(viewLifecycleOwner)
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // Each true shows the wait dialog on the host activity, and each false dismisses it.
        if(isLoading) progressHelper.show(requireActivity()) else progressHelper.dismiss()
    }

    private fun onDialogEvent(error: CrewError) {
        // Every error code falls through to the else branch, so all errors show the same snackbar.
        when(error.getCode()) {
            else -> showFragmentSnackbar()
        }
    }

    private fun onMenuStateChanged(config: AssignedToOptionsMenuConfig) {
        optionsMenuState = config
        // Invalidating makes onPrepareOptionsMenu run again, and that applies the stored
        // isAddVisible.
        activity?.invalidateOptionsMenu()
    }

    private fun onItemsChanged(items: List<AssignedToViewItem>) {
        // The full list goes to setItems, which replaces the sorted contents.
        adapter.setItems(items)
    }
}
