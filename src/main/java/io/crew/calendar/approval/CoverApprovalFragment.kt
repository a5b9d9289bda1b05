/*
 * Shows a cover request for review and turns the user's approve or decline decision into
 * navigation back. The view model is built from the navigation arguments through an injected
 * assisted factory and drives a data-bound layout. onViewCreated subscribes to its streams and
 * sends each non-null decision to observeApproval. That method either pops at once, or shows a
 * wait dialog while a follow-up request runs, dismissing it when a value arrives and then popping
 * on success or showing a snackbar on failure. popWithResult picks the pop target from isEditable,
 * and only for non-editable items hands the decision to the previous back-stack entry under the
 * key coverResult.
 */
package io.crew.calendar.approval

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding4.ApprovalRequestBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeIgnoringValues
import app.lifecycle.rx.observeValues
import com.garlelia.android.crew.R
import app.resources.StringIds
import app.resources4.getPreviousSavedStateHandle
import app.resources4.showFragmentSnackbar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class CoverApprovalFragment : HiltCoverApprovalFragment() {
    /**
     * Filled in by Hilt; the viewModels factory reads it lazily, so the view model must not be
     * accessed before injection has happened.
     */
    @Inject
    lateinit var viewModelAssistedFactory: CalendarItemApprovalViewModel.AssistedFactory

    private val navArgs by navArgs<CoverApprovalFragmentArgs>()

    private val viewModel: CalendarItemApprovalViewModel by viewModels {
        CalendarItemApprovalViewModel.createFactory(viewModelAssistedFactory, navArgs)
    }

    private val waitDialogHelper = WaitDialogHelper()

    private lateinit var bindings: ApprovalRequestBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with attachToParent false because the fragment manager adds the returned root
        // to the container itself.
        bindings = DataBindingUtil.inflate(
            inflater,
            R.layout.shift_approval_required_layout,
            container,
            false
        )
        // Binding the view lifecycle owner lets the layout's expressions on request update only
        // while the view exists.
        bindings.lifecycleOwner = viewLifecycleOwner
        bindings.request = viewModel
        return bindings.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.replacementState.observeIgnoringValues(viewLifecycleOwner)
        // Null decision values are skipped; each non-null emission is handled on its own.
        viewModel.decisionEvents.observe(viewLifecycleOwner) {
            it?.let { result -> observeApproval(result) }
        }

        viewModel.calendarItemState.observeIgnoringValues(viewLifecycleOwner)
        viewModel.replacingUserState.observeIgnoringValues(viewLifecycleOwner)
        viewModel.isRefreshing.observeIgnoringValues(viewLifecycleOwner)

        activity?.setTitle(StringIds.review_request)
    }

    private fun observeApproval(result: EndActivityResult) {
        if (result.isPositive) {
            // Positive decision on an editable item: replacement options for the chosen user are
            // loaded before leaving. popWithResult is then called with no result, which fits
            // because the editable path never forwards one.
            if (viewModel.isEditable) {
                waitDialogHelper.show(requireActivity())
                viewModel.loadReplacementOptions(result.userId)
                    .observeValues(viewLifecycleOwner) {
                        waitDialogHelper.dismiss()
                        if (it.isSuccess()) {
                            popWithResult()
                        } else {
                            showFragmentSnackbar()
                        }
                    }
            } else {
                popWithResult(result)
            }
        } else {
            // Negative decision: the user's membership calendar is fetched first, and the decision
            // is returned only if that request succeeds.
            waitDialogHelper.show(requireActivity())

            val contactMember = viewModel.getMembershipCalendar(result.userId)
            contactMember.observeValues(viewLifecycleOwner) {
                waitDialogHelper.dismiss()

                if (it.isSuccess()) {
                    popWithResult(result)
                } else {
                    showFragmentSnackbar()
                }
            }
        }
    }

    /**
     * Editable items return to detailFragment, which stays on the stack. Otherwise a non-null
     * result is stored in the previous entry's saved state under coverResult, and only the top
     * entry is popped.
     */
    fun popWithResult(result: EndActivityResult? = null) {
        if (viewModel.isEditable) {
            // pop back to the details fragment without a result
            findNavController().popBackStack(R.id.detailFragment, inclusive = false)
        } else {
            result?.let { findNavController().getPreviousSavedStateHandle()?.set("coverResult", it) }
            findNavController().popBackStack()
        }
    }
}
