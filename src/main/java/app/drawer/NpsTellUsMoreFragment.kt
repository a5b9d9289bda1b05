/*
 * Shows a feedback dialog with a text field and submit and cancel buttons, backed by NpsViewModel.
 * Submit passes the entered text to the view model, while cancel dismisses the dialog directly.
 * Once the view exists, three LiveData streams from the view model drive the dialog: result events
 * dismiss it, loading toggles a wait dialog, and screen state shows a snackbar.
 */
package app.drawer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.fragment.app.viewModels
import api.CrewError
import app.databinding2.EditDialogBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose
import com.garlelia.android.crew.R
import app.resources4.inflateBinding
import app.resources4.showFragmentSnackbar
import io.crew.home.drawer.CloseEvent
import io.crew.home.drawer.DismissEvent
import io.crew.home.drawer.NpsViewModel

class NpsTellUsMoreFragment : NpsTellUsMoreFragment_GeneratedInjector() {

  /**
   * Assigned in onCreateView before either click handler can run, so reading it earlier throws.
   */
  lateinit var bindings: EditDialogBinding
  val viewModel: NpsViewModel by viewModels()
  private val loadingDialog = WaitDialogHelper()

  companion object {

    fun createArguments(decisionId: String): Bundle {
      return Bundle().apply {
        putString("decision_id", decisionId)
      }
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val bindings = R.layout.fragment_nps_tell_us_more.inflateBinding<EditDialogBinding>(
      inflater,
      container
    )
    bindings.submitButton.setOnClickListener(::onSubmitClicked)
    bindings.cancelButton.setOnClickListener(::onCancelClicked)
    this.bindings = bindings
    return bindings.root
  }

  override fun onStart() {
    super.onStart()
    // This runs in onStart, when the dialog window already exists. It stretches the window to full
    // width with content height, and does nothing when there is no dialog.
    dialog?.window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.resultState.observe(viewLifecycleOwner, ::onDismissEvent)
    viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
    viewModel.screenState.observe(viewLifecycleOwner, ::onFeedbackSent)
  }

  // The given arguments are nested under a single key.
  override fun setArguments(args: Bundle?) {
    // A bundle whose only key is bundle_args passes through unchanged, so wrapping happens once.
    // For example, {decision_id} becomes {bundle_args: {decision_id}}, and null stays null.
    super.setArguments(if (args != null && !(args.size() == 1 && args.containsKey("bundle_args"))) Bundle().apply {
      putBundle("bundle_args", args)
    } else args)
  }

  private fun onSubmitClicked(view: View) {
    // Null or empty text ends the chain, so nothing is submitted. Otherwise the stream returned by
    // submitFeedback is tied to the view lifecycle owner.
    bindings.editText.text?.toString()
      ?.takeIf { it.isNotEmpty() }
      ?.let(viewModel::submitFeedback)
      ?.observeAutoDispose(viewLifecycleOwner)
  }

  private fun onCancelClicked(view: View) {
    dismissAllowingStateLoss()
  }

  private fun onFeedbackSent(result: CrewError) {
    if(result.getCode() != null){
    } else {
    }

    this.showFragmentSnackbar()
  }

  private fun onDismissEvent(event: Any) {
    // Any other event value leaves the dialog open.
    if (event == DismissEvent || event == CloseEvent) {
      dismissAllowingStateLoss()
    }
  }

  private fun onLoadingChanged(loading: Boolean) {
    if (loading) {
      loadingDialog.show(requireActivity())
    } else {
      loadingDialog.dismiss()
    }
  }
}
