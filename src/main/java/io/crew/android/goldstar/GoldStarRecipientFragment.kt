/*
 * Shows a searchable list of conversation members to pick as a gold star recipient, and routes
 * each pick through GoldStarRecipientViewModel. Text typed in the search field goes to the view
 * model, which pushes filtered recipient items back into the adapter. When the adapter reports a
 * selected user, the view model resolves the conversation's organization and posts the next step
 * to results. An Award is then sent as an API call, a reason result opens the reason screen, and a
 * NavigateAction posted after a successful call opens the finished screen. Loading and error
 * LiveData drive a wait dialog and a snackbar.
 */
package io.crew.android.goldstar

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import api.CrewError
import app.resources4.showFragmentSnackbar
import app.goldstar.databinding.FragmentGoldStarRecipientBinding
import app.dialogs3.WaitDialogHelper
import app.lifecycle.rx.observeAutoDispose

class GoldStarRecipientFragment : HiltGoldStarRecipientFragment() {

  /**
   * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var bindings: FragmentGoldStarRecipientBinding

  private val viewModel: GoldStarRecipientViewModel by viewModels()

  private val loadingDialog = WaitDialogHelper()

  private val listener = object : ReasonCallback {
    // The LiveData returned here is observed only against the view lifecycle and its value is
    // unused, because the chosen step arrives separately through results.
    override fun onReasonSelected(userId: String) {
      viewModel.loadOrganization(userId)
        .observeAutoDispose(viewLifecycleOwner)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    bindings = FragmentGoldStarRecipientBinding.inflate(inflater, container, false)

    bindings.recyclerView.adapter = RecipientAdapter(listener)

    bindings.searchBinding.search.addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: Editable?) {
        // A null Editable skips the search, but an empty string is still sent, which lifts the
        // name filter.
        val text = s?.toString() ?: return
        viewModel.search(text)
      }

      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Nothing to do
      }

      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Nothing to do
      }
    })
    return bindings.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    viewModel.loading.observe(viewLifecycleOwner, ::onLoadingChanged)
    viewModel.errors.observe(viewLifecycleOwner, ::onErrorShown)
    viewModel.results.observe(viewLifecycleOwner, ::onResult)
    viewModel.recipients.observe(viewLifecycleOwner, ::onRecipientsChanged)
  }

  private fun onLoadingChanged(isLoading: Boolean) {
    if (isLoading) {
      loadingDialog.show(requireActivity())
    } else {
      loadingDialog.dismiss()
    }
  }

  private fun onErrorShown(error: CrewError) {
    showFragmentSnackbar()
  }

  /**
   * Any other result type is ignored.
   */
  private fun onResult(result: Any) {
    when (result) {
      is Award -> viewModel.performAction(result)
        .observeAutoDispose(viewLifecycleOwner)

      is NavigateAction -> findNavController().navigate(GoldstarDirections.finished(result.json))
      is ActionResult.Reason -> {
        val direction = GoldstarDirections.reason(result.conversationId, result.organizationId, result.userId)
        findNavController().navigate(direction)
      }
    }
  }

  /**
   * The cast holds only because onCreateView installs a RecipientAdapter.
   */
  private fun onRecipientsChanged(recipients: List<RecipientViewItem>) {
    (bindings.recyclerView.adapter as RecipientAdapter).items.replaceAll(recipients)
  }
}
