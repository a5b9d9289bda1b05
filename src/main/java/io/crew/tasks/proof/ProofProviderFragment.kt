/*
 * Shows a screen for choosing an image as task proof and submitting it. The screen uses a
 * TaskProofViewModel that is built from an injected assisted factory and the navigation arguments.
 * Loading the task starts in onCreate and is tied to the fragment's lifecycle, while submissions
 * and API actions are tied to the view lifecycle. An image picked in another activity returns
 * through activityLauncher and goes to setImage. LiveData from the view model then drive the wait
 * dialog, the error snackbar, event dialogs, closing the screen and the displayed upload state.
 */
package io.crew.tasks.proof

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import api.CrewError

import dagger.hilt.android.AndroidEntryPoint

import app.databinding3.AbstractProofUploadBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import app.dialogs3.WaitDialogHelper
import com.garlelia.android.crew.R
import app.resources4.showFragmentSnackbar
import app.resourceids.BR
import app.tasks.TaskAction

@AndroidEntryPoint
class ProofProviderFragment : ProofProviderBaseFragment() {
    lateinit var bindings: AbstractProofUploadBinding
    private val loadingHelper= WaitDialogHelper()

    @Inject
    lateinit var viewModelAssistedFactory: TaskProofViewModel.AssistedFactory


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is the first access to viewModel, so the injected factory and the navigation args
        // must already be usable at this point.
        viewModel.loadTask().observeAutoDispose(this)

    }

    /**
     * The factory lambda runs only when the fragment's view model store has no TaskProofViewModel
     * yet, so the args are read once per view model.
     */
    val viewModel by viewModels<TaskProofViewModel> {
        TaskProofViewModel.createFactory(viewModelAssistedFactory, args)
    }
    private val args: ProofProviderFragmentArgs by navArgs()
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?
    ): View? {
        bindings = DataBindingUtil.inflate(inflater,
            R.layout.fragment_tasks_proof_provider, group,false)
        // Binding by the generated BR id requires the layout to declare a variable named
        // viewModel.
        bindings.setVariable(BR.viewModel, viewModel)
        bindings.lifecycleOwner = viewLifecycleOwner

        return bindings.root
    }

    override fun onDestroyView() {
        loadingHelper.dismiss()
        super.onDestroyView()
    }
    override fun onResume() {
        super.onResume()
        activity?.setTitle(R.string.task_provider_proof_title)
    }


    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        // Tapping uploadImage opens the image source chooser, submitButton submits, and
        // imageRemove posts a message through the view model.
        bindings.uploadImage.setOnClickListener { handleBackClick(it) }
        bindings.submitButton.setOnClickListener { handleExportClick(it) }

        bindings.imageRemove.setOnClickListener { handleRetryClick(it) }

        viewModel
            .uploading
            .observe(viewLifecycleOwner) { handleLoadingChanged(it) }


        viewModel
            .taskLiveData
            .observe(viewLifecycleOwner) { handleStateChange(it) }

        viewModel
            .message
            .observe(viewLifecycleOwner) { handleEvent(it) }

        viewModel.imageState.observe(viewLifecycleOwner) { handleUiState(it) }


    }

    var pendingUri: Uri? = null

    /**
     * The launcher is registered as a field initializer because activity result launchers have to
     * be registered before the fragment is started.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A URI set before launching takes precedence over the one returned in the result
            val uri = pendingUri ?: result.data?.data
            // The URI is cleared after use, so a later OK result is not overridden by a stale
            // value.
            pendingUri = null
            // If the result carries no URI and none was set beforehand, the image is left
            // unchanged.
            if (uri != null) {
                viewModel.setImage(uri)
            }
        }
    }

    private fun handleBackClick(view: View) {
        pickImageSource(this)
    }

    private fun handleExportClick(view: View) {
        viewModel
                .submit()
                .observeAutoDispose(viewLifecycleOwner)
    }


    private fun handleRetryClick(view: View) {
        viewModel.postMessage()
    }


    private fun handleLoadingChanged(isUploading: Boolean) {

        // The dialog is shown on the host activity, and onDestroyView also dismisses it, so it is
        // not left open after the view is gone.
        if (isUploading)
            loadingHelper.show(requireActivity())

        else
            loadingHelper.dismiss()
    }

    private fun handleStateChange(state: CrewError) {
         // Every error code falls through to the else branch, so every error shows the same
         // snackbar.
         state
            .let {  when (it.getCode()) {
                 else ->  showFragmentSnackbar()

             }
             }
    }

    private fun handleEvent(event: Any?) {
        // The dialog is given the same message LiveData that feeds this handler, and event types
        // not listed here are ignored.
        when (event) {
            is TaskAction.Stop -> closeFragment(this)

            is DialogConfig<*> -> event
                .toDialogWithLiveData(requireContext(),
                    viewModel.message).show()

            is TaskAction.Clear -> viewModel.clearImage()
            is TaskAction.TaskEdit -> viewModel
                .performApiAction(event)
                .observeAutoDispose(viewLifecycleOwner)
        }
    }

    private fun handleUiState(state: ProofSource) {
        // Each new ProofSource emitted by imageState is applied again to the current bindings.
        applyUploadState(bindings, state)
    }
}
