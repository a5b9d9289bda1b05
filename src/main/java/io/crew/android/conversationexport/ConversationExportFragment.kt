/*
 * Shows a searchable list of conversations the user can select for export. Search text, row taps
 * and the menu action are forwarded to ConversationExportViewModel, and the view model's LiveData
 * is rendered back: list items into the adapter, the loading flag as a wait dialog, errors as a
 * snackbar, and ExportEvent messages through handleResult. A Selection event opens an export
 * dialog, and an Export event starts exportAndNotify, whose subscription lives with the view.
 */
package io.crew.android.conversationexport

import com.garlelia.android.crew.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import api.CrewError
import app.dialog.toDialogWithLiveData
import app.lifecycle.rx.observeAutoDispose
import app.resources4.getContentView
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarText
import conversationexport.databinding.FragmentConversationExportBinding
import app.dialogs3.WaitDialogHelper

class ConversationExportFragment : ConversationExportHiltFragment() {

  /**
   * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
   */
  lateinit var bindings: FragmentConversationExportBinding

  private val viewModel by viewModels<ConversationExportViewModel>()
  private val waitDialogHelper = WaitDialogHelper()

  /**
   * Row taps toggle that conversation's selection; onDone subscribes to the conversation stream
   * again, tied to the view lifecycle.
   */
  private val adapterListener: ExportCallback = object : ExportCallback {
    override fun onResult(conversationId: String) {
      viewModel.toggleSelection(conversationId)
    }

    override fun onDone() {
      viewModel
          .observeConversations()
          .observeAutoDispose(viewLifecycleOwner)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setHasOptionsMenu(true)
    activity?.setTitle(R.string.conversation_export_fragment_title)
    // The activity is passed as lifecycle owner, so this subscription is tied to it rather than to
    // the fragment's view.
    viewModel.observeConversations().observeAutoDispose(requireActivity())
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    bindings = FragmentConversationExportBinding.inflate(inflater, container, false).also {
      // Each new view gets a fresh adapter; submitConversations finds it again by casting the
      // list's adapter.
      it.conversationList.adapter = ConversationAdapter(adapterListener)
      it.search.search.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
          // Runs after every edit, so each change sends the full current query; a null editable
          // sends null.
          viewModel.setSearchText(editable?.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
      })
    }
    return bindings.root
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Only the export menu item is consumed here; any other item goes to the superclass.
    if (item.itemId == R.id.conversation_export_menu) {
      viewModel.submitSelection()
      return true
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so bindings are
    // not used for a dead view.
    viewModel.viewItems.observe(viewLifecycleOwner, ::submitConversations)
    viewModel.loading.observe(viewLifecycleOwner) { loading -> showLoading(loading) }
    viewModel.error.observe(viewLifecycleOwner, ::showMessage)
    viewModel.messages.observe(viewLifecycleOwner, ::handleResult)
  }

  override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    inflater.inflate(R.menu.conversation_export_menu, menu)
  }

  /**
   * Replaces all adapter items with the new list; if the adapter is not a ConversationAdapter the
   * list is dropped.
   */
  private fun submitConversations(list: List<BaseViewItem>) {
    (bindings.conversationList.adapter as? ConversationAdapter)?.items?.replaceAll(list)
  }

  /**
   * The same helper shows and dismisses, so a false loading flag closes the dialog opened by an
   * earlier true.
   */
  private fun showLoading(loading: Boolean) {
    if (loading) {
      waitDialogHelper.show(requireActivity())
    } else {
      waitDialogHelper.dismiss()
    }
  }

  private fun showMessage(error: CrewError) {
    showFragmentSnackbar()
  }

  /**
   * Results that are not an ExportEvent are ignored.
   */
  private fun handleResult(result: Any?) {
    if (result is ExportEvent) {
      when (result) {
        is ExportEvent.ExportSuccess -> activity?.getContentView()?.showSnackbarText(result.message)
        is ExportEvent.Selection -> {
          val dialog = createExportDialog(result.conversationIds)
          // The dialog is built for the selected ids and shown with viewModel.messages passed
          // along.
          dialog.toDialogWithLiveData(requireContext(), viewModel.messages).show()
        }
        is ExportEvent.ApiAction.Export -> viewModel.exportAndNotify(result)
            .observeAutoDispose(viewLifecycleOwner)
      }
    }
  }
}
