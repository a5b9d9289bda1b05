/*
 * Shows one task as a RecyclerView list, with a toolbar menu whose visible items and completion
 * icon follow state from TaskDetailViewModel. Taps in the list reach the listener and menu picks
 * reach onOptionsItemSelected. Both either navigate directly or start a view model stream tied to
 * the view lifecycle. Outcomes come back through the LiveData observed in onViewCreated: events,
 * loading, errors, menu state and detail items. These drive dialogs, snackbars, a wait dialog,
 * navigation and list updates. Menu state is cached in menuState and only applied when
 * onPrepareOptionsMenu runs after invalidateOptionsMenu.
 */
package io.crew.tasks.detail

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.databinding3.FragmentTasksDetailBinding
import app.dialog.DialogConfig
import app.dialog.toDialogWithLiveData
import app.resources4.openRouterLink
import app.resources4.showFragmentSnackbar
import app.resources4.showSnackbarRes
import app.resources4.showSnackbarText
import app.dialogs3.WaitDialogHelper
import app.dialogs3.openMap
import io.crew.constants.routing.RouteType
import io.crew.tasks.util.TaskKey
import javax.inject.Inject
import app.lifecycle.rx.observeAutoDispose
import app.crew.model.EntityReference
import com.garlelia.android.crew.R
import app.tasks.RecurringDeleteDialog
import app.tasks.TaskAction
import app.tasks.UpdateRecurringTaskDialog
import app.tasks.getTaskId

/**
 * Fragment that shows the details of a single task, backed by a [TaskDetailViewModel].
 */
@AndroidEntryPoint
class TaskDetailFragment : HiltTaskDetailFragment() {
    /**
     * Navigation arguments for this destination; they are only read when the view model factory is
     * built.
     */
    private val args by navArgs<TaskDetailFragmentArgs>()
    /**
     * Stays null until getCanCompleteLive first emits. While null, onPrepareOptionsMenu hides
     * every gated item and shows the unfilled icon with the mark-complete label.
     */
    private var menuState: TaskDetailOptionsMenuConfig? = null

    /**
     * Assigned in onCreateView, so it must not be touched before the view exists.
     */
    private lateinit var bindings: FragmentTasksDetailBinding
    /**
     * Built once per fragment instance in onCreate and attached again to each new RecyclerView in
     * onCreateView, so it outlives individual views.
     */
    private lateinit var adapter: TaskDetailAdapter

