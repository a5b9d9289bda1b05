package io.crew.tasks.execution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import api.CrewError
import dagger.hilt.android.AndroidEntryPoint
import app.databinding3.EmployeeOptionsBaseBinding
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar

@AndroidEntryPoint
class ExecutionFragment : Fragment() {

    val viewModel by viewModels<ExecutionViewModel>()

    private lateinit var bindings: EmployeeOptionsBaseBinding

    private val loadingDialog = WaitDialogHelper()

    companion object ResultKeyHolder {
        val resultKey = "assign_result"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_execution, container, false)
        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed before the view goes away so the dialog, shown on the activity, does not
        // outlive this fragment's view.
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Set on every resume, not once, so the title is restored when this fragment returns to
        // the foreground.
        activity?.setTitle(R.string.task_assign_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.anyClickArea.setOnClickListener(this::onPrimaryClick)
        bindings.eachClickArea.setOnClickListener(this::onSecondaryClick)
        // Bound to the view lifecycle so observers are removed when the view is destroyed and not
        // added twice after recreation.
        viewModel.stateData.observe(viewLifecycleOwner, ::onResultReceived)
        viewModel.loadingState.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.resultEvents.observe(viewLifecycleOwner, ::onTaskResult)
    }

    private fun onPrimaryClick(v: View) {
    }

    private fun onSecondaryClick(v: View) {
    }

    private fun onResultReceived(resultObj: Any?) {
        // Only an ExecutionResult pops the fragment; any other value, including null, is ignored.
        when(resultObj) {
            is ExecutionResult -> {
                popWithResult(resultObj)
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onTaskResult(event: CrewError) {
        // Every error code currently falls through to the generic snackbar.
        when (event.code) {

            else -> {
                showFragmentSnackbar()
            }
        }
    }

}
