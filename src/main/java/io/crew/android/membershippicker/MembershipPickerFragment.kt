/*
 * Runs a searchable membership picker: onCreateView inflates the layout, stores the binding and
 * wires the list, submit button and search field to the view model. onViewCreated then collects
 * seven view-model flows while the view is at least STARTED, driving the title, the wait dialog,
 * snackbars, list contents, dialogs and navigation. Taps reach the view model through
 * itemListener, typed text through setSearchText, and submit through onSubmitClicked. Picked
 * entities come back on refreshSignal and leave as a fragment result. The items collector reads
 * bindings, so the layout must be inflated before collection starts.
 */
package io.crew.android.membershippicker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.dialog.toDialogWithStateFlow
import app.dialogs3.WaitDialogHelper
import app.membershippicker.databinding.FragmentMembershipPickerBinding
import app.resources4.setupRecyclerView
import app.resources4.showFragmentSnackbar
import io.crew.android.models.entity.EntityType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MembershipPickerFragment : MembershipPickerFragmentBase() {
  val viewModel by viewModels<MembershipPickerViewModel>()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val layoutBinding = FragmentMembershipPickerBinding.inflate(inflater, container, false).apply {
      // Keeps the binding in the lateinit field so the items collector can reach the adapter
      // later.
      bindings = this

      val adapter = MembershipPickerAdapter(itemListener)
      recycler.adapter = adapter
      recycler.setupRecyclerView()

      submit.setOnClickListener {
        viewModel.onSubmitClicked()
      }

      searchLayout.search.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
          // Fires once per edit, after the text has changed, so every keystroke sends the full
          // current query.
          viewModel.setSearchText(s.toString())
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      })
    }

    return layoutBinding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    viewLifecycleOwner.lifecycleScope.launch {
      // repeatOnLifecycle cancels this collection when the view drops below STARTED and restarts
      // it on return, so the title is only set while visible.
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.getHeaderText().collect { headerText ->
          activity?.title = headerText
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // The wait dialog shows while the flow holds true and is dismissed once it turns false.
        viewModel.isSubmitting.collect { isLoading ->
          if (isLoading) {
            dialogHelper.show(requireActivity())
          } else {
            dialogHelper.dismiss()
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.error.collect {
          // The emitted error is not read; every error shows the default snackbar.
          showFragmentSnackbar()
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // OnEntitiesPicked is the only event handled, so picking is finished by passing the result
        // back, not by refreshing this screen.
        viewModel.refreshSignal.collect { event ->
          when (event) {
            is MembershipPickerEvent.OnEntitiesPicked -> deliverResult(event)
          }
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.items.collect {
          // This cast relies on the adapter installed in onCreateView. The list is replaced in
          // full on each emission.
          val adapter = bindings.recycler.adapter as MembershipPickerAdapter
          adapter.items.replaceAll(it)
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each dialog gets its own new MutableStateFlow, holding Unit until the dialog sets its
        // result.
        viewModel.events.collect { dialogState ->
          dialogState.toDialogWithStateFlow(requireContext(), MutableStateFlow<Any>(Unit)).show()
        }
      }
    }

    viewLifecycleOwner.lifecycleScope.launch {
      repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Each action opens its screen for the organization id it carries.
        viewModel.uiEvents.collect { event ->
          when (event) {
            is MembershipPickerAction.SelsaTorAction -> openSelsaTor(event.organizationId)
            is MembershipPickerAction.LinkUserAction -> openLinkUser(event.organizationId)
          }
        }
      }
    }
  }

  private val itemListener = object : MembershipPickerEntityListener {
    override fun onEntitySelected(item: String, itemType: EntityType) {
      viewModel.selectItem(item, itemType)
    }
  }

  /**
   * A single helper serves the whole fragment, so each show is later closed by the matching
   * dismiss.
   */
  private val dialogHelper = WaitDialogHelper()

  private lateinit var bindings: FragmentMembershipPickerBinding

  /**
   * The caller must listen under request key "result" and read the MembershipSelections stored
   * under "selections".
   */
  private fun deliverResult(event: MembershipPickerEvent.OnEntitiesPicked) {
    val result = Bundle().apply {
      putSerializable("selections", MembershipSelections(event.selections))
    }
    setFragmentResult("result", result)
  }

  companion object
}
