/*
 * Hosts the screen for creating or editing a task, a task template or one of their subtasks, as a
 * RecyclerView list driven by TaskUpsertViewModel. The view model publishes list items, saving
 * state, errors, menu settings and events as LiveData. The fragment renders the items through
 * UpsertAdapter, shows or hides a wait dialog, and routes each event in handleEvent to navigation,
 * dialogs or view-model Rx calls tied to the view lifecycle. Row interactions reach it through the
 * UpsertView object given to the adapter, and drags reach it through an ItemTouchHelper. Results
 * from the recurrence, assignee, proof and nested upsert screens arrive through the back-stack
 * SavedStateHandle, and each handler removes its key before forwarding the value.
 */
package io.crew.tasks.upsert

import app.tasks.TaskAction.Idle
import app.tasks.TaskAction.NoActionNeeded
import app.tasks.TaskAction.SetDatePicker
import app.tasks.TaskAction.SetRecurrence
import app.tasks.TaskAction.SetTimePicker
import app.tasks.TaskAction.SubtaskAction
import app.tasks.recurrenceSchedule
import app.crew.model.EntityReference
import app.resourceids.BR
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import api.CrewError
import app.tasks.attachments.DocumentAction.DocumentCloseAction
import app.tasks.attachments.DocumentAction.DocumentOpenAction
import app.tasks.attachments.DocumentAction.OperationAction
import app.tasks.TaskAction.TaskEdit
import app.bottomsheet2.observeSheetVisibility
import app.bottomsheet2.showOptionsSheet
import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerListBinding
import app.databinding3.TextInputBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.resources4.getCurrentSavedStateHandle
import app.resources4.showFragmentSnackbar
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.tasks.assignselect.AssignSelectFragment
import io.crew.tasks.proof.ProofOptions
import io.crew.tasks.proof.toProofOptions
import io.crew.tasks.util.TaskKey
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.ui.transition.hideKeyboard
import app.lifecycle.rx.observeAutoDispose
import app.lifecycle.rx.observeIgnoringValues
import app.dialogs3.WaitDialogHelper
import app.resources3.RecurrenceFragment
import com.garlelia.android.crew.R
import app.store.Subtask
import app.store.SubtaskTemplate
import app.store.Task
import app.store.TaskTemplate

@AndroidEntryPoint
class UpsertFragment : BaseHiltFragment() {

    /**
     * Navigation arguments, passed to the view model factory.
     */
    private val args: UpsertFragmentArgs by navArgs()
    /**
     * Shown and hidden by onLoadingChanged, and also dismissed in onDestroyView so the dialog does
     * not outlive the view.
     */
    private val loadingDialog = WaitDialogHelper()
    /**
     * Assigned in onCreateView, so onViewCreated and onResume depend on that having run first.
     */
    private lateinit var bindings: RecyclerListBinding

    @Inject
    lateinit var viewModelAssistedFactory: TaskUpsertViewModel.TaskViewModelAssistedFactory

    /**
     * Created lazily on first access, scoped to this fragment. It needs the injected factory,
     * which Hilt sets before onCreate.
     */
    val viewModel: TaskUpsertViewModel by viewModels {
        TaskUpsertViewModel.factory(viewModelAssistedFactory, args)
    }

    /**
     * Built in onCreate rather than onCreateView, so one adapter instance is reused when the view
     * is recreated.
     */
    private lateinit var adapter: UpsertAdapter
    private var menuConfig: UpsertOptionsMenuConfig? = null
    /**
     * When set, onActivityResult uses this in place of the returned intent's data, then clears it.
     */
    var pendingUri: Uri? = null

