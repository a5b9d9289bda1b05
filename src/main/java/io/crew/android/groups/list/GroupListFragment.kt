package io.crew.android.groups.list

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.viewModels
import api.CrewError
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showSheetWithResults
import databinding.GroupsListFragmentBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import com.garlelia.android.crew.R
import io.crew.constants.routing.RouteType
import app.lifecycle.rx.observeAutoDispose
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.dialogs3.WaitDialogHelper

class GroupListFragment : GroupListFragmentBase() {

  val viewModel: GroupListViewModel by viewModels()

  private lateinit var bindings: GroupsListFragmentBinding
  /**
   * The dialog helper belongs to the fragment, not the view, and it follows loadingLiveData.
   */
  private val loadingDialog: WaitDialogHelper = WaitDialogHelper()

  private val listener = object : GroupListActions {
    override fun onGroupEdited(groupId: String) {
      viewModel
        .getGroupItems(groupId)
        .showSheetWithResults(
          context = requireContext(),
          group = bindings.root as ViewGroup,
          results = viewModel.itemsLiveData,
        ).observeSheetVisibility(
          viewLifecycleOwner = viewLifecycleOwner
        )
    }

    override fun onGroupOpened(organizationId: String) {
      activity?.openRouterLink(String.format(RouteType.NEW_GROUP.mFormattableFormat, organizationId))
    }

    override fun onGroupRemoved(groupId: String) {
      activity?.openRouterLink(String.format(RouteType.GROUP_DETAIL.mFormattableFormat, groupId))
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // bindings is assigned only here; the listener and the observers read it, so they must not run
    // before onCreateView.
    bindings = GroupsListFragmentBinding.inflate(inflater, container, false).apply {
      recyclerView.adapter = GroupListAdapter(
        listener = this@GroupListFragment.listener
      )
    }

    activity?.setTitle(R.string.list_groups)
    return bindings.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(viewModel) {
      // Each emission replaces the adapter's whole list. The safe cast skips the update if another
      // adapter is set.
      getGroupListItems().observe(viewLifecycleOwner) { items ->
        (bindings.recyclerView.adapter as? GroupListAdapter)
          ?.items
          ?.replaceAll(items)
      }

      // The observers are tied to viewLifecycleOwner, so they are registered again each time a new
      // view is created.
      loadingLiveData.observe(viewLifecycleOwner, this@GroupListFragment::setLoading)
      errorLiveData.observe(viewLifecycleOwner, this@GroupListFragment::showError)
      itemsLiveData.observe(viewLifecycleOwner) {
        handleResult(it)
      }
    }
  }

  private fun setLoading(loading: Boolean) =
    if (loading)
      loadingDialog.show(requireActivity())
    else
      loadingDialog.dismiss()

  private fun showError(error: CrewError) =
    showFragmentSnackbar()

  private fun createRenameDialog(groupId: String, groupName: String): RenameGroupDialog =
    RenameGroupDialog(
      resources = resources,
      contentViewProvider = { context ->
        LayoutInflater.from(context).inflate(
          R.layout.dialog_group_rename,
          null,
          false
        ).apply {
          // The rename request later reads this same R.id.name field when the user accepts.
          findViewById<EditText>(R.id.name)?.setText(groupName)
        }
      },
      onPositiveResult = { view: View? ->
        GroupListEvent.ApiRequest.Rename(
          groupId = groupId,
          name = view?.findViewById<EditText>(R.id.name)?.text.toString()
        )
      },
      onShow = RenameDialogSetup
    )

  /**
   * It keeps no state, so one instance serves every rename dialog.
   */
  private object RenameDialogSetup : (Dialog, View?) -> Unit {
    override fun invoke(dialog: Dialog, view: View?) {
      attachTextWatcher(dialog, view)
    }

    private fun attachTextWatcher(dialog: Dialog, view: View?) {
      view?.findViewById<EditText>(R.id.name)?.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
        }

        override fun beforeTextChanged(sequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        // The cast assumes the dialog passed to setup is an AlertDialog. The positive button is
        // enabled only while the name field is non-empty.
        override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
          (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            isEnabled = text.toString().isNotEmpty()
          }
        }
      })
    }
  }

  private fun handleResult(result: Any?) {
    // A result that is neither a GroupListEvent nor a DialogConfig is ignored.
    if (result !is GroupListEvent) {
      if (result is DialogConfig<*>)
        // Dialogs post their choices to viewModel.itemsLiveData, which is observed below and comes
        // back into handleResult.
        result.toDialogWithLiveData(
          context = requireContext(),
          resultLiveData = viewModel.itemsLiveData
        ).show()

    } else {
      when (result) {
        is GroupListViewItem.Message2 -> {
          activity?.openRouterLink(
            String.format(RouteType.NEW_GROUP_CHAT.mFormattableFormat, result.organizationId, result.groupId)
          )
        }

        is GroupListViewItem.ViewDetails -> {
          activity?.openRouterLink(
            String.format(RouteType.GROUP_DETAIL.mFormattableFormat, result.groupId)
          )
        }

        is GroupListEvent.Rename -> {
          createRenameDialog(result.groupId, result.groupName)
            .toDialogWithLiveData(
              context = requireContext(),
              resultLiveData = viewModel.itemsLiveData
            ).show()
        }

        is GroupListEvent.ApiRequest -> {
          // The request's subscription is tied to viewLifecycleOwner.
          viewModel.performApiAction(result)
            .observeAutoDispose(viewLifecycleOwner)
        }
      }
    }
  }
}
