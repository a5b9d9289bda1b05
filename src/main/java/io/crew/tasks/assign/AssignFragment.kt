/*
 * Shows the assign options screen and connects it to AssignViewModel, which is built from the
 * organizationId navigation argument through the injected assisted factory. Tapping the assign
 * area moves to the assignee selection screen. Three LiveData streams from the view model drive
 * the screen: resultEvents hands results back through AssignResultNavigator, loading shows or
 * hides a wait dialog, and result shows a snackbar. All observers are bound to viewLifecycleOwner,
 * and the dialog is dismissed in onDestroyView so it does not stay on screen after the view is
 * gone.
 */
package io.crew.tasks.assign

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding3.AssignOptionsBinding
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar
import io.crew.tasks.util.TaskKey
import javax.inject.Inject

class AssignFragment : HiltAssignFragment() {

    companion object {
        val RESULT_KEY = "assign_result"
    }

    @Inject lateinit var viewModelAssistedFactory: AssignViewModel.AssignViewModelFactory

    private val navArgs by navArgs<AssignFragmentArgs>()

    private lateinit var bindings: AssignOptionsBinding

    /**
     * The factory lambda runs only when no AssignViewModel exists yet for this fragment, so
     * navArgs and the injected factory must be ready at first access; later lookups return the
     * same instance.
     */
    private val viewModel: AssignViewModel by viewModels(factoryProducer = {
        AssignViewModel.createFactory(viewModelAssistedFactory, navArgs)
    })

    private val loadingDialog = WaitDialogHelper()

    override fun onCreateView(inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = DataBindingUtil.inflate(inflater,
            R.layout.fragment_tasks_assign,
            container,
            false)
        return bindings.root
    }

    /**
     * The dialog belongs to the activity, so it is closed here before the view is torn down, even
     * if loading was still true.
     */
    override fun onDestroyView() {
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The activity title is shared by every screen in the graph, so it is set again each time
        // this screen resumes, for example when coming back from assignee selection.
        activity?.setTitle(R.string.task_assign_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindings.assignClickArea.setOnClickListener {
            // Sends the view model's organization id, a fresh default task key, commit false and
            // no existing selections; AssignFragmentDirections packs these into the bundle.
            findNavController().navigate(
                AssignFragmentDirections.toAssignSelect(
                    viewModel.organizationId,
                    TaskKey.defaultTaskKey(),
                    commit = false,
                    existingSelections = null
                )
            )
        }

        bindings.noAssignClickArea.setOnClickListener {

        }

        // Only SkeletonDetailResult values are handed back to the caller; any other event is
        // ignored.
        viewModel.resultEvents.observe(viewLifecycleOwner) { res ->
            when(res) {
                is SkeletonDetailResult -> AssignResultNavigator.returnResult(this, res)
                else -> {
                    /**
                     * Do nothing.
                     */
                }
            }
        }

        viewModel.loading.observe(viewLifecycleOwner) { show ->
            if (show) {
                loadingDialog.show(requireActivity())
            } else {
                loadingDialog.dismiss()
            }
        }

        // The when has only an else branch, so every error code shows the same snackbar.
        viewModel.result.observe(viewLifecycleOwner) { updated ->
            when (updated.getCode()) {
                else -> showFragmentSnackbar()
            }
        }
    }
}