    /**
     * Registered while the fragment is being constructed, because result launchers must be
     * registered before the fragment is created. Every result goes to onActivityResult.
     */
    val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result -> onActivityResult(result) }

    /**
     * Callbacks handed to the adapter. Method names do not describe their bodies, so read each
     * body before changing behaviour.
     */
    private val menuCallbacks: UpsertView = object : UpsertView {
        override fun setLoading(value: Boolean) {
            // True opens the date picker starting at the current time; false asks the view model
            // to reset the due time.
            if (value) this@UpsertFragment.showDatePicker(System.currentTimeMillis())
            else viewModel.resetDueTime()
        }

        override fun dismissDialog() {
            // Subscribes to the view model's due time zone stream, disposed with the view
            // lifecycle.
            viewModel.observeDueTimeZone().observeAutoDispose(viewLifecycleOwner)
        }

        override fun showOperationProgress(operationId: String) {
            // Builds an options sheet for the given operation. Choices are posted to
            // viewModel.events, so handleEvent processes them.
            viewModel.observeUploadOptions(operationId)
                .showOptionsSheet(requireContext(), requireView() as ViewGroup, { viewModel.events.postValue(it) })
                .observeSheetVisibility(viewLifecycleOwner)
        }

        override fun showDatePicker() {
            // Opens assignee selection with the current selections. The chosen set comes back
            // under AssignSelectFragment.RESULT_KEY and is handled by onAssignSelectResult.
            findNavController().navigate(
                UpsertFragmentDirections.openAssignSelect(
                    viewModel.organizationId,
                    viewModel.taskKey,
                    false,
                    viewModel.existingSelections(),
                ),
            )
        }

        override fun showTimePicker() {
            viewModel.publishTimeZone().observeAutoDispose(viewLifecycleOwner)
        }

        override fun setProofRequired(value: Boolean) {
            // True opens the time picker 30 minutes ahead, for example now + 1,800,000 ms; false
            // subscribes to the time zone stream instead.
            if (value) this@UpsertFragment.showTimePicker(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(30))
            else viewModel.observeTimeZone().observeAutoDispose(viewLifecycleOwner)
        }

        override fun navigateBack() {
            findNavController().navigate(UpsertFragmentDirections.openExecution())
        }

        override fun showDocumentMenu(documentId: String) {
            viewModel.attachmentOptionsFor(documentId)
                .showOptionsSheet(requireContext(), requireView() as ViewGroup, { viewModel.events.postValue(it) })
                .observeSheetVisibility(viewLifecycleOwner)
        }

        override fun setAssignee(subtaskId: String, index: Int) {
            // A null model for this index does nothing.
            val model = viewModel.getAttachmentAt(index)
            if (model != null) {
                // The parent key type decides the child key. Task keys build a SubtaskTaskKey, and
                // a template key builds a SubtaskTemplateKey. The casts throw if the model or task
                // is not of the matching type, and any other key type throws
                // IllegalStateException.
                val parent = when (viewModel.taskKey) {
                    is TaskKey.TaskOnlyKey, is TaskKey.TaskIdKey -> {
                        TaskKey.SubtaskTaskKey(
                            model as Subtask,
                            viewModel.task as Task,
                            index,
                        )
                    }

                    is TaskKey.TaskTemplateKey -> {
                        TaskKey.SubtaskTemplateKey(
                            model as SubtaskTemplate,
                            viewModel.task as TaskTemplate,
                            index,
                        )
                    }

                    else -> throw IllegalStateException("Unsupported: ${viewModel.taskKey}")
                }
                // Opens a nested upsert screen. Its result returns under UPSERT_RESULT_KEY.
                navigateToUpsertTask(parent)
            }
        }

        override fun showAssignees() {
            // The selected proof options come back under "proof_result".
            findNavController().navigate(
                UpsertFragmentDirections.openProofSelect(
                    viewModel.taskKey,
                    viewModel.task.toProofOptions(),
                ),
            )
        }

        override fun showRepeats() {
            // Task keys reopen upsert for the task itself. A template key opens upsert for a new
            // blank SubtaskTemplate with a null index in place of a position. Any other key type
            // throws.
            when (viewModel.taskKey) {
                is TaskKey.TaskIdKey, is TaskKey.TaskOnlyKey -> {
                    val key = TaskKey.ofTask(viewModel.task as Task)
                    navigateToUpsertTask(key)
                }

                is TaskKey.TaskTemplateKey -> {
                    val model = SubtaskTemplate()
                    navigateToUpsertTask(
                        TaskKey.SubtaskTemplateKey(model, viewModel.task as TaskTemplate, null)
                    )
                }

                else -> {
                    throw IllegalStateException("not supported")
                }
            }
        }

        override fun showDialog() {
            viewModel.dispatchTaskAction()
        }

        override fun setRecurrence(recurrence: RecurrenceSchedule?) {
            // A null argument falls back to the task's current schedule.
            openRecurrenceEditor(
                recurrence ?: viewModel.task.recurrenceSchedule,
            )
        }

        override fun setCompleted(isCompleted: Boolean) {
            viewModel.setCompletedState(isCompleted)
        }

        override fun setRepeatsVisible(isVisible: Boolean) {
            showAttachmentOptions(isVisible)
        }

        override fun onDocumentClicked(documentId: String) {
            openDocument(documentId)
        }
    }

    /**
     * onItemMoved only moves rows on screen during a drag. The view model is told once, in
     * onDragEnded.
     */
    private val swipeCallbacks: ItemDragCallback.DragListener = object :
        ItemDragCallback.DragListener {

        override fun onDragEnded(fromPosition: Int, toPosition: Int) {
            // Both positions must be valid, and both rows must be subtasks; otherwise it returns
            // without calling reorderItem.
            if (fromPosition != RecyclerView.NO_POSITION && toPosition != RecyclerView.NO_POSITION) {
                val from = adapter.items[fromPosition] as? UpsertViewItem.Subtask ?: return
                val to = adapter.items[toPosition] as? UpsertViewItem.Subtask ?: return
                viewModel.reorderItem(from, to)
            }
        }

        override fun onItemMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Subscribed with the fragment lifecycle, not the view lifecycle, so it keeps running
        // across view recreation.
        viewModel.saveTask().observeAutoDispose(this)
        // Only TextInputBinding rows receive the view model and the view lifecycle owner, so their
        // binding expressions can read it and observe LiveData. Other bindings are left untouched.
        adapter = UpsertAdapter(menuCallbacks) { viewBinding ->
            if (viewBinding is TextInputBinding) {
                viewBinding.viewModel = viewModel
                viewBinding.lifecycleOwner = viewLifecycleOwner
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without attaching to the container; the fragment returns the root itself.
        bindings = DataBindingUtil.inflate<RecyclerListBinding>(
            inflater,
            R.layout.fragment_tasks_upsert,
            container,
            false,
        ).apply {
            // Required for onCreateOptionsMenu to be called.
            setHasOptionsMenu(true)
            list.adapter = adapter
            list.setHasFixedSize(true)
            setVariable(BR.viewModel, this@UpsertFragment.viewModel)
            lifecycleOwner = viewLifecycleOwner
            // Keeps up to 100 off-screen row views bound so they are not rebound while scrolling.
            list.setItemViewCacheSize(100)
        }
        // Attaches the drag handling to the list.
        val callback = ItemDragCallback(swipeCallbacks)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(bindings.list)
        return bindings.root
    }

    override fun onDestroyView() {
        // Hides the keyboard and dismisses the wait dialog before the view is torn down.
        view?.hideKeyboard()
        loadingDialog.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.task_upsert_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        // Called before the superclass pause so the view model republishes while the fragment is
        // still resumed.
        viewModel.republishTask()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Title and done label are refreshed on every resume.
        activity?.title = viewModel.title
        bindings.header.primaryActionButton.text = viewModel.doneLabel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed only to keep the stream active for its side effects; the values are ignored.
        viewModel.validationResult.observeIgnoringValues(viewLifecycleOwner)
        bindings.header.primaryActionButton.setOnClickListener { onSubmitClicked(it) }
        viewModel.events.observe(viewLifecycleOwner) { handleEvent(it) }
        viewModel.savingState.observe(viewLifecycleOwner) { onLoadingChanged(it) }
        viewModel.messages.observe(viewLifecycleOwner) { onDialogDismissed(it) }
        viewModel.settingsState.observe(viewLifecycleOwner) { onUiStateChanged(it) }
        viewModel.taskUiState.observe(viewLifecycleOwner) { onItemsChanged(it) }
        viewModel.uploadingFiles.observeIgnoringValues(viewLifecycleOwner)
        // Uses the current back-stack entry's handle; if there is none, no results are observed.
        findNavController().getCurrentSavedStateHandle()?.let { handle ->
            handle.getLiveData<RecurrenceSchedule>(RecurrenceFragment.getResultKey())
                .observe(viewLifecycleOwner) { onRecurrenceResult(it) }
            handle.getLiveData<Set<EntityReference>>(AssignSelectFragment.RESULT_KEY)
                .observe(viewLifecycleOwner) { onAssignSelectResult(it) }
            // This literal key must match the one removed in onProofResult.
            handle.getLiveData<ProofOptions>("proof_result")
                .observe(viewLifecycleOwner) { onProofResult(it) }
            handle.getLiveData<SubtaskAction>(UPSERT_RESULT_KEY)
                .observe(viewLifecycleOwner) { onUpsertResult(it) }
        }
    }


    private fun onSubmitClicked(view: View) {
        view.hideKeyboard()
        // The submit stream is disposed when the view is destroyed.
        viewModel.submitTask().observeAutoDispose(viewLifecycleOwner)
    }

    private fun onAssignSelectResult(selections: Set<EntityReference>) {
        val handle = findNavController().getCurrentSavedStateHandle()
        // Removing the key first stops the stored value from being delivered again when the view
        // is recreated.
        handle?.remove<Set<EntityReference>>(AssignSelectFragment.RESULT_KEY)
        viewModel.setTargets(selections)
    }

    private fun onProofResult(proof: ProofOptions) {
        val handle = findNavController().getCurrentSavedStateHandle()
        handle?.remove<ProofOptions>("proof_result")
        viewModel.setProof(proof)
    }

    private fun onUpsertResult(action: SubtaskAction) {
        val handle = findNavController().getCurrentSavedStateHandle()
        handle?.remove<SubtaskAction?>(UPSERT_RESULT_KEY)
        viewModel.handleResult(action)
    }

    private fun onUiStateChanged(value: UpsertOptionsMenuConfig) {
        // Stores the config and asks the activity to rebuild its options menu.
        menuConfig = value
        activity?.invalidateOptionsMenu()
    }

    private fun onDialogDismissed(error: CrewError) {
        when (error.getCode()) {
            else -> {
                // Every error code currently shows the same snackbar.
                showFragmentSnackbar()
            }
        }
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The wait dialog is attached to the hosting activity.
        if (isLoading) loadingDialog.show(requireActivity())
        else loadingDialog.dismiss()
    }

    private fun handleEvent(value: Any) {
        // The first matching branch wins, and unmatched types are ignored. Idle pops back without
        // a result, while SubtaskAction pops back with one. Dialogs built from DialogConfig write
        // their answers back into viewModel.events, so those answers re-enter this method.
        when (value) {
            is UpsertSingletonHolder -> closeUpsert()
            is SetRecurrence -> openRecurrenceEditor(value.schedule)
            is SetDatePicker -> showDatePicker(value.value)
            is SetTimePicker -> showTimePicker(value.value)
            is Idle -> findNavController().popBackStack()
            is SubtaskAction -> popBackWithResult(value)
            is DialogConfig<*> -> value.toDialogWithLiveData(requireContext(), viewModel.events).show()
            is TaskEdit, is NoActionNeeded -> viewModel.performApiAction(value)
                .observeAutoDispose(viewLifecycleOwner)

            is OperationAction -> viewModel.observeOperationInProgress(value.operationId)
                .observeAutoDispose(viewLifecycleOwner)

            is DocumentOpenAction -> viewModel.handlePotentialDocumentDelete(value.documentId)
                .observeAutoDispose(viewLifecycleOwner)

            is DocumentCloseAction -> viewModel.removeDocument(value.documentId)
        }
    }

    private fun onItemsChanged(items: List<UpsertViewItem>) {
        // Replaces the adapter's rows with the view model's latest list.
        adapter.setViewItems(items)
    }

    private fun onRecurrenceResult(value: RecurrenceSchedule) {
        val handle = findNavController().getCurrentSavedStateHandle()
        // Removed before forwarding, as with the other result handlers.
        handle?.remove<RecurrenceSchedule>(RecurrenceFragment.getResultKey())
        viewModel.setRecurrenceSchedule(value)
    }

    private fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            // try and load the uri
            val uri: Uri? = pendingUri ?: result.data?.data
            pendingUri = null
            if (uri != null) {
                // attachFile may return null, in which case there is nothing to subscribe to.
                viewModel
                    .attachFile(uri)
                    ?.observeAutoDispose(viewLifecycleOwner)
            }
        }
    }

    companion object {
        /**
         * Key used by nested upsert screens to return a SubtaskAction; resultKey exposes it to
         * other code.
         */
        private val UPSERT_RESULT_KEY = "upsertResult"
        fun resultKey(): String = UPSERT_RESULT_KEY
    }
}
