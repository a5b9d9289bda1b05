/*
 * Shows a searchable list of assignable entities and sends checkbox toggles and search text to
 * AssignSelectViewModel. The view model is built from the navigation arguments. The fragment
 * reacts to stateLiveData by showing dialogs, returning the selected entities through
 * AssignSelectResultNavigator, or running an edit action. Separate observers drive a wait dialog
 * and a snackbar.
 */
package io.crew.tasks.assignselect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding3.AssignSelectBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import io.crew.tasks.activity.TaskActivity
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import app.dialogs3.WaitDialogHelper
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import app.resourceids.StringIds
import app.resources4.showFragmentSnackbar
import app.tasks.TaskAction

/**
 * This fragment displays all the info that is needed for the assign select.
 */
@AndroidEntryPoint
class AssignSelectFragment : HiltAssignSelectFragment() {
  companion object {
    val RESULT_KEY = "Assigned_to_result"
  }

  private val navArgs: AssignSelectFragmentArgs by navArgs()

  /**
   * Dismissed in onDestroyView, so the wait dialog does not outlive the view.
   */
  private val loadingDialog = WaitDialogHelper()

  /**
   * Created lazily on first access, because the factory needs viewModelAssistedFactory, which is
   * only set once Hilt has injected the fragment.
   */
  private val viewModel by viewModels<AssignSelectViewModel> {
    AssignSelectViewModel.createFactory(viewModelAssistedFactory, navArgs)
  }

  /**
   * The adapter holds this listener, so every row toggle reaches the view model with the entity
   * and its new state.
   */
  private val selectionListener = object : AssignSelectCallback {
    override fun onSelectionToggled(entityReference: EntityReference, selected: Boolean) {
      viewModel.toggleSelection(entityReference, selected)
    }
  }
  private lateinit var binding: AssignSelectBinding

  @Inject
  lateinit var viewModelAssistedFactory: AssignSelectViewModel.AssistedFactory
  private lateinit var adapter: AssignSelectAdapter

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {

    // attachToRoot is false because the fragment's container attaches the returned root itself.
    binding = DataBindingUtil.inflate(
      inflater,
      R.layout.fragment_tasks_assign_select,
      container,
      false
    )
    setHasOptionsMenu(true)

    adapter = AssignSelectAdapter(selectionListener)

    // Binding to the view lifecycle lets layout expressions on viewModel update and stop with the
    // view rather than the fragment.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel
    binding.recycler.adapter = adapter
    // Marks that changes to the list's contents do not resize the RecyclerView.
    binding.recycler.setHasFixedSize(true)

    return binding.root
  }

  override fun onDestroyView() {
    // The dialog is dismissed before the view goes away.
    loadingDialog.dismiss()
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
    // Runs on every resume, so the title is set again after returning from another screen.
    activity?.setTitle(StringIds.task_list_title)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // setup search
    binding.search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
      override fun onQueryTextChange(s: String?): Boolean {
        // Filters on each keystroke; returning true marks the event as handled.
        viewModel.setSearchText(s)
        return true
      }

      override fun onQueryTextSubmit(s: String?): Boolean {
        // Submitting applies the same text as typing does.
        viewModel.setSearchText(s)
        return true
      }
    })

    // set the selected
    binding.title.setOnClickListener {
      // The returned stream is observed only while the view lifecycle is alive.
      viewModel.getSelectionState()
        .observeAutoDispose(viewLifecycleOwner)
    }

    // States other than the three handled kinds are ignored.
    viewModel.stateLiveData.observe(viewLifecycleOwner) {
      when (it) {
        is DialogConfig<*> -> {
          // The dialog gets stateLiveData as well, so it can post the next state to this observer.
          it.toDialogWithLiveData(
            requireContext(),
            viewModel.stateLiveData
          ).show()
        }
        is AssignSelectNone -> {
          // Hands the view model's current selectedEntities back to the caller.
          AssignSelectResultNavigator.returnSelection(
            this,
            viewModel.selectedEntities
          )
        }
        is TaskAction.TaskEdit -> {
          // The API call is subscribed with the view lifecycle.
          viewModel.performApiAction(it)
            .observeAutoDispose(viewLifecycleOwner)
        }
      }
    }

    viewModel.loadingLiveData.observe(viewLifecycleOwner) {
      // true shows the wait dialog over the activity, and false dismisses it.
      if (it) {
        loadingDialog.show(requireActivity())
      } else {
        loadingDialog.dismiss()
      }
    }

    viewModel.summaryLiveData.observe(viewLifecycleOwner) {
      when (it.getCode()) {
        else -> {
          // Every summary shows a snackbar, whatever its code.
          showFragmentSnackbar()
        }
      }
    }

    // subscriptions
    viewModel.getAssignSelectItems((activity as TaskActivity).currentUserId)
      .observe(viewLifecycleOwner) {
        // hide the item with the reserved id
        adapter.setItems(it.filterNot { it.itemKey == "000000000000000000000001" })
      }
  }
}