    @Inject
    lateinit var viewModelAssistedFactory: TaskDetailViewModel.Factory
    /**
     * Closed in onDestroyView, so a dialog opened by the loading observer does not outlive the
     * view that opened it.
     */
    private val progressDialog = WaitDialogHelper()
    /**
     * Created lazily on first access, combining the injected assisted factory with args, so the
     * injection must be complete before any member uses viewModel.
     */
    val viewModel: TaskDetailViewModel by viewModels {
        TaskDetailViewModel.createFactory(viewModelAssistedFactory, args)
    }
    /**
     * Lazy because requireContext throws until the fragment is attached; the first read happens in
     * onPrepareOptionsMenu.
     */
    private val whiteColor: Int by lazy {
        ContextCompat.getColor(requireContext(), R.color.absolute_white)
    }
    /**
     * Registered in a property initializer, so registration happens during construction, as
     * AndroidX requires, rather than later in the lifecycle.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // view may be null if the result arrives with no view; the safe call then drops
                // the snackbar.
                view?.showSnackbarText(
                    getString(R.string.task_activity_result, "${result.resultCode} ${result.data}")
                )
            }
        }

    /**
     * Handed to the adapter in onCreate. Each callback either navigates, or starts a view model
     * stream whose subscription is bound to viewLifecycleOwner by observeAutoDispose.
     */
    private val listener = object : TaskDetailActions {
        override fun onDateSelected(entityReference: EntityReference) {
            viewModel.onEntityReferenceClicked(entityReference)
                .observeAutoDispose(viewLifecycleOwner)
        }

        override fun onTitleChanged(publicImageId: String) {
            viewModel.openPublicImage(publicImageId)
                .observeAutoDispose(viewLifecycleOwner)
        }

        override fun onAddAttachment() {
            val directions = TaskDetailDirections.provideProof(viewModel.taskKey)
            findNavController().navigate(directions)
        }

        override fun onRecurrenceClicked() {
            val directions = TaskDetailDirections.seeAll(viewModel.taskKey)
            findNavController().navigate(directions)
        }

        override fun onNoteChanged(subTaskId: String) {
            // The subtask key is built from the current task's id plus subTaskId; the !! throws if
            // the current key yields no task id.
            val directions = TaskDetailDirections.openSubtask(
                taskKey = TaskKey.subtaskKey(viewModel.taskKey.getTaskId()!!, subTaskId)
            )
            findNavController().navigate(directions)
        }

        // Proof clicks are deliberately a no-op here.
        override fun onProofClicked() = Unit

        override fun onSubtaskAdded() {
            val directions = TaskDetailDirections.openAssignSelect(null, viewModel.taskKey, true, null)
            findNavController().navigate(directions)
        }

        override fun onLocationChanged(subTaskId: String) {
            viewModel.loadSubtask(subTaskId).observeAutoDispose(viewLifecycleOwner)
        }

        override fun onNameChanged(address: String) {
            requireContext().openMap(address)
        }

        override fun onDocumentClicked(documentId: String) {
            openDocument(documentId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TaskDetailAdapter(listener)
    }

    /**
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu and
     * onPrepareOptionsMenu for this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bindings = DataBindingUtil.inflate(inflater, R.layout.fragment_tasks_detail, container, false)
        setHasOptionsMenu(true)
        bindings.recyclerView.adapter = adapter
        bindings.recyclerView.setHasFixedSize(true)
        return bindings.root
    }

    override fun onDestroyView() {
        progressDialog.dismiss()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.task_detail_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id returns true to consume the click; unknown ids fall through to super.
        return when (item.itemId) {
            R.id.task_detail_edit -> {
                viewModel.observeRecurrenceEdit().observeAutoDispose(viewLifecycleOwner)
                true
            }
            // Both completion ids exist in the menu; they trigger the same stream and share the
            // same visibility rule below.
            R.id.task_toggle_completion, R.id.task_toggle_completion2 -> {
                viewModel.loadTaskForKey().observeAutoDispose(viewLifecycleOwner)
                true
            }
            R.id.task_delete -> {
                viewModel.observeTask().observeAutoDispose(viewLifecycleOwner)
                true
            }
            R.id.task_share -> {
                val link = String.format(RouteType.INTERNAL_SHARE_TASK.mFormattableFormat, viewModel.taskKey.getTaskId())
                activity?.openRouterLink(link)
                true
            }
            R.id.task_remind -> {
                viewModel.deleteTask().observeAutoDispose(viewLifecycleOwner)
                true
            }
            R.id.task_history -> {
                val directions = TaskDetailDirections.viewHistory(taskKey = viewModel.taskKey)
                findNavController().navigate(directions)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs again after each invalidateOptionsMenu from the menu-state observer. The when splits on
     * a nullable Boolean, so true gives the filled icon and mark-incomplete label, while false or
     * null give the unfilled icon and mark-complete label.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Update the completion icon and title to match the task's state.
        val (res, label) = when (menuState?.isTaskComplete) {
            true -> R.drawable.ic_check_filled to R.string.task_mark_incomplete
            else -> R.drawable.ic_check_unfilled to R.string.task_mark_complete
        }
        menu.findItem(R.id.task_toggle_completion2)?.setIcon(res)
        menu.findItem(R.id.task_toggle_completion2)?.icon?.let {
            // mutate gives this icon its own drawable state, so the white color filter does not
            // tint other users of the same drawable resource.
            it.mutate()
            it.colorFilter = PorterDuffColorFilter(whiteColor, PorterDuff.Mode.SRC_ATOP)
        }
        menu.findItem(R.id.task_toggle_completion)?.setTitle(label)

        // Show only the options the current state allows.
        menu.findItem(R.id.task_delete)?.isVisible = menuState?.canDelete ?: false
        menu.findItem(R.id.task_detail_edit)?.isVisible = menuState?.canEdit ?: false
        menu.findItem(R.id.task_toggle_completion)?.isVisible = menuState?.canComplete ?: false
        menu.findItem(R.id.task_toggle_completion2)?.isVisible = menuState?.canComplete ?: false
        menu.findItem(R.id.task_remind)?.isVisible = menuState?.canRemind ?: false
        menu.findItem(R.id.task_share)?.isVisible = menuState?.canShare ?: false
        menu.findItem(R.id.task_history)?.isVisible = menuState?.canViewHistory ?: false
    }

    /**
     * Set on every resume, so the title is restored when the user returns from a destination that
     * changed it.
     */
    override fun onResume() {
        super.onResume()
        activity?.title = viewModel.title()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Events are dispatched by type; event types not matched by any branch are ignored.
        viewModel.events.observe(viewLifecycleOwner) { result ->
            when (result) {
                // Open a new chat with the given user.
                is OnMessageOrganizationUser -> {
                    val link = String.format(RouteType.NEW_CHAT.mFormattableFormat, result.organizationId, result.userId)
                    activity?.openRouterLink(link)
                }
                // Dialog of some kind presented.
                is DialogConfig<*> -> {
                    // The dialog is handed viewModel.events along with the context.
                    result.toDialogWithLiveData(requireContext(), viewModel.events).show()
                }
                is TaskAction.TaskEdit -> {
                    viewModel.performApiAction(result).observeAutoDispose(viewLifecycleOwner)
                }
                // Pop back stack.
                is TaskAction.Idle -> {
                    // Idle closes this screen by popping the navigation back stack.
                    findNavController().popBackStack()
                }
                // Open the linked image, if there is one.
                is TaskAction.OpenLink -> {
                    // Nothing is opened when the event carries no uri.
                    result.uri?.let { openImage(it) }
                }
                // Confirm that the reminder was sent.
                is TaskAction.Start -> {
                    view.showSnackbarRes(R.string.task_remind_sent)
                }
                // Alert user they are not allowed to mutate this state.
                is TaskAction.Submit -> {
                    view.showSnackbarRes(R.string.task_no_permission_to_complete)
                }
                is TaskAction.OpenTask -> {
                    provideProof(result.taskKey)
                }
                is UpdateRecurringTaskDialog.Result -> {
                    editSeries(result.recurrenceType)
                }
                is RecurringDeleteDialog.Result -> {
                    editTask(result.recurrenceType)
                }
            }
        }
        // A true value shows the wait dialog over the activity; false dismisses it.
        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            when {
                loading -> progressDialog.show(requireActivity())
                else -> progressDialog.dismiss()
            }
        }
        // Every error is shown with the generic snackbar. errors is versioned, so each error
        // reaches an observer once.
        viewModel.errors.observe(viewLifecycleOwner) { _ ->
            showFragmentSnackbar()
        }
        // The new config is cached first and the menu is then invalidated, so onPrepareOptionsMenu
        // reads the fresh menuState.
        viewModel.getCanCompleteLive().observe(viewLifecycleOwner) { state ->
            menuState = state
            activity?.invalidateOptionsMenu()
        }
        // Each emission replaces the adapter's whole item list rather than applying changes.
        viewModel.observeDetailItems().observe(viewLifecycleOwner) { newItems ->
            adapter.replaceItems(newItems)
        }
    }
}
