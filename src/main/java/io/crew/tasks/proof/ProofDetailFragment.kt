/*
 * Inflates the proof detail layout and binds it to the ProofViewModel owned by the proof select
 * screen's back-stack entry. A tap on the label starts the view model's submitProof stream, which
 * is tied to the view lifecycle. Values posted on the view model's result LiveData come back
 * through handleResult, which passes the nav controller to returnProofResult when a
 * SetProofOptions action arrives.
 */
package io.crew.tasks.proof

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import app.databinding3.ProofInputBindingBase
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.tasks.TaskAction

/**
 * Fragment for the proof detail screen, bound to a ProofViewModel shared with the proof select
 * screen.
 */
@AndroidEntryPoint
class ProofDetailFragment : ProofDetailBaseFragment() {
    private val resultDialog = WaitDialogHelper()
    /**
     * Scoped to the proof select screen's back-stack entry, so the state it holds stays shared
     * with that screen and outlives this fragment's view.
     */
    val viewModel by viewModels<ProofViewModel>({ findNavController().getBackStackEntry(R.id.proofSelectFragment) })
    private lateinit var bindings: ProofInputBindingBase


    @Inject
    lateinit var viewModelFactory: ProofViewModel.ProofViewModelFactoryAssisted


    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
            // The binding is assigned here, before onViewCreated reads labelText from it, because
            // reading a lateinit property before assignment throws.
            bindings = DataBindingUtil.inflate(inflater,
                    R.layout.fragment_tasks_proof_detail, group,false)
            bindings.setProof(viewModel)
            // Bound LiveData then stop updating when the view is destroyed, even though the view
            // model lives on with the back-stack entry.
            bindings.setLifecycleOwner(viewLifecycleOwner)
        return bindings.root
    }

    override fun onDestroyView() {
        resultDialog.dismiss()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.task_proof_title)
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        bindings.labelText.setOnClickListener { handleSubmitClick(it) }

        // Each recreated view registers its own observer, and the observer of the old view is
        // removed, so results are not handled twice.
        viewModel.result.observe(viewLifecycleOwner) {
            handleResult(it)
        }
    }

    private fun handleResult(result: Any) {

        // The when has no else branch, so result types other than SetProofOptions are ignored.
        when (result) {
            is TaskAction.SetProofOptions -> viewModel
                .returnProofResult(findNavController(), result)
        }

    }


    private fun handleSubmitClick(view: View) {
       // The returned stream is passed to observeAutoDispose with the view lifecycle owner, so it
       // stays tied to this view rather than to the shared view model.
       viewModel
               .submitProof()
               .observeAutoDispose(viewLifecycleOwner)
    }
}
