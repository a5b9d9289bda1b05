/*
 * Shows a policy in a full-screen dialog and lets the user accept it. onViewCreated subscribes to
 * four OptInViewModel streams against the view lifecycle. Loaded policy content fills the text and
 * enables the acknowledge button, and the loading flag shows or hides a wait dialog. A
 * DismissEvent closes the dialog, and a non-null CrewError shows a snackbar. Tapping acknowledge
 * starts acceptPolicy, and setArguments rewraps any incoming arguments.
 */
package optin

import app.base.BaseDialogFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.viewModels
import app.dialogs3.WaitDialogHelper
import api.CrewError
import io.crew.home.drawer.OptInViewModel
import app.lifecycle.rx.observeAutoDispose
import app.databinding2.OptInFragmentBinding
import app.api.OptInPolicyContent
import app.resources4.showFragmentSnackbar

// Arguments passed in are stored nested under the "bundle_args" key.
class OptInFragment : BaseDialogFragment() {
    /**
     * Assigned in onCreateView; every handler that reads it runs only after the view exists.
     */
    lateinit var bindings: OptInFragmentBinding
    val viewModel by viewModels<OptInViewModel>()
    private val loadingDialog = WaitDialogHelper()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bindings = OptInFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        bindings.acknowledge.setOnClickListener(::onConfirmClick)
        // Stays disabled until onTitleLoaded has put the policy text on screen, so an empty dialog
        // cannot be acknowledged.
        bindings.acknowledge.isEnabled = false

        return bindings.root
    }

    override fun onStart() {
        super.onStart()
        // Stretches the dialog window to fill the screen; when there is no dialog or window,
        // nothing is resized.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.fetchPolicy().observe(viewLifecycleOwner, ::onTitleLoaded)
        viewModel.events.observe(viewLifecycleOwner, ::onDismissEvent)
        viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
        viewModel.state.observe(viewLifecycleOwner, ::onCloseResult)
    }

    private fun onCloseResult(result: CrewError?) {
        // Null means there is no error to report.
        if (result == null) return
        result.getCode()
        showFragmentSnackbar()
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            loadingDialog.show(requireActivity())
        } else {
            loadingDialog.dismiss()
        }
    }

    private fun onDismissEvent(event: Any?) {
        if (event is PolicyEvent.DismissEvent) {
            // The AllowingStateLoss variant lets the dismiss go through even if the event arrives
            // after the fragment's state was saved.
            dismissAllowingStateLoss()
        }
    }

    private fun onTitleLoaded(policyContent: OptInPolicyContent) {
        bindings.text.text = policyContent.content
        bindings.acknowledge.isEnabled = true
    }

    private fun onConfirmClick(view: View) {
        // The click handler reads no value from acceptPolicy itself; it only observes it against
        // viewLifecycleOwner.
        viewModel.acceptPolicy().observeAutoDispose(viewLifecycleOwner)
    }

    override fun setArguments(args: Bundle?) {
        // A bundle that already holds exactly one key, bundle_args, is passed through unchanged,
        // so setting the same arguments twice does not nest them again. For example,
        // {policy_id=p1} becomes {bundle_args={policy_id=p1}}, and passing that result back in
        // leaves it as is. Null args stay null.
        val bundleOf =
            args?.let { if (it.size() == 1 && it.containsKey("bundle_args")) it else Bundle().apply { putBundle("bundle_args", it) } }
        super.setArguments(bundleOf)
    }

    companion object {
        /**
         * Builds the flat bundle; setArguments nests it when the bundle is assigned.
         */
        fun createArguments(policyId: String): Bundle {
            return Bundle().apply {
                putString("policy_id", policyId)
            }
        }
    }
}
