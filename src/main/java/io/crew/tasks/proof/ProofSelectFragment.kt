/*
 * Shows the proof-selection screen with a data-bound layout tied to a shared ProofViewModel.
 * Tapping the title text asks the view model to submit, and the fragment reacts to the view
 * model's result stream. A SetProofOptions result goes back to the view model along with the nav
 * controller, a Cancel result opens the proof details screen, and any other action is ignored. The
 * binding is created in onCreateView and must exist before onViewCreated wires listeners to it.
 * The wait dialog helper is dismissed when the view is destroyed.
 */
package io.crew.tasks.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.databinding3.ProofBinding
import app.dialogs3.WaitDialogHelper
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.lifecycle.rx.observeAutoDispose
import app.tasks.TaskAction

class ProofSelectFragment : ProofSelectBaseFragment() {

    @Inject
    lateinit var viewModelAssistedFactory: ProofViewModel.ProofViewModelFactoryAssisted
    /**
     * The view model is scoped to this screen's back-stack entry, so the detail screen above it
     * shares one instance and each opening starts from its navArgs. The factory lambda reads
     * navArgs only on first access, after the fragment has its arguments.
     */
    private val viewModel by viewModels<ProofViewModel>({ findNavController().getBackStackEntry(R.id.proofSelectFragment) }) { ProofViewModel.createFactory(viewModelAssistedFactory, navArgs) }
    private val navArgs: ProofSelectFragmentArgs by navArgs()

    private val subscriptions = WaitDialogHelper()

    private lateinit var bindings: ProofBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_proof_select, container, false)
        bindings.setProofViewModel(viewModel)

        // Makes the layout's LiveData bindings follow the view's lifecycle rather than the
        // fragment's, so they stop updating once the view is destroyed.
        bindings.lifecycleOwner = viewLifecycleOwner

        return bindings.root
    }

    override fun onDestroyView() {
        // Dismissed before super so that no wait dialog outlives the view.
        subscriptions.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        activity?.setTitle(R.string.task_proof_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindings.titleText.setOnClickListener { onSubmitClick(it) }

        // Observing with viewLifecycleOwner removes the observer with the view. A new observer is
        // added each time the view is recreated, so results are never handled twice.
        viewModel.result.observe(viewLifecycleOwner) { onResultChanged(it) }
    }

    private fun onResultChanged(taskUpdate: TaskAction) {
        when (taskUpdate) {
            is TaskAction.SetProofOptions -> {
                val controller = findNavController()
                // The view model gets the controller itself, so it decides how the proof result
                // leaves this screen.
                viewModel.returnProofResult(controller, taskUpdate)
            }
            is TaskAction.Cancel -> {
                val directions = ProofSelectFragmentDirections.actionOpenProofDetails()
                findNavController().navigate(directions)
            }
            else -> {
                // Ignore
            }
        }
    }

    private fun onSubmitClick(view: View) {
        // submit's own data is only observed against the view lifecycle here. Navigation is driven
        // by the result observer set in onViewCreated.
        val data = viewModel.submit()
        data.observeAutoDispose(viewLifecycleOwner)
    }
}
