/*
 * Shows the members of a calendar item, lets the user select some and confirm them through the add
 * dialog. The view model is built from the navigation arguments by an injected assisted factory.
 * The fragment sends member taps to it and reacts to its LiveData: list items go to the adapter,
 * directions go to the nav controller, a submit request opens the dialog, and the selection
 * enables the action button. A result stored under "coverResult" in the current back-stack saved
 * state is passed back to the view model.
 */
package io.crew.calendar.assignment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding4.AssignmentListBinding
import app.dialogs3.WaitDialogHelper
import io.crew.calendar.approval.EndActivityResult
import javax.inject.Inject
import app.lifecycle.rx.observeValues
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeValues
import app.resources4.getCurrentSavedStateHandle
import app.resources4.popOrFinish
import app.resources4.showFragmentSnackbar

@AndroidEntryPoint
class AssignmentFragment : HiltAssignmentFragment() {
    private lateinit var bindings: AssignmentListBinding

    private lateinit var adapter: CalendarItemMembersAdapter

    private val navArgs: AssignmentFragmentArgs by navArgs()

    @Inject
    internal lateinit var viewModelAssistedFactory: CalendarItemAssignmentViewModel.AssistedFactory

    /**
     * The factory lambda runs on the first access of viewModel, which happens in onCreateView,
     * after Hilt has injected viewModelAssistedFactory; touching viewModel earlier than injection
     * would fail on the uninitialized lateinit.
     */
    private val viewModel: CalendarItemAssignmentViewModel by viewModels {
        CalendarItemAssignmentViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }

    /**
     * One progress dialog is shared by both dialog choices; each shows it and dismisses it when
     * its observed stream delivers a value.
     */
    private val progressHelper = WaitDialogHelper()

    //////////////////////////////////////////
    // Lifecycle
    //////////////////////////////////////////
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        bindings =
                DataBindingUtil.inflate(inflater, R.layout.fragment_assignment, container, false)
        bindings.assignment = viewModel
        // Binding expressions that read the view model's LiveData follow the view's lifecycle, so
        // they stop updating when the view is destroyed even if the fragment survives.
        bindings.lifecycleOwner = viewLifecycleOwner
        // The adapter is recreated with each view; a row tap passes the member's user id straight
        // to selectMember.
        adapter = CalendarItemMembersAdapter { memberUserId -> viewModel.selectMember(memberUserId) }
        bindings.assignmentRecyclerView.adapter = adapter
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.memberItems.observe(viewLifecycleOwner) {
            adapter.submitItems(it)
        }
        viewModel.navigationDirections.observe(viewLifecycleOwner) {
            findNavController().navigate(it)
        }
        viewModel.submitRequested.observe(viewLifecycleOwner) {
            showAddDialog()
        }

        // If there is no current saved state handle, the safe calls skip the observer and no
        // result is delivered; the key must match the one the returning screen writes.
        findNavController().getCurrentSavedStateHandle()
                ?.getLiveData<EndActivityResult>("coverResult")?.observe(viewLifecycleOwner) {
                    viewModel.onApprovalResult(it)
                }

        viewModel.headerText.observe(viewLifecycleOwner) {
            activity?.title = it
        }
        viewModel.selectedUserIds.observe(viewLifecycleOwner) {
            // The action button is enabled only while at least one user id is selected, for
            // example it turns off again when the last selected member is deselected.
            bindings.actionButton.isEnabled = it.isNotEmpty()
        }
    }

    private fun showAddDialog() {
        AddDialogHelper.create(
                requireContext(),
                onAddAndCloseClick = {
                    progressHelper.show(requireActivity())
                    viewModel.activeMembers.observeValues(viewLifecycleOwner) {
                        progressHelper.dismiss()
                        if (it.isSuccess()) {
                            findNavController().popOrFinish(requireActivity())
                        } else {
                            showFragmentSnackbar()
                        }
                    }
                },
                onAddAndKeepOpenClick = {
                    progressHelper.show(requireActivity())
                    viewModel.openMembers.observeValues(viewLifecycleOwner) {
                        progressHelper.dismiss()
                        if (it.isSuccess()) {
                            findNavController().popOrFinish(requireActivity())
                        } else {
                            showFragmentSnackbar()
                        }
                    }
                }
        ).show()
    }

    companion object
}
